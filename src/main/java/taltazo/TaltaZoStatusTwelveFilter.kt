/*
 * Matches items whose status is exactly 12; a null item never matches.
 */
package taltazo

import com.ixlevio.common.base.Filter2
import com.ixlevio.taltazo.model.TaltaZo

class TaltaZoStatusTwelveFilter: Filter2<TaltaZo?> {

    override fun matches(item: TaltaZo?): Boolean {
        return item?.status == 12
    }
}
