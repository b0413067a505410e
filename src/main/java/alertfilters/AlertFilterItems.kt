package alertfilters

import com.ixlevio.alertsAndSubscriptions.model.Alert
import com.ixlevio.common.base.Filter2

/** Keeps the critical alert types. */
class CriticalFilterItem : Filter2<Alert> {
    override fun matches(item: Alert): Boolean = item.subCategory == CRITICAL
}

/** Keeps the alert types that are not critical. */
class NonCriticalFilterItem : Filter2<Alert> {
    override fun matches(item: Alert): Boolean = item.subCategory != CRITICAL
}

private const val CRITICAL = "critical"
