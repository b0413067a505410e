/*
 * Sorts TaltaZo items through a new TaltaZoSortComparator that receives this secondary sorter.
 */
package taltazo

import com.ixlevio.common.base.ItemSorter
import com.ixlevio.taltazo.model.TaltaZo

class TaltaZoSorterSecondary: ItemSorter<TaltaZo>() {

    override fun createComparator(): Comparator<TaltaZo> {
        return TaltaZoSortComparator(this)
    }
}
