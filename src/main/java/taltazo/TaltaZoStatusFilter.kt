/*
 * Accepts only non-null TaltaZo items whose status equals 11.
 */
package taltazo

import com.ixlevio.common.base.Filter2
import com.ixlevio.taltazo.model.TaltaZo

class TaltaZoStatusFilter : Filter2<TaltaZo?> {
    override fun matches(value: TaltaZo?): Boolean {
        return value?.status?.equals(11) == true
    }
}
