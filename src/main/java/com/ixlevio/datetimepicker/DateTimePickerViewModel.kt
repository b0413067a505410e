/*
 * Keeps the state of a date and time picker screen and turns it into bound texts and a result
 * intent. handleArgs reads the time zone, the bounds, the time-picker flag and an optional default
 * from the arguments. Each value pushed into defaultDate reaches onDateTimeEmitted, which fills
 * the date and time texts and hasStartDate. updateSelectedDates puts the chosen day into
 * defaultDate, keeping any time already chosen. validateAndSetDateTime checks values against the
 * bounds and posts an error instead, and createResultIntent returns the current value and zone id.
 */
package com.ixlevio.datetimepicker

import com.ixlevio.R
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.subjects.BehaviorSubject
import java.util.Date
import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class DateTimePickerViewModel(
    private val timeFormatter: TimeFormatter,
    val resources: Resources,
    val userTimezone: String
) : ViewModel() {
    /**
     * Filled by onDateTimeEmitted from each defaultDate value, and set to null when no date is
     * chosen.
     */
    val selectedDateText = ObservableField<String>()
    val selectedTimeText = ObservableField<String>()
    /**
     * True only while a date is shown in the texts.
     */
    val hasStartDate = ObservableBoolean()
    val isCompletable = ObservableBoolean()

    val dateFormatter: DateTimeFormatter = DateTimeFormat.mediumDate()

    // Date selection data
    internal var timeZone: TimeZone? = TimeZone.getTimeZone(userTimezone)
    /**
     * A BehaviorSubject keeps the latest value, so createResultIntent and updateSelectedDates can
     * read it later; updateSelectedDates can replace this field with a new subject.
     */
    internal var defaultDate: BehaviorSubject<DateTime> = BehaviorSubject.create()
    internal var minDateTime: DateTime = DateTime.now(DateTimeZone.forTimeZone(timeZone))
    internal var maxDateTime: DateTime = DateTime.now(DateTimeZone.forTimeZone(timeZone))
    val showTimePicker = ObservableField<Boolean>()
    val errorMessage = MutableLiveData<String>()

    /**
     * The same keys are used for the incoming argument bundle and the result intent.
     */
    companion object {
        val KEY_DEFAULT_TIME_IN_MILLIS = "defaultTimeInMillis"
        val KEY_SELECTED_TIME_IN_MILLIS = "selectedTimeInMillis"
        val KEY_DEFAULT_END_TIME_IN_MILLIS = "endTimeInMillis"
        val KEY_MIN_DATE_IN_MILLIS = "minDateInMillis"
        val KEY_MAX_DATE_IN_MILLIS = "maxDateInMillis"
        val KEY_SHOW_TIME_PICKER = "showTimePicker"
        val KEY_MAX_DAY_RANGE = "max_day_range"
        val KEY_TIME_ZONE = "timeZone"
    }

    init {
        // Subscribing here makes every later onNext update the texts; a subject created in
        // updateSelectedDates needs its own subscription.
        defaultDate.subscribe {
            onDateTimeEmitted(it, selectedDateText, selectedTimeText, hasStartDate)
        }
        isCompletable.set(defaultDate != null)
    }

    fun createResultIntent(): Intent {
        val intent = Intent()
        // When no date is chosen the value is a null Long, so the key is still stored, with a null
        // value.
        intent.putExtra(
            KEY_SELECTED_TIME_IN_MILLIS,
            defaultDate.value?.millis
        )
        intent.putExtra(KEY_TIME_ZONE, timeZone?.id)
        return intent
    }

    /**
     * Reads the picker's settings from the given arguments
     */
    fun handleArgs(arguments: Bundle) {
        val timeZoneId = arguments.getString(KEY_TIME_ZONE)
        // If a bound key is missing, getLong falls back to the bound that is already set.
        val minDateInMillis = arguments.getLong(
            KEY_MIN_DATE_IN_MILLIS,
            minDateTime.millis
        )
        val maxDateInMillis = arguments.getLong(
            KEY_MAX_DATE_IN_MILLIS,
            maxDateTime.millis
        )
        timeZone = TimeZone.getTimeZone(timeZoneId)
        minDateTime = if (minDateInMillis == 1483209000000) {
            DateTime(minDateInMillis, DateTimeZone.forTimeZone(timeZone))
        } else {
            minDateTime.minus(minDateInMillis)
        }
        maxDateTime = maxDateTime.plus(maxDateInMillis)
        showTimePicker.set(
            arguments.getBoolean(
                KEY_SHOW_TIME_PICKER, showTimePicker.get() ?: false
            )
        )
        // Default date is set after min and max date. The intent stores the key even for no
        // default (a null extra), which is no default date.
        if (arguments.get(KEY_DEFAULT_TIME_IN_MILLIS) != null) {
            // The default is not checked against the bounds; it goes straight to the subscription,
            // which updates the texts.
            defaultDate.onNext(
                DateTime(
                    arguments.getLong(KEY_DEFAULT_TIME_IN_MILLIS),
                    DateTimeZone.forTimeZone(timeZone)
                )
            )
        }
    }

    private fun isDateTimeValid(dateTime: DateTime): Boolean {
        // Both bounds are inclusive: a value equal to maxDateTime or minDateTime is valid.
        val minDateTime = minDateTime
        return dateTime.compareTo(maxDateTime) <= 0
                && dateTime.compareTo(minDateTime) >= 0
    }

    fun onDateTimeEmitted(
        time: DateTime?,
        dateText: androidx.databinding.ObservableField<String>,
        timeText: androidx.databinding.ObservableField<String>,
        visibility: androidx.databinding.ObservableBoolean
    ) {
        // A null time hides the start date and clears both texts.
        if (time != null) {
            visibility.set(true)
            dateText.set(dateFormatter.print(time))
            timeText.set(timeFormatter.printTime(time))
        } else {
            visibility.set(false)
            dateText.set(null)
            timeText.set(null)
        }
    }

    fun updateSelectedDates(selectedDates: List<Date>) {
        if (selectedDates.isEmpty()) {
            // A subject can't carry null: no date is a new subject without a value, and the texts
            // are cleared.
            defaultDate = BehaviorSubject.create<DateTime>().also { subject ->
                subject.subscribe { onDateTimeEmitted(it, selectedDateText, selectedTimeText, hasStartDate) }
            }
            onDateTimeEmitted(null, selectedDateText, selectedTimeText, hasStartDate)
            return
        }

        // The first date's millis are read as wall-clock fields in the device's default zone, and
        // those same fields are then placed in the picker's zone. Only the first entry of the list
        // is used.
        val startDateTimeValue: () -> DateTime = {
            LocalDateTime(
                selectedDates.first().time
            ).toDateTime(DateTimeZone.forTimeZone(timeZone))
        }
        defaultDate.onNext(
            // If default time is set, use that time instead of midnight
            if (defaultDate.hasValue()) {
                // withFields replaces only the time of day. For example, a selected day at
                // midnight plus an earlier value at 14:30 gives that day at 14:30.
                startDateTimeValue().withFields(defaultDate.value?.toLocalTime())
            } else {
                startDateTimeValue()
            }
        )
    }

    fun validateAndSetDateTime(
        dateTime: BehaviorSubject<DateTime>,
        newValue: DateTime
    ) {
        // An invalid value leaves the subject unchanged; the error goes out through errorMessage
        // instead.
        if (validateDateTime(newValue)) {
            dateTime.onNext(newValue)
        }
    }

    fun validateDateTime(dateTime: DateTime): Boolean {
        val dateTimeValid = isDateTimeValid(dateTime)
        if (dateTimeValid) {
            return true
        } else {
            // The message shows both bounds, formatted by timeFormatter.
            val validationMessage = String.format(
                resources.getString(R.string.invalid_date_message),
                timeFormatter.printDateTime(minDateTime),
                timeFormatter.printDateTime(maxDateTime)
            )
            // postValue delivers the value on the main thread, so this may be called from a
            // background thread.
            errorMessage.postValue(validationMessage)
        }
        return false
    }
}
