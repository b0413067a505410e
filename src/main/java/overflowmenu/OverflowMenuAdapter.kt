/*
 * Renders each overflow menu entry as a single TextView, reusing a recycled TextView when one is
 * passed in.
 */
package overflowmenu

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixlevio.common.customviews.powermenu.MenuBaseAdapter

/** Draws each overflow menu entry as its icon beside its text. */
class OverflowMenuAdapter : MenuBaseAdapter<OverflowMenuItemModel>() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        return ((convertView as? TextView) ?: TextView(parent.context)).apply {
            // A badge shows in parentheses: title Alerts with badge 3 reads "Alerts (3)".
            text = item.badge?.let { "${item.title} ($it)" } ?: item.title
            // 12dp in pixels for this display, used both as padding and as the gap between icon
            // and text.
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
            setPadding(padding, padding, padding, padding)
            compoundDrawablePadding = padding
            setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null)
        }
    }
}
