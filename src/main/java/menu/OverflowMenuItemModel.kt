package menu

/** An entry of an overflow menu: the text shown and the type its listener acts on. */
data class OverflowMenuItemModel(val title: String, val type: String)
