package taltazo

import com.ixlevio.common.base.ItemSorter
import com.ixlevio.taltazo.model.TaltaZo

/**
 * Ordering depends on the sorter's runtime type. A null or unrecognised sorter makes every pair
 * compare as equal. A missing value sorts after a present one.
 */
class TaltaZoSortComparator(sortType: ItemSorter<*>?) : Comparator<TaltaZo> {
    private val sortType: ItemSorter<*>?
    override fun compare(o1: TaltaZo, o2: TaltaZo): Int {
        try {
            if (sortType is TaltaZoSorterSecondary) {
                val lastTxnTs1 = o1.lastTxnTs
                val lastTxnTs2 = o2.lastTxnTs
                // A tag without a timestamp sorts after those with one.
                if (lastTxnTs1 != null && lastTxnTs2 != null)
                    return lastTxnTs1.compareTo(lastTxnTs2)
                return (lastTxnTs1 == null).compareTo(lastTxnTs2 == null)
            } else if (sortType is TaltaZoSorterPrimary) {
                val lastUpdated1 = o1.lastUpdated
                val lastUpdated2 = o2.lastUpdated
                if (lastUpdated1 != null && lastUpdated2 != null)
                    return lastUpdated1.compareTo(lastUpdated2)
                return (lastUpdated1 == null).compareTo(lastUpdated2 == null)
            } else if (sortType is TaltaZoSorter) {
                val status1 = o1.status
                val status2 = o2.status
                if (status1 != null && status2 != null) {
                    // Equal statuses are tie-broken by lastUpdated, a missing one last.
                    if (status1 == status2) {
                        val lastUpdated1 = o1.lastUpdated
                        val lastUpdated2 = o2.lastUpdated
                        if (lastUpdated1 != null && lastUpdated2 != null)
                            return lastUpdated1.compareTo(lastUpdated2)
                        return (lastUpdated1 == null).compareTo(lastUpdated2 == null)
                    }
                    return status1.compareTo(status2)
                }
                return (status1 == null).compareTo(status2 == null)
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
