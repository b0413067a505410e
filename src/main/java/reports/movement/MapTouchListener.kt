/*
 * On each ACTION_DOWN on the movement map, asks the report fragment's config fragment to hide its
 * FAB; every event returns true.
 */
package reports.movement

import android.view.MotionEvent
import com.ixlevio.common.widget.TouchSupportMapFragment

class MapTouchListener(private val fragment: MovementReportFragment) : TouchSupportMapFragment.TouchListener {
    override fun onTouch(event: MotionEvent?): Boolean {
        event?.let {
            if (it.action == MotionEvent.ACTION_DOWN) {
                fragment.configFragment?.hideFabIfShown()
            }
        }
        return true
    }
}
