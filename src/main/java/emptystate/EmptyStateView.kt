package emptystate

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yamme1.R

/**
 * The empty state of a list screen (layout_empty_state, included in the screen as
 * empty_state_layout): an icon, a title, a message and an action hint. The texts given at
 * creation are those of the no-data state until setMessage replaces them.
 */
class EmptyStateView(root: View, title: String, message: String, action: String) {
    private val layout: View = root.findViewById(R.id.empty_state_layout)
    private val icon: ImageView = layout.findViewById(R.id.empty_state_icon)
    private val titleView: TextView = layout.findViewById(R.id.empty_state_title)
    private val messageView: TextView = layout.findViewById(R.id.empty_state_message)
    private val actionView: TextView = layout.findViewById(R.id.empty_state_action)
    private var noData = Triple(title, message, action)

    /** Sets the texts shown; an empty text hides its view. */
    fun setMessage(title: String, message: String, action: String) {
        noData = Triple(title, message, action)
        show(titleView, title)
        show(messageView, message)
        show(actionView, action)
    }

    /** Shows the texts of the no-data state, as last set. */
    fun showNoDataMessage() = setMessage(noData.first, noData.second, noData.third)

    fun setIcon(drawable: Drawable?) = icon.setImageDrawable(drawable)

    fun showEmptyState() {
        layout.visibility = View.VISIBLE
    }

    fun hideEmptyState() {
        layout.visibility = View.GONE
    }

    private fun show(view: TextView, text: String) {
        view.text = text
        view.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }
}
