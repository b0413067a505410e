package com.ixlevio.common.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MenuItem
import androidx.core.content.ContextCompat
import com.google.android.material.bottomnavigation.BottomNavigationView

/** A bottom navigation bar whose items can show a badged icon (a "new" dot) in place of their own. */
class LocoBottomNavigationView(context: Context, attrs: AttributeSet? = null) : BottomNavigationView(context, attrs) {
    private val plainIcons = HashMap<Int, Drawable?>()

    fun showBadgeIcon(item: MenuItem, badgeIcon: Int) {
        if (!plainIcons.containsKey(item.itemId)) plainIcons[item.itemId] = item.icon
        item.icon = ContextCompat.getDrawable(context, badgeIcon)
    }

    /** Puts back the item's own icon when it shows [badgeIcon]. */
    fun hideBadgeIcon(item: MenuItem, badgeIcon: Int) {
        if (plainIcons.containsKey(item.itemId)) item.icon = plainIcons.remove(item.itemId)
    }

    /** Redraws the items' icons, e.g. after their tint has changed. */
    fun refreshIcons() {
        for (i in 0 until menu.size()) menu.getItem(i).let { it.icon = it.icon }
    }
}
