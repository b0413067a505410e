package taltazo

import com.ixlevio.common.base.ItemSorter
import com.ixlevio.taltazo.model.TaltaZo

/** The list's default order: by status, and tags of one status by when they last changed. */
class TaltaZoSorter : ItemSorter<TaltaZo>() {
    override fun createComparator(): Comparator<TaltaZo> {
        return TaltaZoSortComparator(this)
    }
}
