package util

import java.util.concurrent.TimeUnit

object DateFormatter {

    /** Whether at least this many days have passed since the time (epoch millis); 0 counts as long ago. */
    @JvmStatic
    fun isDaysPassed(sinceMillis: Long, days: Int): Boolean =
        System.currentTimeMillis() - sinceMillis >= TimeUnit.DAYS.toMillis(days.toLong())
}
