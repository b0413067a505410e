package model

import com.yamme1.R

/** The overflow-menu actions that carry an icon, each with its icon. */
enum class ThreeDotIconType(val icon: Int) {
    EDIT(R.drawable.ic_menu_edit),

    // The landing screen's overflow menu
    THREE_DOT(R.drawable.ic_maint_more)
}
