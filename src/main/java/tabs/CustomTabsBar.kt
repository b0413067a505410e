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

    /** Selects the tab; null leaves no tab selected. */
    fun selectTab(tab: TabLayout.Tab?) = tabLayout.selectTab(tab)

    // The vehicle list sets how its status tabs lay out (a TabLayout mode).
    fun setup(tabMode: Int) {
        tabLayout.tabMode = tabMode
    }

    // The alert list's search keeps the selected tab and selects it again.
    val selectedTabPosition: Int
        get() = tabLayout.selectedTabPosition

    // Tabs added by a BaseTabsAdapter, found by their id, each telling its own listener.

    private val idTabs = mutableListOf<Tab>()

    /** A tab added by a BaseTabsAdapter: the filter's id and the listener told when it is picked. */
    class Tab(val tab: TabLayout.Tab, private val id: Int) {
        internal var listener: OnTabSelectedListener? = null

        fun getTabId(): Int = id

        fun setTabSelectedListener(listener: OnTabSelectedListener) {
            this.listener = listener
        }

        fun markSelected() {
            tab.view.isSelected = true
        }

        fun markUnselected() {
            tab.view.isSelected = false
        }
    }

    interface OnTabSelectedListener {
        fun onTabSelected(tab: Tab?)

        fun onTabUnselected(tab: Tab?)

        fun onTabReselected(tab: Tab?)
    }

    /** The tab a change concerns. */
    class BaseTabInfo(val tab: Tab?)

    private val idTabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) = idTab(tab).let { it?.listener?.onTabSelected(it) } ?: Unit

        override fun onTabUnselected(tab: TabLayout.Tab) = idTab(tab).let { it?.listener?.onTabUnselected(it) } ?: Unit

        override fun onTabReselected(tab: TabLayout.Tab) = idTab(tab).let { it?.listener?.onTabReselected(it) } ?: Unit
    }

    private fun idTab(tab: TabLayout.Tab) = idTabs.firstOrNull { it.tab == tab }

    /** Adds a tab showing view, for the filter id, unselected. */
    fun addTab(id: Int, view: android.view.View): Tab {
        if (idTabs.isEmpty()) {
            tabLayout.removeOnTabSelectedListener(idTabListener)
            tabLayout.addOnTabSelectedListener(idTabListener)
        }
        val tab = Tab(tabLayout.newTab().setCustomView(view), id)
        idTabs.add(tab)
        tabLayout.addTab(tab.tab, false)
        return tab
    }

    fun clearTabs() {
        idTabs.clear()
        tabLayout.removeAllTabs()
    }

    fun getTabs(): List<Tab> = idTabs

    fun getTab(id: Int): Tab? = idTabs.firstOrNull { it.getTabId() == id }

    fun selectTab(tab: Tab?) {
        tab?.tab?.select()
    }

    fun scrollToTab(tab: Tab?) {
        tab?.let { tabLayout.setScrollPosition(it.tab.position, 0f, true) }
    }

    // The toll-tag list reads and picks its filter by id.
    fun getSelectedTab(): Int? = idTabs.firstOrNull { it.tab.isSelected }?.getTabId()

    fun setSelectedTab(id: Int) = selectTab(getTab(id))

    /** One filter tab: the filter it stands for (id), its label and its place in the bar. */
    class FilterTab(val id: Int, val name: String, private val index: Int = 0) {
        fun getIndex(): Int = index
    }
}
