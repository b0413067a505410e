package extensions

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ixlevio.common.application.LocoApplication

// The landing screen's theme, pager and tab titles.

/** Sets the activity's theme (before its views are inflated). */
fun Activity.applyTheme(themeRes: Int) = setTheme(themeRes)

/** The pager's pages show no over-scroll glow at the ends. */
fun ViewPager2.configureScroll() {
    (getChildAt(0) as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER
}

/** The pages follow the locale's direction (right to left where the language reads so). */
fun ViewPager2.configureLayout() {
    layoutDirection = View.LAYOUT_DIRECTION_LOCALE
}

/** A tab title as the tabs show it: each word capitalised ("toll tags" -> "Toll Tags"). */
fun String.formatTitle(): String = StringUtils.toTitleCase(this)

fun String.toTitleCase(): String = StringUtils.toTitleCase(this)

/** A string resource, for code without a Context at hand. */
fun stringOf(resId: Int): String = LocoApplication.getAppContext().getString(resId)
