/*
 * Matches only tags whose status is 3 or 6, so a null tag never matches.
 */
package taltazo

import com.ixlevio.common.base.Filter2
import com.ixlevio.taltazo.model.TaltaZo

class TaltaZoIncludeFilter : Filter2<TaltaZo?> {
    override fun matches(obj: TaltaZo?): Boolean {
        return obj?.status == 3 || obj?.status == 6
    }
}
