/*
 * Feeds ActionableTab models into a CustomTabsBar through BaseTabsAdapter, supplying each tab's
 * id, name, colour, subtitle and type, with fixed fallbacks when the tab is null. Tabs are set up
 * during construction. Selecting a tab marks it and forwards its id to the MaintenanceFragment
 * through onFilterTabSelected.
 */
package app.actionable

import android.widget.ArrayAdapter
import com.ixlevio.common.model.ActionableTab
import com.yamme1.R
import tabs.CustomTabsBar
import maintenance.ui.MaintenanceFragment
import tabs.BaseTabsAdapter

class FilterTabsAdapter(
    private val actionableTabList: List<ActionableTab>,
    private val customTabsBar: CustomTabsBar,
    private val actionableListener: MaintenanceFragment,
) : BaseTabsAdapter<ActionableTab>(actionableTabList, customTabsBar) {
    /**
     * setupTabs runs here, after the constructor properties are assigned, so any override it
     * reaches can already read the tab list and the bar.
     */
    init {
        setupTabs()
    }

    override fun getTabId(tab: ActionableTab?): Int {
        return tab?.id ?: 0
    }

    override fun getTabName(tab: ActionableTab?): String {
        return tab?.name ?: ""
    }

    override fun getTabColor(tab: ActionableTab?): Int {
        return tab?.color ?: R.color.black_alpha_50
    }

    override fun getTabBadge(tab: ActionableTab?): Int {
        return 0
    }

    override fun getTabSubTitle(tab: ActionableTab?): String {
        return tab?.subTitle ?: ""
    }

    override fun getTabType(tab: ActionableTab?): Byte {
        return tab?.type ?: 0
    }

    override fun createAdapter(list: MutableList<ActionableTab>?): ArrayAdapter<ActionableTab>? {
        return null
    }

    override fun onTabsCleared() {
    }

    override fun onTabsChanged(baseTabInfo: CustomTabsBar.BaseTabInfo?) {
    }

    /**
     * actionableTabList must be non-empty, because first() throws when the id is unknown and the
     * list is empty.
     */
    fun selectTab(selectedTabId: Int) {
        // Fall back to the first tab when no tab has the requested id
        val selectedTab = customTabsBar.getTab(selectedTabId)
            ?: customTabsBar.getTab(actionableTabList.first().id)
        customTabsBar.selectTab(selectedTab)
        customTabsBar.scrollToTab(selectedTab)
    }

    override fun attachTabListeners(tab: CustomTabsBar.Tab?) {
        tab?.setTabSelectedListener(object : CustomTabsBar.OnTabSelectedListener {
            override fun onTabSelected(tab: CustomTabsBar.Tab?) {
                tab?.markSelected()
                // A null tab reports id 0 to the listener.
                getListener().onFilterTabSelected(tab?.getTabId() ?: 0)
            }

            override fun onTabUnselected(tab: CustomTabsBar.Tab?) {
                tab?.markUnselected()
            }

            // Reselecting the current tab does nothing, so the filter callback is not sent again.
            override fun onTabReselected(tab: CustomTabsBar.Tab?) {
            }
        })
    }

    fun getListener() = actionableListener
}
