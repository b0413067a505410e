package adapter

import android.view.LayoutInflater
import com.ixlevio.common.model.ActionableTab
import listener.VehicleListListener
import tabs.ActionableTabsBaseAdapter
import tabs.CustomTabsBar

/**
 * The vehicle list's status tabs with their counts: picking a tab tells the list which filter to
 * apply; a pie chart slice or legend picks the tab of its name.
 */
class VehicleAdapterController(
    private val listener: VehicleListListener,
    statusPanel: CustomTabsBar?,
    private var filterTabs: List<ActionableTab>,
    inflater: LayoutInflater
) : ActionableTabsBaseAdapter(filterTabs, requireNotNull(statusPanel)) {

    private var tabsBar: CustomTabsBar? = statusPanel

    init {
        setupTabs()
    }

    override fun attachTabListeners(tab: CustomTabsBar.Tab?) {
        tab?.setTabSelectedListener(object : CustomTabsBar.OnTabSelectedListener {
            override fun onTabSelected(tab: CustomTabsBar.Tab?) {
                tab?.markSelected()
                tab?.let { listener.onTabSelected(it.getTabId()) }
            }

            override fun onTabUnselected(tab: CustomTabsBar.Tab?) {
                tab?.markUnselected()
            }

            override fun onTabReselected(tab: CustomTabsBar.Tab?) {
                tab?.let { listener.onTabReselected(it.getTabId()) }
            }
        })
    }

    /** New counts for the same tabs. */
    fun setFilterTabs(tabs: List<ActionableTab>) {
        filterTabs = tabs
        updateTabs(tabs)
    }

    /** Picks the tab whose name is the legend's (case aside); another name changes nothing. */
    fun filterByLegend(legend: String) {
        val id = filterTabs.firstOrNull { it.name.equals(legend, ignoreCase = true) }?.id ?: return
        tabsBar?.getTab(id)?.let {
            tabsBar?.selectTab(it)
            tabsBar?.scrollToTab(it)
        }
    }

    /** Lets go of the tab bar when the list's view goes. */
    fun release() {
        tabsBar = null
    }
}
