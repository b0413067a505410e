/*
 * Sorts TaltaZo items by handing this sorter to a new TaltaZoSortComparator.
 */
package taltazo

import com.ixlevio.common.base.ItemSorter
import com.ixlevio.taltazo.model.TaltaZo

class TaltaZoSorterPrimary: ItemSorter<TaltaZo>() {

    override fun createComparator(): Comparator<TaltaZo> {
        return TaltaZoSortComparator(this)
    }
}
