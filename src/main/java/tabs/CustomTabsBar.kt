package tabs

import android.content.Context
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout

/** A scrollable row of filter tabs (a TabLayout) added to the container it is given. */
class CustomTabsBar(context: Context, container: ViewGroup?) {
    val tabLayout = TabLayout(context).apply { tabMode = TabLayout.MODE_SCROLLABLE }

    init {
        container?.removeAllViews()
        container?.addView(tabLayout)
    }

    /** Enables or disables every tab. */
    fun enableTabs(enabled: Boolean) {
        tabLayout.isEnabled = enabled
        for (i in 0 until tabLayout.tabCount) tabLayout.getTabAt(i)?.view?.isEnabled = enabled
    }

    fun getTabAt(index: Int): TabLayout.Tab? = tabLayout.getTabAt(index)

    fun selectTab(tab: TabLayout.Tab) = tabLayout.selectTab(tab)

    /** One filter tab: the filter it stands for (id), its label and its place in the bar. */
    class FilterTab(val id: Int, val name: String, private val index: Int = 0) {
        fun getIndex(): Int = index
    }
}
