/*
 * Smooth scroller that snaps the target item to the list's start when it scrolls.
 */
package reports.movement

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class TopSnapScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
