package extensions

import android.content.Context
import android.view.MenuItem
import androidx.core.content.ContextCompat
import com.yamme1.R
import model.ThreeDotIconType

object ThreeDotIconUtils {

    /** Gives the menu item its action's icon, with a red dot while the action is new to the user. */
    @JvmStatic
    fun setMenuIcon(item: MenuItem, type: ThreeDotIconType, context: Context, showNewDot: Boolean) {
        val icon = if (showNewDot && type == ThreeDotIconType.EDIT) R.drawable.ic_menu_edit_new else type.icon
        item.icon = ContextCompat.getDrawable(context, icon)
    }
}
