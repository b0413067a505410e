package com.ixlevio.datetimepicker

import com.ixlevio.R
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil

import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.squareup.timessquare.CalendarPickerView

import databinding.DateTimeRangePickerBinding
import delegate.DelegateWrapper

import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Shows a date and time range picker.
 */
class DateTimeRangePickerActivity : BaseDateTimeActivity() {

    private val locale: Locale by lazy { (application as AppDetailsRequester).getLocale() }
    private val isFpApp: Boolean by lazy { (application as AppDetailsRequester).isFpApp() }

    private val viewModel: DateTimeRangePickerViewModel by lazy {
        DateTimeRangePickerViewModel(
            TimeFormatter(applicationContext),
            baseContext.resources,
            (application as AppDetailsRequester).getUserTimezone()
        )
    }

    private val binding: DateTimeRangePickerBinding by lazy {
        DataBindingUtil.setContentView<DateTimeRangePickerBinding>(this, R.layout.date_time_range_picker)
    }

    override fun getDelegate(): AppCompatDelegate {
        return DelegateWrapper.wrap(this, super.getDelegate())
    }

    override fun onBackPressed() {
        setResult(RESULT_CANCELED, null)
        finish()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.LocoMaterialDateTimePickerTheme)

        // get args
        val args = intent?.extras ?: return
        // Returns before the lazy binding is first touched, so an intent without extras leaves the
        // activity with no content view. handleArgs reads the extras stored under the keys that
        // newIntent writes.
        viewModel.handleArgs(args)

        // This is the first access to binding, so it inflates the layout and sets it as the
        // content view, after setTheme has already run.
        binding.setViewModel(viewModel)

        val dateTimeRangePickerViewModel = viewModel
        // Null or empty messages are ignored, so clearing the error text shows no toast.
        dateTimeRangePickerViewModel.errorMessage.observe(this) { message ->
            if (!message.isNullOrEmpty()) {
                Toast.makeText(baseContext, message, Toast.LENGTH_LONG).show()
            }
        }

