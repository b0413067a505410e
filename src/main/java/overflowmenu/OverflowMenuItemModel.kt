package overflowmenu

import android.graphics.drawable.Drawable

/** An entry of an overflow (three-dots) menu: its icon (or none), its text and the action it stands for. */
class OverflowMenuItemModel(val icon: Drawable?, val title: String, val type: String? = null)
