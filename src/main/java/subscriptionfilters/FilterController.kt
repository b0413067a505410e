package subscriptionfilters

import com.google.android.material.tabs.TabLayout
import com.ixlevio.common.model.ActionableTab
import tabs.CustomTabsBar
import tabs.FilterTabListener

/**
 * The expiry tabs of the renewal list (tabs in the order given, each label with its count); tells
 * the listener which tab the user picks and remembers it. A tab is known by its id (-1 all,
 * 0 expired, 1 expiring), which its FilterTab carries as index.
 */
class FilterController(
    tabs: List<ActionableTab>,
    private val tabsBar: CustomTabsBar,
    private val listener: FilterTabListener,
) {
    private var currentIndex = tabs.firstOrNull()?.id ?: 0

    init {
        showTabs(tabs)
        tabsBar.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = listener.onTabSelected(filterTab(tab))
            override fun onTabUnselected(tab: TabLayout.Tab) = listener.onTabUnselected(filterTab(tab))
            override fun onTabReselected(tab: TabLayout.Tab) = listener.onTabReselected(filterTab(tab))
        })
    }

    private fun label(tab: ActionableTab) = "${tab.name} (${tab.subTitle})"

    private fun showTabs(tabs: List<ActionableTab>) {
        tabs.forEach { tabsBar.tabLayout.addTab(tabsBar.tabLayout.newTab().setText(label(it)).setTag(it.id), false) }
    }

    private fun filterTab(tab: TabLayout.Tab): CustomTabsBar.FilterTab {
        val id = tab.tag as Int
        return CustomTabsBar.FilterTab(id, tab.text?.toString() ?: "", id)
    }

    fun currentTabIndex(): Int = currentIndex

    /** Selects the tab of this id. */
    fun selectTab(index: Int) {
        (0 until tabsBar.tabLayout.tabCount).map { tabsBar.getTabAt(it) }.firstOrNull { it?.tag == index }?.select()
    }

    fun onTabChanged(index: Int) {
        currentIndex = index
    }

    /** New labels (new counts) for the same tabs; the selection stays. */
    fun updateTabs(tabs: List<ActionableTab>) {
        tabs.forEachIndexed { i, tab -> tabsBar.getTabAt(i)?.text = label(tab) }
    }
}
