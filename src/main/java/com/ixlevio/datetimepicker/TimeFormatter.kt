package com.ixlevio.datetimepicker

import android.content.Context
import android.text.format.DateFormat
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/** Prints the pickers' times in the device's 12 or 24 hour form, in each time's own zone. */
class TimeFormatter(context: Context) {

    private val timePattern = if (DateFormat.is24HourFormat(context)) "HH:mm" else "hh:mm a"

    fun printTime(dateTime: DateTime): String = DateTimeFormat.forPattern(timePattern).print(dateTime)

    fun printDateTime(dateTime: DateTime): String =
        DateTimeFormat.forPattern("d MMM yyyy, $timePattern").print(dateTime)
}
