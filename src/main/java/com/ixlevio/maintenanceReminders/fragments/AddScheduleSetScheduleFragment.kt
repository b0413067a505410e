/*
 * Drives one step of the add-schedule wizard, where the user picks a recurring or custom schedule
 * and edits its conditions on the schedule held in a shared view model. setupViews calls
 * initViews, which disables Continue, fills the views once the fragment is started and registers a
 * back handler. A ConditionsGroupController owns the condition rows and reports validity through
 * enableContinueObserver, which enables or disables Continue. Both Continue and Back copy the
 * collected conditions into viewModel.schedule before navigating, so edits carry across steps.
 * When isRequestInFlight is true, the editable group is hidden and a read-only label names the
 * schedule type.
 */
package com.ixlevio.maintenanceReminders.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import viewbinding.AddScheduleSetScheduleBinding
import app.maintenance.ServiceScheduleViewModel
import com.google.android.material.datepicker.DateValidatorPointForward
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.maintenanceReminders.activities.AddServiceScheduleNavigationActivity
import com.ixlevio.maintenanceReminders.models.ReminderConditionKindEnum
import utils.DatePickerUtils
import extensions.hide
import extensions.toDayStartMillis
import extensions.setButtonEnabled
import extensions.setVisible
import extensions.show
import extensions.toDisplayMillis
import dialogs.InfoDialog
import maintenance.ConditionsGroupController
import maintenance.ui.ScheduleBaseFragment
import app.callback.ResponseCallback
import formats.DateFormats
import java.util.Calendar
import java.util.Date

class AddScheduleSetScheduleFragment : ScheduleBaseFragment() {

    /**
     * Scoped to the activity, so the schedule edited here is the same one other wizard steps read
     * and write.
     */
    private val viewModel by activityViewModels<ServiceScheduleViewModel>()

    lateinit var binding: AddScheduleSetScheduleBinding


    /**
     * Stays null until setDataInViews runs in the started state, and every use goes through a safe
     * call, so clicks before then do nothing.
     */
    var conditionsAdapter: ConditionsGroupController? = null

    override fun getScreenName(): String {
        return "Add Schedule Schedule fragment"
    }

    override fun getScreenTitle(): String {
        return "Add Schedule set Schedule fragment"
    }

    private val continueClickListener = View.OnClickListener {
        navigateToSelectRecipients()
    }

    private val customScheduleClickListener = View.OnClickListener {
        selectCustomSchedule()
    }

    private val recurringClickListener = View.OnClickListener {
        lifecycleScope.launchWhenStarted {
            selectRecurringSchedule()
            // When switching to recurring with no condition rows, one empty row is added so the
            // recurring form never opens blank.
            if (conditionsAdapter?.getRecurringViews()?.isEmpty() == true)
                conditionsAdapter?.addConditionViewItem(binding.layoutRecurringSchedule.conditionLl)
        }
    }

