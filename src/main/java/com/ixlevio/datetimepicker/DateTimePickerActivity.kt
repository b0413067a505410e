/*
 * Shows a single-date calendar limited by the view model's minimum and maximum dates, can follow
 * it with a 12-hour time picker, and reports the result over EventBus. newDateTimePickerIntent
 * packs the arguments into extras under the view model's keys, and onCreate passes them to
 * handleArgs before any view is set up. This lets the calendar setup read bounds and the default
 * date that are already parsed. Calendar taps send selectedDates to the view model, and the time
 * picker writes hour and minute onto defaultDate. The toolbar done item posts DATE_SELECTED only
 * when validateDateTime accepts the date, and back press posts DATE_SELECT_CANCEL instead.
 */
package com.ixlevio.datetimepicker

import com.ixlevio.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.ixlevio.datetimepicker.databinding.DateTimePickerBinding
import com.squareup.timessquare.CalendarPickerView
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateTimePickerActivity : BaseDateTimeActivity() {

    /**
     * The application must implement AppDetailsRequester, or this cast throws ClassCastException
     * when the view model is first read.
     */
    val viewModel: DateTimePickerViewModel by viewModels {
        DateTimePickerViewModelFactory(
            TimeFormatter(applicationContext),
            resources,
            (application as AppDetailsRequester).userTimezone
        )
    }

    private val locale: Locale by lazy { (application as AppDetailsRequester).locale }

    private val isFpApp: Boolean by lazy { (application as AppDetailsRequester).isFpApp }

    /**
     * setContentView runs at the first binding access, which in onCreate comes after setTheme, so
     * the inflated layout gets that theme.
     */
    private val binding by lazy<DateTimePickerBinding> {
        DataBindingUtil.setContentView(
            this,
            R.layout.date_time_picker
        )
    }


    companion object {
        const val RQC_PICK_DATE = 556


        const val DEFAULT_MINIMUM_DATE = 1483209000000

        /**
         * The time zone is passed as its ID string, and every key comes from the view model, so
         * handleArgs can read the values back.
         */
        @JvmStatic
        fun newDateTimePickerIntent(
            context: Context,
            timeZone: TimeZone,
            defaultTimeInMillis: Long?,
            minDateInMillis: Long?,
            maxDateInMillis: Long?,
            showTimePicker: Boolean
        ): Intent {
            return Intent(
                context, DateTimePickerActivity::class.java
            ).also {
                it.putExtra(DateTimePickerViewModel.KEY_DEFAULT_TIME_IN_MILLIS, defaultTimeInMillis)
                it.putExtra(DateTimePickerViewModel.KEY_TIME_ZONE, timeZone.id)
                it.putExtra(DateTimePickerViewModel.KEY_MIN_DATE_IN_MILLIS, minDateInMillis)
                it.putExtra(DateTimePickerViewModel.KEY_MAX_DATE_IN_MILLIS, maxDateInMillis)
                it.putExtra(DateTimePickerViewModel.KEY_SHOW_TIME_PICKER, showTimePicker)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.LocoMaterialDateTimePickerTheme)
        // When there are no extras, binding is never touched here, so the layout, view model
        // binding and listeners all stay unset.
        intent?.extras?.let { params ->
            viewModel.handleArgs(params)
            binding.viewModel = viewModel
            viewModel.errorMessage.observe(this) { error ->
                if (error.isNullOrEmpty().not())
                    Toast.makeText(baseContext, error, Toast.LENGTH_LONG).show()
            }
            initToolbar()
            initCalender()
        }
    }


    private fun initCalender() {
        with(binding.calendarPickerView) {
            if (isFpApp) {
                // The calendar exposes no setters for these, so they are set via reflection
                val clazz = javaClass
                with(clazz.getDeclaredField("dayBackgroundResId")) {
                    isAccessible = true
                    set(binding.calendarPickerView, R.drawable.day_background_wlp)
                }
                with(clazz.getDeclaredField("dayTextColorResId")) {
                    isAccessible = true
                    set(binding.calendarPickerView, R.drawable.day_text_color_wlp)
                }
            }
            // Dates pass through toLocalDate to drop the time of day. The calendar's end date is
            // exclusive, so one day is added to keep maxDateTime's own day selectable, e.g. a
            // maximum of 10 March gives an end of 11 March.
            init(
                viewModel.minDateTime.toLocalDate().toDate(),
                viewModel.maxDateTime.plusDays(1).toLocalDate().toDate(),
                locale
            ).inMode(CalendarPickerView.SelectionMode.SINGLE)

            // When the view model has no default date, the calendar opens with nothing selected.
            viewModel.defaultDate.value?.run {
                selectDate(this.toLocalDate().toDate())
            }

            // Selecting and unselecting both send the whole selectedDates list, so the view model
            // always gets the current selection rather than a single change.
            setOnDateSelectedListener(object : CalendarPickerView.OnDateSelectedListener {
                override fun onDateSelected(date: Date) {
                    viewModel.updateSelectedDates(selectedDates)
                }

                override fun onDateUnselected(date: Date) {
                    viewModel.updateSelectedDates(selectedDates)
                }
            })
            // When showTimePicker is false or no default date is set, this button does nothing.
            binding.doneButton.setOnClickListener {
                if (viewModel.showTimePicker.get() == true)
                    viewModel.defaultDate.value?.let { showTimePicker(it) }
            }
        }
    }

    private fun initToolbar() {
        with(binding.toolbar) {
            inflateMenu(R.menu.date_time_range_picker)
            setNavigationOnClickListener {
                finish()
            }
            setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.dateTimeRangePickerDoneItem -> {
                        // An invalid or null date leaves the activity open and posts no event.
                        if (viewModel.defaultDate.value?.let { viewModel.validateDateTime(it) } == true) {
                            EventBus.getDefault().post(
                                DateTimePickerEventBus(
                                    DateTimePickerEventBus.DATE_SELECTED,
                                    viewModel.defaultDate.value?.millis
                                )
                            )
                            finish()
                        }
                    }
                    else -> {
                        // do nothing
                    }
                }
                // Returning true marks every menu click as handled, including items that do
                // nothing.
                true
            }
        }
    }


    // show time picker and apply the chosen time to the default date
    private fun showTimePicker(currentTime: DateTime) {
        // The picker starts at the current hour and minute, e.g. 14:05 shows as 2:05 PM.
        val timePicker =
            MaterialTimePicker.Builder().setTimeFormat(TimeFormat.CLOCK_12H)
                .setHour(currentTime.hourOfDay).setMinute(currentTime.minuteOfHour).build()
        with(timePicker) {
            addOnPositiveButtonClickListener {
                // This reads defaultDate when the button is clicked rather than currentTime,
                // changes only hour and minute, and lets validateAndSetDateTime decide whether to
                // store it, e.g. 10 March 09:15 with 14:30 chosen gives 10 March 14:30.
                viewModel.defaultDate.value?.withHourOfDay(timePicker.hour)
                    ?.withMinuteOfHour(timePicker.minute)
                    ?.run {
                        viewModel.validateAndSetDateTime(viewModel.defaultDate, this)
                    }

            }
            show(supportFragmentManager, toString())
        }
    }

    override fun onBackPressed() {
        // The null payload tells subscribers that no date was chosen, and it is posted before
        // finishing.
        EventBus.getDefault()
            .post(DateTimePickerEventBus(DateTimePickerEventBus.DATE_SELECT_CANCEL, null))
        finish()
        super.onBackPressed()
    }


}
