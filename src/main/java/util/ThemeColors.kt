package util

import androidx.core.content.ContextCompat
import com.ixlevio.common.application.LocoApplication
import com.yamme1.R

/** The app's theme colours, for views coloured in code. */
object ThemeColors {

    @JvmStatic
    fun getPrimaryColor(): Int = ContextCompat.getColor(LocoApplication.getAppContext(), R.color.colorPrimary)

    /** The colour of the app's theme (its primary colour), for accents drawn in code. */
    @JvmStatic
    fun getThemeColor(): Int = getPrimaryColor()

    // A colour of the app's palette, by its resource.
    @JvmStatic
    fun getThemeColor(colorRes: Int): Int = ContextCompat.getColor(LocoApplication.getAppContext(), colorRes)

    // Widgets: the shorter names the widgets call, and a colour made translucent.

    @JvmStatic
    fun primaryColor(): Int = getPrimaryColor()

    @JvmStatic
    fun primary(): Int = getPrimaryColor()

    /** The colour with its alpha replaced (0 transparent .. 255 opaque). */
    @JvmStatic
    fun withAlpha(color: Int, alpha: Int): Int = androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha)

    // The background of a selected list row.

    /** The primary colour, faint, behind the selected row of a list. */
    @JvmStatic
    fun highlightColor(): Int = withAlpha(getPrimaryColor(), 40)

    // The helpdesk menu's icons and the upload box's title take the theme's colours.

    /** Tints the icons of the menu's items with the primary colour. */
    @JvmStatic
    fun applyMenuTheme(menu: android.view.Menu) {
        for (i in 0 until menu.size()) menu.getItem(i).icon?.mutate()?.setTint(getPrimaryColor())
    }

    /** The colour of body text. */
    @JvmStatic
    fun textColor(): Int = ContextCompat.getColor(LocoApplication.getAppContext(), R.color.grey_01)
}
