package com.ixlevio.datetimepicker

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.R
import io.reactivex.subjects.BehaviorSubject
import java.util.Date
import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat

/**
 * The range picker's selection (a start and an end time) and its bounds, in the zone the intent
 * names; the texts the screen shows follow the two subjects.
 */
class DateTimeRangePickerViewModel(
    private val timeFormatter: TimeFormatter,
    val resources: Resources,
    val userTimezone: String
) : ViewModel() {
    val startDateText = ObservableField<String>()
    val startTimeText = ObservableField<String>()
    val endDateText = ObservableField<String>()
    val endTimeText = ObservableField<String>()
    val showTimePicker = ObservableField<Boolean>()
    val errorMessage = MutableLiveData<String>()

    private val dateFormatter = DateTimeFormat.mediumDate()

    internal var timeZone: TimeZone? = TimeZone.getTimeZone(userTimezone)
    internal var startDateTime: BehaviorSubject<DateTime> = BehaviorSubject.create()
    internal var endDateTime: BehaviorSubject<DateTime> = BehaviorSubject.create()
    internal var minDateTime: DateTime = DateTime.now(DateTimeZone.forTimeZone(timeZone))
    internal var maxDateTime: DateTime = DateTime.now(DateTimeZone.forTimeZone(timeZone))
    internal var maxDayRange = DateTimeRangePickerActivity.DEFAULT_DATE_RANGE_MAX_DAY_INTERVAL

    companion object {
        const val KEY_DEFAULT_START_TIME_IN_MILLIS = "startTimeInMillis"
        const val KEY_DEFAULT_END_TIME_IN_MILLIS = "endTimeInMillis"
        const val KEY_MIN_DATE_IN_MILLIS = "minDateInMillis"
        const val KEY_MAX_DATE_IN_MILLIS = "maxDateInMillis"
        const val KEY_SHOW_TIME_PICKER = "showTimePicker"
        const val KEY_MAX_DAY_RANGE = "max_day_range"
        const val KEY_TIME_ZONE = "timeZone"
    }

    init {
        startDateTime.subscribe { show(it, startDateText, startTimeText) }
        endDateTime.subscribe { show(it, endDateText, endTimeText) }
    }

    private fun show(time: DateTime, dateText: ObservableField<String>, timeText: ObservableField<String>) {
        dateText.set(dateFormatter.print(time))
        timeText.set(timeFormatter.printTime(time))
    }

    private fun zone(): DateTimeZone = DateTimeZone.forTimeZone(timeZone)

    /** Reads the zone, the bounds (epoch millis), the default start and end, and the day limit. */
    fun handleArgs(arguments: Bundle) {
        timeZone = TimeZone.getTimeZone(arguments.getString(KEY_TIME_ZONE, userTimezone))
        minDateTime = DateTime(arguments.getLong(KEY_MIN_DATE_IN_MILLIS, minDateTime.millis), zone())
        maxDateTime = DateTime(arguments.getLong(KEY_MAX_DATE_IN_MILLIS, maxDateTime.millis), zone())
        showTimePicker.set(arguments.getBoolean(KEY_SHOW_TIME_PICKER, false))
        maxDayRange = arguments.getInt(KEY_MAX_DAY_RANGE, maxDayRange)
        if (arguments.containsKey(KEY_DEFAULT_START_TIME_IN_MILLIS)) {
            startDateTime.onNext(DateTime(arguments.getLong(KEY_DEFAULT_START_TIME_IN_MILLIS), zone()))
        }
        if (arguments.containsKey(KEY_DEFAULT_END_TIME_IN_MILLIS)) {
            endDateTime.onNext(DateTime(arguments.getLong(KEY_DEFAULT_END_TIME_IN_MILLIS), zone()))
        }
    }

    /**
     * The picked days become the range: the first day from the start time of day (midnight at
     * first), the last day up to the end time of day (the day's last minute at first).
     */
    fun updateSelectedDates(selectedDates: List<Date>) {
        if (selectedDates.isEmpty()) return
        val first = LocalDateTime(selectedDates.first().time).toDateTime(zone()).withTimeAtStartOfDay()
        val last = LocalDateTime(selectedDates.last().time).toDateTime(zone()).withTimeAtStartOfDay()
        startDateTime.onNext(startDateTime.value?.let { first.withFields(it.toLocalTime()) } ?: first)
        endDateTime.onNext(endDateTime.value?.let { last.withFields(it.toLocalTime()) } ?: last.withTime(23, 59, 0, 0))
    }

    /** Stores the new value when it lies within the bounds, else tells why through errorMessage. */
    fun validateAndSetDateTime(dateTime: BehaviorSubject<DateTime>, newValue: DateTime) {
        if (newValue < minDateTime || newValue > maxDateTime) {
            errorMessage.postValue(
                resources.getString(
                    R.string.invalid_date_message,
                    timeFormatter.printDateTime(minDateTime),
                    timeFormatter.printDateTime(maxDateTime)
                )
            )
        } else {
            dateTime.onNext(newValue)
        }
    }

    /** The picked range with its zone, or null (and a message) while it is missing or reversed. */
    fun createResultIntent(): Intent? {
        val start = startDateTime.value
        val end = endDateTime.value
        if (start == null || end == null || start > end) {
            errorMessage.postValue(
                resources.getString(
                    R.string.invalid_date_message,
                    timeFormatter.printDateTime(minDateTime),
                    timeFormatter.printDateTime(maxDateTime)
                )
            )
            return null
        }
        return Intent()
            .putExtra(KEY_DEFAULT_START_TIME_IN_MILLIS, start.millis)
            .putExtra(KEY_DEFAULT_END_TIME_IN_MILLIS, end.millis)
            .putExtra(KEY_TIME_ZONE, timeZone?.id)
    }
}
