package app.formatting

import util.DateFormatter

/** A number of seconds as a duration, e.g. "1h 5m" (DateFormatter.formatDuration). */
fun String.formatSeconds(showArrow: Boolean, dayFormat: Boolean): String =
    DateFormatter.formatDuration(this, showArrow, dayFormat)

/** The day of a time (epoch millis): today, yesterday or its date. */
fun Long.relativeDateFormat(): CharSequence = DateFormatter.formatTime(this)