        // update toolbar menu
        with(binding.toolbar) {
            inflateMenu(R.menu.date_time_range_picker)

            // Finishes without calling setResult, so the caller gets Android's default
            // RESULT_CANCELED.
            setNavigationOnClickListener { finish() }
            // Returns true for every item. Only the done item acts: if createResultIntent returns
            // null, nothing is set and the activity stays open, presumably with the view model
            // reporting why through errorMessage.
            setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.dateTimeRangePickerDoneItem -> {
                        viewModel.createResultIntent()?.let {
                            setResult(Activity.RESULT_OK, it)
                            finish()
                        }
                    }
                }
                true
            }
        }

        // setup date picker
        val view = binding.calendarPickerView

        // Reflection depends on the library keeping these private field names. If either field is
        // missing, getDeclaredField throws and onCreate fails.
        if (isFpApp) {
            // override the calendar's private day styling fields
            var field = view.javaClass.getDeclaredField("dayBackgroundResId")
            field.setAccessible(true)
            field.set(view, R.drawable.day_background_wlp)

            field = view.javaClass.getDeclaredField("dayTextColorResId")
            field.setAccessible(true)
            field.set(view, R.drawable.day_text_color_wlp)
        }

        // The calendar's upper bound is exclusive, so one day is added to let the max date itself
        // be picked. For example, a maxDateTime of 15 May 18:00 becomes 16 May, so 15 May is the
        // last selectable day.
        view.init(viewModel.minDateTime.toLocalDate().toDate(), viewModel.maxDateTime
            .plusDays(1).toLocalDate().toDate(), locale).inMode(CalendarPickerView.SelectionMode.RANGE)

        // Start is selected before end, so in RANGE mode the second selectDate completes the range
        // between them.
        viewModel.startDateTime.value?.let { dateTime -> view.selectDate(dateTime.toLocalDate().toDate()) }
        viewModel.endDateTime.value?.let { dateTime ->
            view.selectDate(dateTime.toLocalDate().toDate())
            // Only on API 28 and above, scrolling to the end date is posted with a 10 ms delay
            // rather than done at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                view.postDelayed({
                    view.scrollToDate(dateTime.toLocalDate().toDate())
                }, 10)
            }
        }

        view.setOnDateSelectedListener(object : CalendarPickerView.OnDateSelectedListener {
            override fun onDateSelected(date: Date) {
                // In RANGE mode, selectedDates holds every day of the range inclusive, so its size
                // is the day count. With maxDayRange 30, picking a 31-day span triggers the error.
                if (view.selectedDates.size > viewModel.maxDayRange) {
                    Toast.makeText(baseContext,String.format(getString(R.string.max_day_range_error),
                        viewModel.maxDayRange), Toast.LENGTH_SHORT).show()
                    // Re-selecting the first day drops the oversized range, and the view model is
                    // given only that one day so it matches the calendar.
                    view.selectDate(view.selectedDates[0])
                    viewModel.updateSelectedDates(view.selectedDates.subList(0,1))

                } else {
                    viewModel.updateSelectedDates(view.selectedDates)
                }
            }

            // Keeps the view model in step when the user clears days.
            override fun onDateUnselected(date: Date) {
                viewModel.updateSelectedDates(view.selectedDates)
            }
        })
        // With no date picked yet there is no time to change.
        binding.startTimeView.setOnClickListener {
            viewModel.startDateTime.value?.let { showTimePicker(it, true) }
        }

        binding.endTimeView.setOnClickListener {
            viewModel.endDateTime.value?.let { showTimePicker(it, false) }
        }
    }

    companion object {

        const val DEFAULT_DATE_RANGE_MAX_DAY_INTERVAL = 30
        const val RQC_PICK_DATE_TIME_RANGE = 555

        /**
         * Creates an intent for launching this activity.
         *
         * @param startTime  Default start time of the time range picker.
         * @param endTime  Default end time of the time range picker.
         * @param minDateTime  Earliest date a user can select.
         * @param maxDateTime  Latest date a user can select.
         * @param dateRangeMaxDayInterval Maximum day up to which user can select date/time
         * @param showTime Flag to show time picker or not
         * @return An intent you can start to launch this time picker.
         */
        inline fun newIntent(
            context: Context,
            timeZone: TimeZone,
            startTime: Long?,
            endTime: Long?,
            minDateTime: Long,
            maxDateTime: Long,
            dateRangeMaxDayInterval : Int,
            showTime : Boolean
        ): Intent {

            // Null start or end times are left out of the extras rather than stored as a sentinel,
            // so the view model only sees the defaults that were given.
            return Intent(context, DateTimeRangePickerActivity::class.java).apply {
                startTime?.let {
                    putExtra(DateTimeRangePickerViewModel.KEY_DEFAULT_START_TIME_IN_MILLIS, it)
                }

                endTime?.let {
                    putExtra(DateTimeRangePickerViewModel.KEY_DEFAULT_END_TIME_IN_MILLIS, it)
                }

                // The time zone travels as its ID string, not as a TimeZone object.
                putExtra(DateTimeRangePickerViewModel.KEY_TIME_ZONE, timeZone.id)

                putExtra(DateTimeRangePickerViewModel.KEY_MIN_DATE_IN_MILLIS, minDateTime)
                putExtra(DateTimeRangePickerViewModel.KEY_MAX_DATE_IN_MILLIS, maxDateTime)
                putExtra(DateTimeRangePickerViewModel.KEY_SHOW_TIME_PICKER, showTime)
                putExtra(DateTimeRangePickerViewModel.KEY_MAX_DAY_RANGE, dateRangeMaxDayInterval)
            }
        }
    }

    /**
     * Opens a 12-hour clock preset to the given date's hour and minute. On confirm, only the hour
     * and minute of the matching view model value are replaced.
     */
    private fun showTimePicker(dateTime: DateTime, isStartTime : Boolean) {
        MaterialTimePicker.Builder()
            .setTimeFormat(TimeFormat.CLOCK_12H)
            .setHour(dateTime.hourOfDay)
            .setMinute(dateTime.minuteOfHour)
            .build().apply {
                addOnPositiveButtonClickListener {
                    if(isStartTime){
                        (viewModel.startDateTime.value as DateTime?)?.let{
                            // Seconds and milliseconds of the existing value are kept, not reset.
                            val startTime = it.withHourOfDay(hour).withMinuteOfHour(minute)
                            viewModel.validateAndSetDateTime(viewModel.startDateTime, startTime)
                        }

                    }else{
                        (viewModel.endDateTime.value as DateTime?)?.let {
                            val endTime = it.withHourOfDay(hour).withMinuteOfHour(minute)
                            // An end time later than now, measured in the view model's time zone,
                            // is rejected and the end value is left unchanged. The posted error
                            // reaches the toast observer set up in onCreate. For example, at
                            // 14:00, choosing 15:30 on today's date fails, while 13:30 is passed
                            // on for validation.
                            if (endTime > DateTime.now(DateTimeZone.forTimeZone(viewModel.timeZone))) {
                                viewModel.errorMessage.postValue(this@DateTimeRangePickerActivity.resources.getString(R.string.time_greater_error))
                            } else {
                                viewModel.validateAndSetDateTime(viewModel.endDateTime, endTime)
                            }
                        }
                    }
                }
                // The dialog's own toString() is used as the fragment tag.
                show(supportFragmentManager, toString())
        }
    }
}
