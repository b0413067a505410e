package taltazo

import com.ixlevio.common.base.ItemFilter
import com.ixlevio.taltazo.model.TaltaZo

class TaltaZoStatusTwelveFilter: ItemFilter<TaltaZo> {

    /**
     * A null item or a null status is rejected.
     */
    override fun accept(item: TaltaZo?): Boolean {
        return item?.status == 12
    }
}
