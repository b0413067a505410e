/*
 * Builds and manages the editable rows of reminder conditions for a service schedule: each row
 * holds a time or date condition, a mileage condition and an engine-hours condition, each behind
 * an on/off switch. initController (run after setSchedule and setConditionsContainer) or
 * addConditionViewItem inflates a row, binds its three conditions, checks the vehicle's GPS state
 * to allow or lock mileage and engine hours, and appends both the row binding and a matching
 * ScheduleConditionsGroup to parallel lists for the current recurring or non-recurring mode. Text
 * watchers, switches and spinners call validateCondition, which reports through validityCallback
 * and tracks checked switches across all rows. collectValues later copies the widgets back into
 * the groups by position, skipping groups removed with a row's remove button, and returns that
 * mode's group list.
 */
package maintenance

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import databinding.ConditionBinding
import databinding.ConditionsGroupBinding
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.common.widget.LocoSpinner
import com.ixlevio.maintenanceReminders.models.ReminderConditionKindEnum
import com.ixlevio.maintenanceReminders.models.ReminderConditionUnitEnum
import com.ixlevio.maintenanceReminders.models.ReminderStatus
import com.ixlevio.maintenanceReminders.models.ScheduleCondition
import com.ixlevio.maintenanceReminders.models.ScheduleConditionsGroup
import com.ixlevio.maintenanceReminders.models.ServiceSchedule
import com.yamme1.R
import util.CurrencyFormatter
import utils.DatePickerUtils
import utils.TimeUtils
import extensions.StringUtils
import extensions.hide
import extensions.setEnabledRecursive
import extensions.setButtonEnabled
import extensions.setLayoutWeight
import extensions.setVisible
import extensions.show
import extensions.toDayStartMillis
import extensions.toDisplayMillis
import forms.setFieldError
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import app.callback.ResponseCallback
import formats.DateFormats
import vehicle.manager.VehicleFragmentDataManager

/**
 * distanceUnit is the unit written into every mileage condition and its advance reminder.
 * validityCallback receives true or false after each validation and after a row is removed.
 * showInfoDialog is called with the condition kind when a condition title is tapped.
 */
