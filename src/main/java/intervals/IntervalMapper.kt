package intervals

import callback.DateRange
import com.ixlevio.R
import extensions.getString

/** The interval the fuel statistics start with, in seconds. */
enum class FuelInterval(val value: Int) {
    DEFAULT(5)
}

/** Turns intervals in seconds into spinner options: (label, seconds). */
object IntervalMapper {
    fun mapToDate(intervals: List<Int>): List<DateRange<String, Int>> =
        intervals.map { DateRange(getString(R.string.interval_seconds_format).format(it), it) }
}
