package util

import extensions.toEpochMillis
import java.util.concurrent.TimeUnit

object DateFormatter {

    // A time (epoch millis) as a date-time of the device's time zone.
    @JvmStatic
    fun toDateTime(epochMillis: Long): org.joda.time.DateTime = org.joda.time.DateTime(epochMillis)

    /** Whether at least this many days have passed since the time (epoch millis); 0 counts as long ago. */
    @JvmStatic
    fun isDaysPassed(sinceMillis: Long, days: Int): Boolean =
        System.currentTimeMillis() - sinceMillis >= TimeUnit.DAYS.toMillis(days.toLong())

    // A payment's time (epoch millis, as text) as its status sheet shows it; blank when unknown.
    @JvmStatic
    fun formatEpoch(epochMillis: String?): String = epochMillis?.toLongOrNull()?.let {
        java.text.SimpleDateFormat("dd MMM yyyy, hh:mm a", java.util.Locale.ENGLISH).format(java.util.Date(it))
    } ?: ""

    // Times and durations as the reports show them.

    /** A visit to a screen shorter than this (millis) does not count as its use. */
    const val MIN_SCREEN_TIME = 5_000L

    // LANDING (landing-more): the calendar day of a time (epoch millis), in the device's time zone, to tell
    // whether two times fall on the same day.
    @JvmStatic
    fun dayKey(millis: Long): String = java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(java.util.Date(millis))

    /** The day of a time (epoch millis): "Today", "Yesterday" or its date. */
    @JvmStatic
    fun formatTime(millis: Long): String {
        val day = java.util.Calendar.getInstance().apply { timeInMillis = millis }
        val today = java.util.Calendar.getInstance()
        fun sameDay(a: java.util.Calendar, b: java.util.Calendar) =
            a.get(java.util.Calendar.YEAR) == b.get(java.util.Calendar.YEAR) && a.get(java.util.Calendar.DAY_OF_YEAR) == b.get(java.util.Calendar.DAY_OF_YEAR)
        val context = com.ixlevio.common.application.LocoApplication.getAppContext()
        if (sameDay(day, today)) return context.getString(com.yamme1.R.string.today)
        today.add(java.util.Calendar.DAY_OF_YEAR, -1)
        if (sameDay(day, today)) return context.getString(com.yamme1.R.string.yesterday)
        return formats.DateFormats.dateFormat.format(java.util.Date(millis))
    }

    /**
     * A duration given in seconds as "1d 2h 5m" (days only when dayFormat, else counted in hours),
     * with an arrow in front when showArrow; "0m" below a minute or for a text that is no number.
     */
    @JvmStatic
    fun formatDuration(seconds: String, showArrow: Boolean, dayFormat: Boolean): String {
        val total = seconds.toLongOrNull()?.coerceAtLeast(0) ?: 0
        val days = if (dayFormat) total / 86_400 else 0
        val hours = (total - days * 86_400) / 3_600
        val minutes = total % 3_600 / 60
        val parts = listOfNotNull(
            days.takeIf { it > 0 }?.let { "${it}d" },
            hours.takeIf { it > 0 }?.let { "${it}h" },
            minutes.takeIf { it > 0 || (days == 0L && hours == 0L) }?.let { "${it}m" }
        )
        return (if (showArrow) "→ " else "") + parts.joinToString(" ")
    }

    // How long ago something happened, from the time that has passed since (in ms).
    fun formatElapsed(elapsedMillis: Long, context: android.content.Context): String {
        val now = System.currentTimeMillis()
        return android.text.format.DateUtils.getRelativeTimeSpanString(
            now - elapsedMillis, now, android.text.format.DateUtils.MINUTE_IN_MILLIS
        ).toString()
    }

    // A duration in seconds as "1h 5m" (today's report); a hyphen when unknown.
    fun formatDuration(seconds: Long?, resources: android.content.res.Resources): String =
        seconds?.let { formatDuration(it.toString(), false, false) } ?: resources.getString(com.yamme1.R.string.hyphen_no_data)

    // How long ago a time (epoch seconds or ms) was, as the live view shows a movement's start.
    fun getRelativeTime(since: Long, context: android.content.Context): String =
        getTimeAgo(if (since < 100_000_000_000L) since * 1000 else since, context)

    // How long ago a time (epoch seconds or ms) was, as the vehicle list row shows a movement's start.
    fun getTimeAgo(since: Long, context: android.content.Context): String =
        formatElapsed(System.currentTimeMillis() - since.toEpochMillis(), context)

    // How long it takes to reach a nearby vehicle (seconds), as "1h 5m"; blank when unknown.
    @JvmStatic
    fun formatTime(seconds: Int?, context: android.content.Context?): String =
        seconds?.let { formatDuration(it.toString(), false, false) } ?: ""
}
