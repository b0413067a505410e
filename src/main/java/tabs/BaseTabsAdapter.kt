package tabs

import android.graphics.Typeface
import android.view.Gravity
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Shows a list of items as tabs of a CustomTabsBar: each tab shows the item's name over its
 * subtitle (a count) in the item's colour. A subclass names these parts and attaches the listener
 * of each tab.
 */
abstract class BaseTabsAdapter<T>(private var tabList: List<T>, private val tabsBar: CustomTabsBar) {

    abstract fun getTabId(tab: T?): Int

    abstract fun getTabName(tab: T?): String

    abstract fun getTabColor(tab: T?): Int

    abstract fun getTabBadge(tab: T?): Int

    abstract fun getTabSubTitle(tab: T?): String

    abstract fun getTabType(tab: T?): Byte

    abstract fun createAdapter(list: MutableList<T>?): ArrayAdapter<T>?

    abstract fun onTabsCleared()

    abstract fun onTabsChanged(baseTabInfo: CustomTabsBar.BaseTabInfo?)

    abstract fun attachTabListeners(tab: CustomTabsBar.Tab?)

    /** Builds a tab for each item. */
    fun setupTabs() {
        tabsBar.clearTabs()
        onTabsCleared()
        tabList.forEach { item ->
            val tab = tabsBar.addTab(getTabId(item), TextView(tabsBar.tabLayout.context).apply { gravity = Gravity.CENTER })
            showItem(tab, item)
            attachTabListeners(tab)
        }
    }

    /** Shows the new items (e.g. with new counts) on the tabs of the same ids. */
    fun updateTabs(list: List<T>) {
        tabList = list
        list.forEach { item ->
            tabsBar.getTab(getTabId(item))?.let {
                showItem(it, item)
                onTabsChanged(CustomTabsBar.BaseTabInfo(it))
            }
        }
    }

    private fun showItem(tab: CustomTabsBar.Tab, item: T) {
        (tab.tab.customView as TextView).apply {
            val subTitle = getTabSubTitle(item)
            text = if (subTitle.isEmpty()) getTabName(item) else "${getTabName(item)}\n$subTitle"
            setTypeface(null, if (getTabBadge(item) > 0) Typeface.BOLD else Typeface.NORMAL)
            getTabColor(item).takeIf { it != 0 }?.let { setTextColor(ContextCompat.getColor(context, it)) }
        }
    }
}