class ConditionsGroupController(
  private val distanceUnit: ReminderConditionUnitEnum,
  private val layoutInflater: LayoutInflater,
  private val validityCallback: ResponseCallback<Boolean>?,
  private val showInfoDialog: (ReminderConditionKindEnum) -> Unit
) {
  /**
   * Selects which pair of view and group lists is used, and whether the time row is bound as a
   * repeating interval or as a picked date. initController replaces this value with the schedule's
   * own flag when the schedule has one.
   */
  private var recurring = true
  private var conditionsContainer: LinearLayout? = null
  private var schedule: ServiceSchedule? = null
  /**
   * Holds one group per non-recurring row, in the order the rows were added. A removed row's group
   * stays in this list, marked destroyed, so collectValues still returns it.
   */
  private var nonRecurringGroups: ArrayList<ScheduleConditionsGroup>? = arrayListOf()
  private var recurringGroups: ArrayList<ScheduleConditionsGroup>? = arrayListOf()
  /**
   * Holds the row bindings in display order. Entry i pairs with the i-th group of
   * liveGroups(nonRecurringGroups), and removeConditionGroup drops the binding so both sides shift
   * together.
   */
  private var nonRecurringViews = arrayListOf<ConditionsGroupBinding>()
  private var recurringViews = arrayListOf<ConditionsGroupBinding>()
  /**
   * When true, unchecked mileage and engine-hours conditions are kept and flagged isDestroy. When
   * false they are taken out of their group's values. An unchecked time condition is always
   * flagged, whatever this is set to.
   */
  private var destroyUnchecked = false
  /**
   * Shared by all rows: it holds each switch that is checked and has text in its main field, so
   * unchecking one switch can still report valid while another stays filled.
   */
  private val checkedSwitches = hashSetOf<SwitchCompat>()
  /**
   * Compared by identity in liveGroups, so a group that equals a live group but is a different
   * object is not filtered out.
   */
  private val removedGroups = arrayListOf<ScheduleConditionsGroup>()

  /**
   * Returns the live list itself, so later adds and removals show through the returned reference.
   */
  fun getRecurringViews(): ArrayList<ConditionsGroupBinding> = recurringViews

  /**
   * Writes each row's switches, fields and spinners into the paired ScheduleCondition objects in
   * place, then returns the same group list that the mode uses.
   */
  fun collectValues(): ArrayList<ScheduleConditionsGroup>? {
    val views = if (recurring) recurringViews else nonRecurringViews
    val groups = if (recurring) recurringGroups else nonRecurringGroups

    // Views and groups are paired by position: view i is read into group i of the groups not yet
    // removed, and a missing group list skips the view.
    val pairedGroups = liveGroups(groups)
    views.forEachIndexed { i, conditionsBinding ->
      val conditionsGroup = pairedGroups?.get(i) ?: return@forEachIndexed
      // Conditions are queued here and removed only after the loop, because removing from values
      // while forEach walks it would throw a ConcurrentModificationException.
      val entryToBeDeleted = arrayListOf<ScheduleCondition>()

      conditionsGroup.values?.forEach { condition ->
        when (condition.kind) {
          ReminderConditionKindEnum.BY_TIME.enumValue -> {
            // An unchecked time condition is flagged for destruction and keeps its old value and
            // unit.
            if (!conditionsBinding.conditionByTime.conditionSwitch.isChecked) {
              condition.isDestroy = true
              return@forEach
            }
            condition.isDestroy = false
            condition.kind = ReminderConditionKindEnum.BY_TIME.enumValue
            conditionsBinding.conditionByTime.layoutCondition.etCondition.text?.let {
              if (recurring) {
                if (it.isNotEmpty()) {
                  condition.apply {
                    value = it.toString().toLong()
                    // Spinner position p becomes unit p + 1 in the order of getUnitLabels, so
                    // "Weeks" at position 1 is stored as unit 2.
                    unit = conditionsBinding.conditionByTime.layoutCondition.spinnerTimeInterval.selectedItemPosition.plus(1)
                  }
                }
              }else{
                // The tag holds the day-start millis set by the date picker or by bindCondition;
                // with no date picked, the tag is null and the value is cleared to null.
                val date = conditionsBinding.conditionByTime.layoutCondition.etCondition.tag?.toString()?.toLong()
                condition.apply {
                  value = date
                  unit = null
                }
              }
            }

            conditionsBinding.conditionByTime.layoutInAdvCondition.etCondition.text?.let {
              if (it.isNotEmpty()) {
                condition.apply {
                  // An empty advance field clears both remindUnit and remindValue, so an earlier
                  // advance reminder is not kept by mistake.
                  remindUnit =
                    conditionsBinding.conditionByTime.layoutInAdvCondition.spinnerTimeInterval.selectedItemPosition.plus(
                      1
                    )
                  remindValue =
                    it.toString().toLong()
                }
              } else {
                condition.apply {
                  remindUnit = null
                  remindValue = null
                }
              }
            }
          }

          ReminderConditionKindEnum.BY_MILEAGE.enumValue -> {
            if (!conditionsBinding.conditionByMileage.conditionSwitch.isChecked) {
              // With destroyUnchecked false the condition is queued for removal rather than
              // flagged.
              if (destroyUnchecked) condition.isDestroy = true else entryToBeDeleted.add(condition)
              return@forEach
            }
            condition.isDestroy = false

            val distanceValue =
              conditionsBinding.conditionByMileage.layoutCondition.etCondition.text.toString().toLongOrNull()
            val advValue =
              conditionsBinding.conditionByMileage.layoutInAdvCondition.etCondition.text.toString().toLongOrNull()

            // This rejects only an advance strictly above the distance; 500 with an advance of 500
            // passes here, although validateCondition reports that pair as an error.
            if (distanceValue != null && advValue != null && advValue > distanceValue) {
              conditionsBinding.conditionByMileage.layoutInAdvCondition.inputCondition.setFieldError(
                conditionsBinding.root.context.getString(R.string.remind_in_adv_value_is_greater)
              )
              // An advance above the distance shows the message on the advance field and skips the
              // rest of this group, including any later condition and the removal of queued
              // entries below.
              return@forEachIndexed
            }

            condition.apply {
              kind = ReminderConditionKindEnum.BY_MILEAGE.enumValue
              // Mileage always takes distanceUnit, with no spinner involved.
              unit = distanceUnit.enumValue
            }

            conditionsBinding.conditionByMileage.layoutCondition.etCondition.text?.let {
              if (it.isNotEmpty()) {
                condition.value = it.toString().toLong()
              }
            }

            conditionsBinding.conditionByMileage.layoutInAdvCondition.etCondition.text?.let {
              if (it.isNotEmpty()) {
                condition.apply {
                  remindUnit = distanceUnit.enumValue
                  remindValue = it.toString().toLong()
                }
              } else {
                condition.remindUnit = null
                condition.remindValue = null
              }
            }
          }

          ReminderConditionKindEnum.BY_ENGINE_RUNNING.enumValue -> {
            if (!conditionsBinding.conditionByEngineHours.conditionSwitch.isChecked) {
              if (destroyUnchecked) condition.isDestroy = true else {
                entryToBeDeleted.add(condition)
              }
              return@forEach
            }
            condition.isDestroy = false
            condition.apply {
              kind = ReminderConditionKindEnum.BY_ENGINE_RUNNING.enumValue
              // Engine-hours value and advance are both fixed to HOURS; only the numbers come from
              // the fields.
              unit = ReminderConditionUnitEnum.HOURS.enumValue
              remindUnit = ReminderConditionUnitEnum.HOURS.enumValue
            }

            conditionsBinding.conditionByEngineHours.layoutCondition.etCondition.text?.let {
              if (it.isNotEmpty()) {
                condition.value = it.toString().toLong()
              }
            }

            conditionsBinding.conditionByEngineHours.layoutInAdvCondition.etCondition.text?.let {
              if (it.isNotEmpty()) {
                // An empty advance field clears remindValue but leaves remindUnit at HOURS.
                condition.remindValue = it.toString().toLong()
              } else condition.remindValue = null
            }
          }
        }
      }
      // Queued conditions leave the group's values here, so they are missing from the result
      // rather than flagged.
      conditionsGroup.values?.removeAll(entryToBeDeleted)
    }
    // Returns the mode's list instance, including removed groups that removeConditionGroup marked
    // as destroyed.
    return groups
  }

  /**
   * Filters out groups that removeConditionGroup has recorded, which keeps the indexes aligned
   * with the remaining row views; a null list stays null.
   */
  private fun liveGroups(groups: ArrayList<ScheduleConditionsGroup>?): List<ScheduleConditionsGroup>? =
    groups?.filter { group -> removedGroups.none { it === group } }

  /**
   * Sets up the mileage part of a row: labels depend on the mode, and the unit spinners are hidden
   * because the unit is always distanceUnit.
   */
  private fun bindMileageCondition(b: ConditionsGroupBinding) {
    b.conditionByMileage.conditionTitle.text = b.root.context.getString(R.string.by_mileage)
    b.conditionByMileage.layoutCondition.conditionLabel.text =
      if (recurring) b.root.context.getString(R.string.every)
      else b.root.context.getString(R.string.from_now)
    // The hint names the distance unit label from ReminderFormatter, and the advance field below
    // uses the same label.
    b.conditionByMileage.layoutCondition.inputCondition.hint =
      b.root.context.getString(R.string.interval, ReminderFormatter.getUnitLabel(distanceUnit.enumValue))
    b.conditionByMileage.layoutCondition.conditionSpinnerCv.hide()
    // With the spinner hidden, the input weight is narrowed to 0.2 on the row's constraint layout.
    b.conditionByMileage.layoutCondition.itemConditionCl.setLayoutWeight(
      R.id.input_condition,
      0.2f
    )
    b.conditionByMileage.layoutInAdvCondition.conditionLabel.text =
      b.root.context.getString(R.string.remind_in_advance_optional)
    b.conditionByMileage.layoutInAdvCondition.inputCondition.hint =
      b.root.context.getString(R.string.interval, ReminderFormatter.getUnitLabel(distanceUnit.enumValue))
    b.conditionByMileage.conditionTitle.setOnClickListener {
      onMileageInfoClick(
        it
      )
    }
    b.conditionByMileage.layoutInAdvCondition.conditionSpinnerCv.hide()
    b.conditionByMileage.layoutInAdvCondition.itemConditionCl.setLayoutWeight(
      R.id.input_condition,
      0.2f
    )
    b.conditionByMileage.layoutCondition.etCondition.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      override fun afterTextChanged(s: Editable?) {
        validateCondition(b.conditionByMileage, ReminderConditionKindEnum.BY_MILEAGE)
      }
    })
    b.conditionByMileage.layoutInAdvCondition.etCondition.addTextChangedListener(object :
      TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      override fun afterTextChanged(s: Editable?) {
        validateCondition(b.conditionByMileage, ReminderConditionKindEnum.BY_MILEAGE)
      }
    })
    // The section starts collapsed. The switch listener is attached last, so bindCondition's later
    // isChecked change expands and validates it.
    setConditionVisible(b.conditionByMileage, false)
    b.conditionByMileage.conditionSwitch.setOnCheckedChangeListener { button, isChecked ->
      onMileageToggle(b, button, isChecked)
    }
  }

  private fun onMileageInfoClick(view: View) {
    showInfoDialog(ReminderConditionKindEnum.BY_MILEAGE)
  }

  /**
   * Expands or collapses the mileage inputs to match the switch, then revalidates so
   * checkedSwitches and the callback follow the new state.
   */
  private fun onMileageToggle(
    conditionsBinding: ConditionsGroupBinding,
    button: CompoundButton,
    isChecked: Boolean
  ) {
    setConditionVisible(conditionsBinding.conditionByMileage, isChecked)
    validateCondition(conditionsBinding.conditionByMileage, ReminderConditionKindEnum.BY_MILEAGE)
  }

  /**
   * Looks up the schedule's vehicle and locks mileage and engine hours unless the vehicle has GPS
   * installed and is not expired. If no vehicle is found, it returns early and changes nothing.
   */
  private suspend fun checkGpsStatus(conditionsBinding: ConditionsGroupBinding) {
    val vehicleDataModel = VehicleFragmentDataManager.getInstance()
      .getVehicleByIdStringAsync(schedule?.truckId.toString()).await() ?: return

    // A null flag counts as not allowed, because each side must equal true or false exactly.
    val enableConditions = vehicleDataModel.isGpsInstalled == true
        && vehicleDataModel.isExpired == false

    setConditionViews(conditionsBinding.conditionByMileage, enableConditions)
    setConditionViews(conditionsBinding.conditionByEngineHours, enableConditions)

    //IMP: without an installed, unexpired gps the mileage and engine hours conditions are switched off
    if (!enableConditions) {
      // Setting isChecked to false fires the toggle listeners, which collapse the sections and
      // revalidate.
      conditionsBinding.conditionByMileage.conditionSwitch.isChecked = false
      conditionsBinding.conditionByEngineHours.conditionSwitch.isChecked = false
    }
    conditionsBinding.noGpsText.setVisible(!enableConditions)

    // The message text is set only for a definite "not installed" or "expired"; when the notice
    // shows for null flags, it keeps whatever text it already has.
    if (vehicleDataModel.isGpsInstalled == false) {
      conditionsBinding.noGpsText.text = conditionsBinding.root.context.getString(R.string.no_gps_device_text)
    } else if (vehicleDataModel.isExpired == true) {
      conditionsBinding.noGpsText.text = conditionsBinding.root.context.getString(R.string.gps_expire_text)
    }
  }

  /**
   * The bottom divider shows only while the inputs are hidden, so an expanded and a collapsed
   * section look different.
   */
  private fun setConditionVisible(conditionBinding: ConditionBinding, visible: Boolean) {
    conditionBinding.addConditionLayout.setVisible(visible)
    conditionBinding.bottomLineView.setVisible(!visible)
  }

  /**
   * Inflates one row, binds it through addConditionViews and appends it to the container. Existing
   * conditions and a status come from initController, while a blank row uses the null defaults.
   */
  suspend fun addConditionViewItem(
    container: LinearLayout,
    conditions: List<ScheduleCondition>? = null,
    status: Int? = null
  ) {
    val conditionsBinding = ConditionsGroupBinding.inflate(layoutInflater)
    val lp = ConstraintLayout.LayoutParams(
      ConstraintLayout.LayoutParams.MATCH_PARENT,
      ConstraintLayout.LayoutParams.WRAP_CONTENT
    )
    // Only non-recurring rows get a 15dp top margin, since several of them stack in the container.
    if (!recurring)
      lp.setMargins(
        0,
        CurrencyFormatter.dpToPx(15f, conditionsBinding.root.context).toInt(),
        0,
        0
      )
    // addConditionViews suspends on the vehicle lookup, so the row is added to the container only
    // after its GPS state has been applied.
    val view = addConditionViews(conditionsBinding, conditions, status)
    container.addView(view, lp)
  }

  /**
   * Sets up the engine-hours part, which always counts hours and has no unit spinner in either
   * field.
   */
  private fun bindEngineHoursCondition(b: ConditionsGroupBinding) {
    b.conditionByEngineHours.root.show()

    b.conditionByEngineHours.conditionTitle.text =
      b.root.context.getString(R.string.by_engine_hours)
    // The label is "from now" in both modes, unlike mileage, which reads "every" when recurring.
    b.conditionByEngineHours.layoutCondition.conditionLabel.text =
      b.root.context.getString(R.string.from_now)
    b.conditionByEngineHours.layoutCondition.inputCondition.hint =
      b.root.context.getString(
        R.string.interval,
        StringUtils.toTitleCase(b.root.context.getString(R.string.hours).trim())
      )
    b.conditionByEngineHours.layoutCondition.conditionSpinnerCv.hide()
    b.conditionByEngineHours.layoutCondition.itemConditionCl.setLayoutWeight(
      R.id.input_condition,
      0.2f
    )
    b.conditionByEngineHours.layoutInAdvCondition.conditionLabel.text =
      b.root.context.getString(R.string.remind_in_advance_optional)
    b.conditionByEngineHours.layoutInAdvCondition.inputCondition.hint =
      b.root.context.getString(
        R.string.interval,
        StringUtils.toTitleCase(b.root.context.getString(R.string.hours))
      )
    b.conditionByEngineHours.conditionTitle.setOnClickListener {
      onEngineHoursInfoClick(
        it
      )
    }
    b.conditionByEngineHours.layoutInAdvCondition.conditionSpinnerCv.hide()
    b.conditionByEngineHours.layoutInAdvCondition.itemConditionCl.setLayoutWeight(
      R.id.input_condition,
      0.2f
    )
    b.conditionByEngineHours.layoutCondition.etCondition.addTextChangedListener(object :
      TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      override fun afterTextChanged(s: Editable?) {
        validateCondition(b.conditionByEngineHours, ReminderConditionKindEnum.BY_ENGINE_RUNNING)
      }
    })
    b.conditionByEngineHours.layoutInAdvCondition.etCondition.addTextChangedListener(object :
      TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      override fun afterTextChanged(s: Editable?) {
        validateCondition(b.conditionByEngineHours, ReminderConditionKindEnum.BY_ENGINE_RUNNING)
      }
    })
    setConditionVisible(b.conditionByEngineHours, false)
    b.conditionByEngineHours.conditionSwitch.setOnCheckedChangeListener { button, isChecked ->
      onEngineHoursToggle(b, button, isChecked)
    }
  }

  private fun onEngineHoursInfoClick(view: View) {
    showInfoDialog(ReminderConditionKindEnum.BY_ENGINE_RUNNING)
  }

  private fun onEngineHoursToggle(
    conditionsBinding: ConditionsGroupBinding,
    button: CompoundButton,
    isChecked: Boolean
  ) {
    setConditionVisible(conditionsBinding.conditionByEngineHours, isChecked)
    validateCondition(conditionsBinding.conditionByEngineHours, ReminderConditionKindEnum.BY_ENGINE_RUNNING)
  }

  /**
   * Sets up the time part of a non-recurring row as a single date chosen from a picker, plus an
   * optional advance reminder with its own unit spinner.
   */
  private fun bindDateCondition(b: ConditionsGroupBinding) {
    b.conditionByTime.conditionTitle.text = b.root.context.getString(R.string.by_date)
    b.conditionByTime.layoutCondition.conditionLabel.text =
      b.root.context.getString(R.string.on_text)
    b.conditionByTime.layoutCondition.inputCondition.hint =
      b.root.context.getString(R.string.date_text)
    b.conditionByTime.conditionTitle.setOnClickListener {
      onDateInfoClick(
        it
      )
    }
    val icDatepickerGrey =
      ContextCompat.getDrawable(b.root.context, R.drawable.ic_datepicker_grey)
    b.conditionByTime.layoutCondition.etCondition.setCompoundDrawablesRelativeWithIntrinsicBounds(
      null,
      null,
      icDatepickerGrey,
      null
    )
    b.conditionByTime.layoutCondition.itemConditionCl.setLayoutWeight(
      R.id.input_condition,
      0.8f
    )
    b.conditionByTime.layoutCondition.conditionSpinnerCv.hide()
    // Not focusable, so the keyboard never opens and the picker callback is the only way to set
    // the date.
    b.conditionByTime.layoutCondition.etCondition.isFocusable = false
    b.conditionByTime.layoutCondition.etCondition.setOnClickListener {
      onDateClick(b, it)
    }
    b.conditionByTime.layoutInAdvCondition.conditionLabel.text =
      b.root.context.getString(R.string.remind_in_advance_optional)
    b.conditionByTime.layoutInAdvCondition.inputCondition.hint =
      b.root.context.getString(R.string.time_interval)
    // Only the advance field gets a unit spinner and a text watcher; the date field is validated
    // from the picker callback instead.
    setupTimeIntervalSpinner(b.conditionByTime.layoutInAdvCondition.spinnerTimeInterval, b.conditionByTime)
    b.conditionByTime.layoutInAdvCondition.etCondition.addTextChangedListener(object :
      TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      override fun afterTextChanged(s: Editable?) {
        validateCondition(b.conditionByTime, ReminderConditionKindEnum.BY_TIME)
      }
    })
    setConditionVisible(b.conditionByTime, false)
    b.conditionByTime.conditionSwitch.setOnCheckedChangeListener { button, isChecked ->
      onDateToggle(b, button, isChecked)
    }
  }

  private fun onDateInfoClick(view: View) {
    showInfoDialog(ReminderConditionKindEnum.BY_TIME)
  }

  /**
   * Opens the date picker and, once a day is chosen, shows it as text, stores its day-start millis
   * in the tag and revalidates.
   */
  private fun onDateClick(conditionsBinding: ConditionsGroupBinding, view: View) {
    val today = Calendar.getInstance()
    // This cast requires the row's context to be a BaseActivity, and any other context throws
    // ClassCastException.
    val activity = conditionsBinding.root.context as BaseActivity
    //Today should be disabled . That's why Date validation
    val minDate = TimeUtils.addDays(today.timeInMillis, 1)
    // The validator allows only days from the start of the next day onward, while minDate is
    // passed to the helper as its first argument.
    val maxDate = TimeUtils.getNextDayBeginningTime().toLong()
    val forwardOnlyValidator = DateValidatorPointForward.from(maxDate)

    DatePickerUtils.showDatePicker(
      activity.supportFragmentManager,
      minDate,
      listOf<CalendarConstraints.DateValidator>(forwardOnlyValidator)
    ) {
      setDateText(conditionsBinding.conditionByTime.layoutCondition.etCondition, it)
      // The tag is set after the text and before validation, because validateCondition and
      // collectValues read the date from the tag, not the formatted text.
      conditionsBinding.conditionByTime.layoutCondition.etCondition.tag = it.toDayStartMillis()
      validateCondition(conditionsBinding.conditionByTime, ReminderConditionKindEnum.BY_TIME)
    }
  }

  private fun setDateText(text: EditText, time: Long) {
    text.setText(DateFormats.dateFormat.format(Date(time)))
  }

  /**
   * Revalidates and then shows or hides the date inputs; unlike the other toggles, validation runs
   * before the visibility change.
   */
  private fun onDateToggle(
    conditionsBinding: ConditionsGroupBinding,
    button: CompoundButton,
    isChecked: Boolean
  ) {
    validateCondition(conditionsBinding.conditionByTime, ReminderConditionKindEnum.BY_TIME)
    setConditionVisible(conditionsBinding.conditionByTime, isChecked)
  }

  /**
   * Builds the rows for the current schedule. It needs setSchedule and setConditionsContainer
   * first, since without a container no row is added.
   */
  suspend fun initController() {
    schedule?.recurring?.let { recurring = it }
    schedule?.conditions?.let {
      for (group in it) {
        // A group whose values list is null is skipped, and so is a non-recurring group whose
        // every condition is destroyed.
        val conditions = group.values ?: continue
        if (!allConditionsDestroyed(conditions)) {
          val view = conditionsContainer ?: continue
          addConditionViewItem(view,conditions, group.status)
        }
      }
    } ?: run {
      // Runs only when the schedule or its condition list is null: a recurring schedule then gets
      // one blank row, a non-recurring one gets none, and an empty list adds no row in either
      // mode.
      if (recurring) conditionsContainer?.let {
        addConditionViewItem(it)
      }
    }
  }

  /**
   * The order matters: spinner position p is stored as unit p + 1, so days, weeks, months and
   * years map to units 1 to 4.
   */
  private fun getUnitLabels(context: Context): List<String> {
    return listOf(
      StringUtils.toTitleCase(context.getString(R.string.days).trim()),
      StringUtils.toTitleCase(context.getString(R.string.weeks).trim()),
      StringUtils.toTitleCase(context.getString(R.string.months).trim()),
      StringUtils.toTitleCase(context.getString(R.string.years).trim())
    )
  }

  // Converts a time interval in the given unit to days
  private fun scaleByUnit(value: Long, unit: Int): Long {
    // Example: 2 in MONTHS gives 62 and 3 in WEEKS gives 21; any other unit, including days or 0,
    // returns the value unchanged.
    val factor = when (unit) {
      ReminderConditionUnitEnum.YEARS.enumValue -> 365
      ReminderConditionUnitEnum.MONTHS.enumValue -> 31
      ReminderConditionUnitEnum.WEEKS.enumValue -> 7
      else -> return value
    }
    return value * factor
  }

  /**
   * In recurring mode a group is never skipped. Otherwise a group counts as destroyed when every
   * isDestroy is true or null, which also makes an empty list count as destroyed.
   */
  private fun allConditionsDestroyed(values: ArrayList<ScheduleCondition>): Boolean {
    if (recurring) return false
    return values.all { it.isDestroy != false }
  }

  /**
   * Enables or disables the condition's root and both input rows together.
   */
  private fun setConditionViews(conditionBinding: ConditionBinding, enabled: Boolean) {
    //check if view is disabled, if disabled than return
    if (!conditionBinding.root.isEnabled) return

    // Because of the early return above, a section disabled by the GPS check or by a status stays
    // disabled even if a later call passes true.
    conditionBinding.root.setButtonEnabled(enabled, null)
    conditionBinding.root.setEnabledRecursive(enabled)

    conditionBinding.layoutCondition.root.setEnabledRecursive(enabled)
    conditionBinding.layoutInAdvCondition.root.setEnabledRecursive(enabled)
  }

  /**
   * Checks the advance reminder against the condition value, shows or clears the advance error,
   * updates checkedSwitches, and reports validity through validityCallback.
   */
  private fun validateCondition(conditionBinding: ConditionBinding, kind: ReminderConditionKindEnum) {
    // a non-recurring date condition keeps the picked day in the field's tag
    val scaledCondition = if (!recurring && kind == ReminderConditionKindEnum.BY_TIME) {
      val futureMillis = conditionBinding.layoutCondition.etCondition.tag?.toString()?.toLongOrNull()
      if (futureMillis != null) {
        // Example: with tomorrow starting at midnight, a picked day two days after tomorrow gives
        // a difference of 2 days, while tomorrow itself gives 0.
        val startOfDay = TimeUtils.getNextDayBeginningTime().toLong().toDayStartMillis()
        TimeUnit.MILLISECONDS.toDays(futureMillis - startOfDay)
      } else null
    } else {
      conditionBinding.layoutCondition.etCondition.text.toString().toLongOrNull()
    }

    val scaledAdvance = conditionBinding.layoutInAdvCondition.etCondition.text.toString().toLongOrNull()
    if (scaledCondition != null && scaledAdvance != null) {
      val baseValue = scaledCondition
      val advanceValue = scaledAdvance
      // These names shadow the outer ones, so the comparisons below use the values scaled to days,
      // not the raw field numbers.
      val (scaledCondition, scaledAdvance) = if (kind == ReminderConditionKindEnum.BY_TIME) {
        val scaledCondition = scaleByUnit(
          baseValue, conditionBinding.layoutCondition.spinnerTimeInterval.selectedItemPosition + 1
        )
        val scaledAdvance = scaleByUnit(
          advanceValue,
          conditionBinding.layoutInAdvCondition.spinnerTimeInterval.selectedItemPosition + 1
        )
        scaledCondition to scaledAdvance
      } else {
        baseValue to advanceValue
      }

      if (recurring) {
        // In recurring mode the advance must be strictly shorter: "every 2 weeks" (14) with 14
        // days in advance fails, and "every 1 month" (31) with 4 weeks (28) passes.
        if (scaledAdvance >= scaledCondition) {
          conditionBinding.layoutInAdvCondition.inputCondition.setFieldError(conditionBinding.root.context.getString(R.string.remind_in_adv_value_is_greater))
          validityCallback?.onResponse(false)
          return
        }
        conditionBinding.layoutInAdvCondition.inputCondition.isErrorEnabled = false
      } else {
        when {
          // For a one-time condition the advance may not exceed the value, so a date 10 days away
          // with 12 days in advance fails.
          scaledAdvance > scaledCondition ->{
            conditionBinding.layoutInAdvCondition.inputCondition.setFieldError(conditionBinding.root.context.getString(R.string.remind_in_adv_value_is_greater))
            validityCallback?.onResponse(false)
            return
          }
          // An equal advance is allowed only for a date: 10 days away with 10 days in advance
          // passes, while mileage 500 with an advance of 500 fails.
          scaledAdvance == scaledCondition && kind != ReminderConditionKindEnum.BY_TIME -> {
            conditionBinding.layoutInAdvCondition.inputCondition.setFieldError(conditionBinding.root.context.getString(R.string.remind_in_adv_value_is_greater))
            validityCallback?.onResponse(false)
            return
          }
        }
        conditionBinding.layoutInAdvCondition.inputCondition.isErrorEnabled = false
      }
    } else {
      conditionBinding.layoutInAdvCondition.inputCondition.isErrorEnabled = false
    }

    // The error branches return before this point, so a rejected advance leaves checkedSwitches
    // unchanged.
    if (conditionBinding.conditionSwitch.isChecked) {
      if (conditionBinding.layoutCondition.etCondition.text?.isNotEmpty() == true) {
        validityCallback?.onResponse(true)
        // This reports the current field alone as valid, even if another checked switch in
        // checkedSwitches has an empty field.
        checkedSwitches.add(conditionBinding.conditionSwitch)
      } else {
        validityCallback?.onResponse(false)
        checkedSwitches.remove(conditionBinding.conditionSwitch)
      }
    } else {
      if (checkedSwitches.contains(conditionBinding.conditionSwitch)) {
        checkedSwitches.remove(conditionBinding.conditionSwitch)
      }
      // After a switch is turned off, the form stays valid as long as any other section in any row
      // is still checked and filled.
      validityCallback?.onResponse(checkedSwitches.isNotEmpty())
    }
  }

  /**
   * Builds one row's widgets for the current mode, fills them from the given conditions, and
   * appends a new group and the binding to that mode's lists. The group is always added before the
   * binding, so positions stay paired.
   */
  private suspend fun addConditionViews(conditionsBinding: ConditionsGroupBinding,conditions: List<ScheduleCondition>?,status: Int?): View {
    // Default conditions with only a kind set, so each group always holds all three kinds even
    // when some are not given.
    var dateConditionValue =
      ScheduleCondition(
        kind = ReminderConditionKindEnum.BY_TIME.enumValue
      )
    var mileageConditionValue =
      ScheduleCondition(
        kind = ReminderConditionKindEnum.BY_MILEAGE.enumValue
      )
    var engineRunningConditionValue =
      ScheduleCondition(
        kind = ReminderConditionKindEnum.BY_ENGINE_RUNNING.enumValue
      )

    val values = arrayListOf<ScheduleCondition>()
    // A recurring row has no remove button and no status, and its time section uses the interval
    // form.
    if (recurring) {
      conditionsBinding.conditionByEngineHours.bottomLineView.show()
      conditionsBinding.removeConditionFl.hide()

      bindTimeCondition(conditionsBinding)
      bindMileageCondition(conditionsBinding)
      bindEngineHoursCondition(conditionsBinding)

      // Conditions are matched by kind; if a kind appears twice, the later one replaces the
      // earlier in both the group and the widgets, and unknown kinds are ignored.
      conditions?.forEach { value ->
        when (value.kind) {
          ReminderConditionKindEnum.BY_TIME.enumValue -> {
            dateConditionValue = value
            bindCondition(conditionsBinding.conditionByTime, value)
          }
          ReminderConditionKindEnum.BY_MILEAGE.enumValue -> {
            mileageConditionValue = value
            bindCondition(conditionsBinding.conditionByMileage, value)
          }
          ReminderConditionKindEnum.BY_ENGINE_RUNNING.enumValue -> {
            engineRunningConditionValue = value
            bindCondition(conditionsBinding.conditionByEngineHours, value)
          }
        }
      }

      // The group always stores time, mileage and engine hours in this order.
      values.add(dateConditionValue)
      values.add(mileageConditionValue)
      values.add(engineRunningConditionValue)

      // The second argument is the new size (one-based), and a recurring group never carries a
      // status.
      recurringGroups?.add(
        ScheduleConditionsGroup(
          null,
          (recurringGroups?.size ?: 0) + 1,
          values
        )
      )
      checkGpsStatus(conditionsBinding)
      recurringViews.add(conditionsBinding)
      return conditionsBinding.root
    }
    // A non-recurring row has a date section, a gray rounded background and a remove button, and
    // it can be locked by a status.
    bindDateCondition(conditionsBinding)
    bindMileageCondition(conditionsBinding)
    bindEngineHoursCondition(conditionsBinding)

    conditions?.forEach { value ->
      when (value.kind) {
        ReminderConditionKindEnum.BY_TIME.enumValue -> {
          dateConditionValue = value
          bindCondition(conditionsBinding.conditionByTime, value)
        }
        ReminderConditionKindEnum.BY_MILEAGE.enumValue -> {
          mileageConditionValue = value
          bindCondition(conditionsBinding.conditionByMileage, value)
        }
        ReminderConditionKindEnum.BY_ENGINE_RUNNING.enumValue -> {
          engineRunningConditionValue = value
          bindCondition(conditionsBinding.conditionByEngineHours, value)
        }
      }
    }
    conditionsBinding.conditionByEngineHours.bottomLineView.hide()
    conditionsBinding.root.background =
      ContextCompat.getDrawable(conditionsBinding.root.context, R.drawable.round_corner_graybg_4dp)
    conditionsBinding.removeConditionFl.show()
    conditionsBinding.removeConditionFl.setOnClickListener {
      onRemoveConditionClick(conditionsBinding, it)
    }

    values.add(dateConditionValue)
    values.add(mileageConditionValue)
    values.add(engineRunningConditionValue)

    // Removed groups stay in this list, so the one-based number keeps counting them: after three
    // adds and one removal, the next group gets 4.
    nonRecurringGroups?.add(
      ScheduleConditionsGroup(
        status,
        (nonRecurringGroups?.size ?: 0) + 1,
        values
      )
    )
    checkGpsStatus(conditionsBinding)
    // The status is applied after the GPS check, and since setConditionViews skips already
    // disabled sections, either step can lock a section for good.
    status?.let { applyConditionStatus(conditionsBinding, it) }
    nonRecurringViews.add(conditionsBinding)
    return conditionsBinding.root
  }

  /**
   * Copies one stored condition into its section's switch, fields and spinners.
   */
  private fun bindCondition(conditionBinding: ConditionBinding, condition: ScheduleCondition?) {
    // the switch is on only when the condition has a value and isDestroy is false
    conditionBinding.conditionSwitch.isChecked = condition?.value != null && condition.isDestroy == false

    // A non-recurring time condition holds a date in millis: the text shows the converted display
    // time, while the tag keeps the raw value for validation and saving.
    if ((!recurring) && condition?.kind == ReminderConditionKindEnum.BY_TIME.enumValue) {
      condition.value?.let {
        setDateText(conditionBinding.layoutCondition.etCondition, it.toDisplayMillis())
        conditionBinding.layoutCondition.etCondition.tag = it
      }
      condition?.remindUnit?.let {
        // Units are stored one-based, so unit 3 selects position 2, which is "Months" in
        // getUnitLabels.
        conditionBinding.layoutInAdvCondition.spinnerTimeInterval.setSelection(it - 1)
      }
    } else {
      // setText fires the section's text watcher, so validation runs again now that the field is
      // filled.
      condition?.value?.let { conditionBinding.layoutCondition.etCondition.setText(it.toString()) }
      condition?.unit?.let {
        conditionBinding.layoutCondition.spinnerTimeInterval.setSelection(it - 1)
      }
    }
    condition?.remindValue?.let { conditionBinding.layoutInAdvCondition.etCondition.setText(it.toString()) }
    condition?.remindUnit?.let {
      conditionBinding.layoutInAdvCondition.spinnerTimeInterval.setSelection(it - 1)
    }
  }

  /**
   * Completed and overdue groups get a colored status label and have all three sections and the
   * remove button locked; any other status leaves them editable with the remove button active.
   */
  private fun applyConditionStatus(conditionsBinding: ConditionsGroupBinding, status: Int) {
    val colorValue = when {
      status == ReminderStatus.COMPLETED.value -> {
        conditionsBinding.conditionStatusTv.text =
          conditionsBinding.root.context.getString(R.string.already_completed)
        ContextCompat.getColor(conditionsBinding.root.context, R.color.running_color)
      }
      status == ReminderStatus.OVERDUE.value -> {
        conditionsBinding.conditionStatusTv.text =
          conditionsBinding.root.context.getString(R.string.already_overdue)
        ContextCompat.getColor(conditionsBinding.root.context, R.color.stopped_color)
      }
      else -> null
    }
    // The stroke is 2px wide and dashed in 15/5 steps; the cast requires the label's background to
    // be a GradientDrawable.
    colorValue?.let {
      (conditionsBinding.conditionStatusTv.background as GradientDrawable).setStroke(
        2,
        it,
        15f,
        5f
      )
      conditionsBinding.conditionStatusTv.setTextColor(it)
      conditionsBinding.conditionByTime.layoutInAdvCondition.inputCondition.isErrorEnabled = false
      conditionsBinding.conditionByTime.layoutInAdvCondition.spinnerTimeInterval.isEnabled = false
    }

    // A null color means the status is neither completed nor overdue.
    val isEnabled = colorValue == null
    conditionsBinding.conditionStatusTv.setVisible(!isEnabled)
    setConditionViews(conditionsBinding.conditionByTime, isEnabled)
    setConditionViews(conditionsBinding.conditionByMileage, isEnabled)
    setConditionViews(conditionsBinding.conditionByEngineHours, isEnabled)

    if (isEnabled)
      // This replaces the listener set in addConditionViews with onRemoveClick, and both lead to
      // removeConditionGroup.
      conditionsBinding.removeConditionFl.setButtonEnabled(true) { onRemoveClick(conditionsBinding, it) }
    else
      conditionsBinding.removeConditionFl.setButtonEnabled(false, null)
  }

  private fun onRemoveClick(
    conditionsBinding: ConditionsGroupBinding,
    view: View
  ) {
    removeConditionGroup(conditionsBinding)
  }

  /**
   * Removes a row from the container and from validation. A non-recurring group is also marked
   * destroyed and recorded as removed, so collectValues skips it while still returning it. Nothing
   * happens when no container is set.
   */
  private fun removeConditionGroup(conditionsBinding: ConditionsGroupBinding) {
    conditionsContainer?.let {
      it.removeView(conditionsBinding.root)
      checkedSwitches.remove(conditionsBinding.conditionByTime.conditionSwitch)
      checkedSwitches.remove(conditionsBinding.conditionByMileage.conditionSwitch)
      checkedSwitches.remove(conditionsBinding.conditionByEngineHours.conditionSwitch)
      if (nonRecurringViews.contains(conditionsBinding)) {
        // The index is taken before the binding is dropped from nonRecurringViews and before the
        // group joins removedGroups, so view i still matches live group i here.
        val group = liveGroups(nonRecurringGroups)?.get(nonRecurringViews.indexOf(conditionsBinding))
        group?.let { removed -> removedGroups.add(removed) }
        group?.values?.forEach { condition ->
          condition.apply {
            // Every condition in the group is flagged for destruction, and advance values are
            // cleared.
            remindValue = null
            isDestroy = true
          }
        }
        nonRecurringViews.remove(conditionsBinding)
      }
      // The form stays valid only while at least one row remains in the container.
      validityCallback?.onResponse(it.childCount > 0)
    }
  }

  private fun onRemoveConditionClick(
    conditionsBinding: ConditionsGroupBinding,
    view: View
  ) {
    removeConditionGroup(conditionsBinding)
  }

  /**
   * Sets up the time part of a recurring row as an "every N units" interval, with unit spinners on
   * both the interval and the advance field.
   */
  private fun bindTimeCondition(b: ConditionsGroupBinding) {
    b.conditionByTime.conditionTitle.text = b.root.context.getString(R.string.by_time)
    b.conditionByTime.layoutCondition.conditionLabel.text =
      b.root.context.getString(R.string.every)
    b.conditionByTime.layoutCondition.inputCondition.hint =
      b.root.context.getString(R.string.time_interval)
    // Each spinner's selection revalidates this section, so switching between days and weeks
    // updates the advance error.
    setupTimeIntervalSpinner(b.conditionByTime.layoutCondition.spinnerTimeInterval, b.conditionByTime)
    b.conditionByTime.layoutInAdvCondition.conditionLabel.text =
      b.root.context.getString(R.string.remind_in_advance_optional)
    b.conditionByTime.layoutInAdvCondition.inputCondition.hint =
      b.root.context.getString(R.string.time_interval)
    b.conditionByTime.conditionTitle.setOnClickListener {
      onTimeInfoClick(
        it
      )
    }
    setupTimeIntervalSpinner(b.conditionByTime.layoutInAdvCondition.spinnerTimeInterval, b.conditionByTime)
    b.conditionByTime.layoutCondition.etCondition.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      override fun afterTextChanged(s: Editable?) {
        validateCondition(b.conditionByTime, ReminderConditionKindEnum.BY_TIME)
      }
    })
    b.conditionByTime.layoutInAdvCondition.etCondition.addTextChangedListener(object :
      TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      override fun afterTextChanged(s: Editable?) {
        validateCondition(b.conditionByTime, ReminderConditionKindEnum.BY_TIME)
      }
    })
    setConditionVisible(b.conditionByTime, false)
    b.conditionByTime.conditionSwitch.setOnCheckedChangeListener { button, isChecked ->
      onTimeToggle(b, button, isChecked)
    }
  }

  private fun onTimeInfoClick(view: View) {
    showInfoDialog(ReminderConditionKindEnum.BY_TIME)
  }

  private fun onTimeToggle(
    conditionsBinding: ConditionsGroupBinding,
    button: CompoundButton,
    isChecked: Boolean
  ) {
    setConditionVisible(conditionsBinding.conditionByTime, isChecked)
    validateCondition(conditionsBinding.conditionByTime, ReminderConditionKindEnum.BY_TIME)
  }

  /**
   * Fills the spinner with the labels from getUnitLabels and revalidates as a time condition on
   * each selection, but only while the section's root is enabled.
   */
  private fun setupTimeIntervalSpinner(spinner: LocoSpinner, conditionBinding: ConditionBinding) {
    spinner.adapter = ArrayAdapter(spinner.context, R.layout.spinner_view, getUnitLabels(spinner.context))
    spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
      override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        if (conditionBinding.root.isEnabled) {
          validateCondition(conditionBinding, ReminderConditionKindEnum.BY_TIME)
        }
      }

      override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
  }

  /**
   * The rows are added to this container and removed from it, and a null container stops
   * initController and removeConditionGroup from doing anything.
   */
  fun setConditionsContainer(container: LinearLayout?) {
    conditionsContainer = container
  }

  /**
   * Read only by collectValues, and it affects only mileage and engine-hours conditions.
   */
  fun setDestroyUnchecked(destroy: Boolean) {
    destroyUnchecked = destroy
  }

  /**
   * initController overrides this with the schedule's recurring flag when one is set, and rows
   * built earlier keep the mode they were bound with.
   */
  fun setRecurring(isRecurring: Boolean) {
    recurring = isRecurring
  }

  /**
   * Provides the condition groups for initController and the vehicle id for the GPS lookup.
   */
  fun setSchedule(serviceSchedule: ServiceSchedule?) {
    schedule = serviceSchedule
  }
}
