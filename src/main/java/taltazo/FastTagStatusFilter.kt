package taltazo

import com.ixlevio.common.base.Filter2
import com.ixlevio.taltazo.model.TaltaZo

/** The dispatched tags (status 7), those on their way to the user. */
class FastTagStatusFilter : Filter2<TaltaZo?> {
    override fun matches(item: TaltaZo?): Boolean {
        return item?.status == 7
    }
}
