/*
 * Matches a tag unless the tag is null or its status is 1, 0 or 12. A tag with a null status
 * matches.
 */
package taltazo

import com.ixlevio.common.base.Filter2
import com.ixlevio.taltazo.model.TaltaZo

class TaltaZoExcludeFilter : Filter2<TaltaZo?> {
    override fun matches(obj: TaltaZo?): Boolean {
        return if (obj == null) {
            false
        } else obj.status != 1 && obj.status != 0 && obj.status != 12
    }
}
