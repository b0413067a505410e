package app.wallet.sort

import records.SortItem
import java.util.Comparator

class StartedTsComparator : Comparator<SortItem> {
    override fun compare(first: SortItem?, second: SortItem?): Int {
        // The primary record's start time wins; the secondary one is narrowed to Int. A null first
        // time makes the pair compare equal.
        val ts0 = if (first?.primaryRecord != null) first?.primaryRecord?.startedTs else first?.secondaryRecord?.startedTS?.toInt()

        val ts1 = if (second?.primaryRecord != null) second?.primaryRecord?.startedTs else second?.secondaryRecord?.startedTS?.toInt()

        //COMMENT - diff value is positive if ts1> ts0 so sort descending first (timestamp)
        return ts0?.let {
            (ts1?.compareTo(it)?.takeIf { it != 0 } ?: ts1?.minus(it))
        } ?: 0

    }

}
