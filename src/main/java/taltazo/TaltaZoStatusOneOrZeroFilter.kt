/*
 * Keeps only items with status 1 or 0; a null item never matches.
 */
package taltazo

import com.ixlevio.common.base.Filter2
import com.ixlevio.taltazo.model.TaltaZo

class TaltaZoStatusOneOrZeroFilter: Filter2<TaltaZo?> {

    override fun matches(item: TaltaZo?): Boolean {
        return item?.status == 1 || item?.status == 0
    }
}
