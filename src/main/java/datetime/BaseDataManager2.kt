package datetime

import common.DateFilter
import java.util.Calendar

/** The time ranges the vehicle screens ask for (epoch ms). */
class BaseDataManager2 {

    /** From the start of today to now. */
    fun getTodayTs(): DateFilter<Long, Long> {
        val start = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return DateFilter(start.timeInMillis, System.currentTimeMillis())
    }
}