    /**
     * Given to the controller and also called directly here; true enables Continue with its click
     * listener, false disables it.
     */
    private val enableContinueObserver = ResponseCallback<Boolean> { enable ->
        binding.continueBtn.setButtonEnabled(enable, continueClickListener)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AddScheduleSetScheduleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupViews() {
        initViews()
    }

    private fun navigateToSelectRecipients() {
        // navigate to select recipients page
        (requireActivity() as? AddServiceScheduleNavigationActivity)?.apply {
            enableStepList()
        }
        // Saved before navigating so the recipients step, and a later return to this step, see the
        // latest edits.
        viewModel.schedule?.conditions = conditionsAdapter?.collectValues()
        navigateTo(
            R.id.action_addScheduleSetScheduleFragment_to_reminderSelectRecipientsFragment,
            Bundle().apply {
                putString("entry_source", "SOURCE_SERVICE_SCHEDULE_SET_SCHEDULE")
                // The in-flight flag is passed on under the editable-recipients key.
                putBoolean("is_select_recipient_editable", viewModel.isRequestInFlight)
            }
        )
    }

    private fun showStartDatePicker() {
        val calendar = Calendar.getInstance()
        val activity = binding.root.context as BaseActivity

        // The picker opens on the current time, and DateValidatorPointForward.now() blocks past
        // dates.
        DatePickerUtils.showDatePicker(
            activity.supportFragmentManager,
            calendar.timeInMillis,
            listOf(DateValidatorPointForward.now())
        ) {
            // The label shows the picked time as chosen, while the stored startDate is normalised
            // by toDayStartMillis.
            binding.layoutRecurringSchedule.startDateTv.text =
                DateFormats.dateFormat.format(Date(it))
            viewModel.schedule?.startDate = it.toDayStartMillis()

        }
    }

    private fun showConditionInfoDialog(conditionKind: ReminderConditionKindEnum) {
        // Any other kind gets an empty heading and description, but the dialog is still shown.
        val (heading, description) = when (conditionKind) {
            ReminderConditionKindEnum.BY_TIME -> Pair(
                getString(R.string.by_time),
                getString(R.string.by_time_des)
            )
            ReminderConditionKindEnum.BY_MILEAGE -> Pair(
                getString(R.string.by_mileage),
                getString(R.string.by_mileage_des)
            )
            ReminderConditionKindEnum.BY_ENGINE_RUNNING -> Pair(
                getString(R.string.by_engine_hours),
                getString(R.string.by_engine_hour_des)
            )
            else -> Pair(
                "",
                ""
            )
        }
        val infoDialog = InfoDialog.newInstance(heading, description)
        infoDialog.show(supportFragmentManager, "Service Schedule info dialog")
    }

    private fun initViews() {
        updateTitle(viewModel.isRequestInFlight)
        // Continue starts disabled; selectCustomSchedule or selectRecurringSchedule sets it from
        // the row state once the views are filled.
        enableContinueObserver.onResponse(false)
        setDataInViews()

        viewModel.formValidLiveData.value = true
        // Back saves conditions as Continue does, turns off the step list and navigates to the
        // service step. Because it is bound to viewLifecycleOwner, it is removed together with the
        // view.
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true /* enabled by default */) {
                override fun handleOnBackPressed() {
                    viewModel.schedule?.conditions = conditionsAdapter?.collectValues()
                    (requireActivity() as? AddServiceScheduleNavigationActivity)?.apply {
                        disableStepList()
                    }
                    navigateTo(R.id.action_addScheduleSetScheduleFragment_to_addScheduleSelectServiceFragment)
                }
            }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            callback
        )


    }

    private fun setDataInViews() {
        lifecycleScope.launchWhenStarted {
            // Exactly one of the editable group and the read-only label is visible, chosen by
            // isRequestInFlight.
            binding.editableGroup.setVisible(!viewModel.isRequestInFlight)
            binding.nonEditableTv.setVisible(viewModel.isRequestInFlight)

            // A null schedule or a null recurring flag shows the custom-schedule text.
            if (viewModel.schedule?.recurring == true)
                binding.nonEditableTv.text = getString(R.string.recurring_schedule)
            else
                binding.nonEditableTv.text = getString(R.string.custom_schedule)

            // Built here with the distance unit, the inflater, the Continue observer and a
            // callback that opens the info dialog for a condition kind.
            conditionsAdapter = ConditionsGroupController(
                viewModel.distanceUnit,
                layoutInflater,
                enableContinueObserver,
                { showConditionInfoDialog(it) }
            )
            conditionsAdapter?.setSchedule(viewModel.schedule)
            conditionsAdapter?.setDestroyUnchecked(viewModel.isRequestInFlight)
            // Only an explicit false picks custom. A null schedule or null recurring falls to
            // recurring, which also gives it a start date of today.
            if (viewModel.schedule?.recurring == false) {
                selectCustomSchedule()
            } else {
                selectRecurringSchedule()
            }
            // Runs after a container has been set by the selection above, so the controller is
            // initialised against the container that matches the schedule type.
            conditionsAdapter?.initController()

            binding.recurringOptionTv.setOnClickListener(recurringClickListener)
            binding.recurringOptionIcon.setOnClickListener(recurringClickListener)
            binding.customOptionTv.setOnClickListener(customScheduleClickListener)
            binding.customOptionIcon.setOnClickListener(customScheduleClickListener)

            binding.layoutCustomSchedule.addConditionTv.setOnClickListener {
                lifecycleScope.launchWhenStarted {
                    // Rows are added to the custom container only; recurring rows are added
                    // through recurringClickListener.
                    conditionsAdapter?.addConditionViewItem(binding.layoutCustomSchedule.conditionLl)
                }

            }
        }
    }

    /**
     * Selects custom schedule and updates all the views accordingly
     */
    private fun selectCustomSchedule() {
        // Points the controller at the custom rows, so collected values and new rows come from
        // this container.
        conditionsAdapter?.setConditionsContainer(binding.layoutCustomSchedule.conditionLl)
        viewModel.schedule?.recurring = false
        conditionsAdapter?.setRecurring(false)
        binding.recurringOptionTv.isSelected = false
        binding.customOptionTv.isSelected = true
        binding.layoutCustomSchedule.root.show()
        binding.layoutRecurringSchedule.root.hide()
        // Continue is enabled only if the custom container has at least one row; with 0 children
        // it stays disabled.
        enableContinueObserver.onResponse(binding.layoutCustomSchedule.conditionLl.childCount > 0)
    }

    /**
     * Selects recurring schedule and update all the views accordingly
     */
    private fun selectRecurringSchedule() {
        conditionsAdapter?.setConditionsContainer(binding.layoutRecurringSchedule.conditionLl)
        viewModel.schedule?.recurring = true
        conditionsAdapter?.setRecurring(true)
        binding.recurringOptionTv.isSelected = true
        binding.customOptionTv.isSelected = false
        binding.layoutCustomSchedule.root.hide()
        binding.layoutRecurringSchedule.root.show()
        // An existing start date is converted with toDisplayMillis, otherwise the current time is
        // used. It is then stored back as a day start, so a new recurring schedule starts today.
        val startDate = viewModel.schedule?.startDate?.toDisplayMillis()
            ?: Calendar.getInstance().timeInMillis
        binding.layoutRecurringSchedule.startDateTv.text =
            DateFormats.dateFormat.format(Date(startDate))
        viewModel.schedule?.startDate = startDate.toDayStartMillis()
        binding.layoutRecurringSchedule.startDateLayout.hint =
            getString(R.string.start_date)
        // The listener is set again on each selection, replacing the previous one.
        binding.layoutRecurringSchedule.startDateTv.setOnClickListener {
            showStartDatePicker()
        }
    }

    companion object

}
