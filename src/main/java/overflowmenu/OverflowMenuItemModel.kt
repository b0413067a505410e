package overflowmenu

import android.graphics.drawable.Drawable

/** An entry of an overflow (three-dots) menu: its icon (or none), its text and the action it stands for. */
class OverflowMenuItemModel(val icon: Drawable?, val title: String, val type: String? = null, val url: String? = null) {
    // The landing menu's entries carry a "new" mark (visible), a count (badge) and a link (url).
    var visible: Boolean = false
    var badge: String? = null
}
