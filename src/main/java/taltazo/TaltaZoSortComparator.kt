package taltazo

import com.ixlevio.common.base.ItemSorter
import com.ixlevio.taltazo.model.TaltaZo

/**
 * Ordering depends on the sorter's runtime type. A null or unrecognised sorter makes every pair
 * compare as equal.
 */
class TaltaZoSortComparator(sortType: ItemSorter<*>?) : Comparator<TaltaZo> {
    private val sortType: ItemSorter<*>?
    override fun compare(o1: TaltaZo, o2: TaltaZo): Int {
        try {
            if (sortType is TaltaZoSorterSecondary) {
                val lastTxnTs1 = o1.lastTxnTs
                val lastTxnTs2 = o2.lastTxnTs
                // If either timestamp is null, the comparison falls through and returns 0.
                if (lastTxnTs1 != null && lastTxnTs2 != null)
                    return lastTxnTs1.compareTo(lastTxnTs2)
            } else if (sortType is TaltaZoSorterPrimary) {
                val lastUpdated1 = o1.lastUpdated
                val lastUpdated2 = o2.lastUpdated
                if (lastUpdated1 != null && lastUpdated2 != null)
                    return lastUpdated1.compareTo(lastUpdated2)
            } else if (sortType is TaltaZoSorter) {
                val status1 = o1.status
                val status2 = o2.status
                if (status1 != null && status2 != null) {
                    // Equal statuses are tie-broken by lastUpdated. If either lastUpdated is null,
                    // the status comparison below returns 0 anyway.
                    if (status1 == status2) {
                        val lastUpdated1 = o1.lastUpdated
                        val lastUpdated2 = o2.lastUpdated
                        if (lastUpdated1 != null && lastUpdated2 != null)
                            return lastUpdated1.compareTo(lastUpdated2)
                    }
                    return status1.compareTo(status2)
                }
            }
        } catch (e: Exception) {

        }
        // Any exception thrown above also ends here, so the pair counts as equal.
        return 0
    }

    init {
        this.sortType = sortType
    }
}
