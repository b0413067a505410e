/*
 * Connects a list of ActionableTab items to a CustomTabsBar through BaseTabsAdapter, supplying
 * each tab's id, name, subtitle, type and color, with zero or empty defaults for null items.
 * Selection and unselection events on the bar's tabs are turned into FilterTab values and passed
 * to the FilterTabListener, while reselection is ignored.
 */
package com.ixlevio.alertsAndSubscriptions.controller

import android.widget.ArrayAdapter
import androidx.lifecycle.DefaultLifecycleObserver

import com.ixlevio.common.model.ActionableTab

import tabs.BaseTabsAdapter
import tabs.CustomTabsBar
import tabs.CustomTabsBar.FilterTab
import tabs.FilterTabListener

class AlertFilterController(
    actionableTabList: List<ActionableTab>,
    private val tabsBar: CustomTabsBar,
    val actionableListener: FilterTabListener
) : BaseTabsAdapter<ActionableTab>(actionableTabList, tabsBar), DefaultLifecycleObserver {
    var selectedIndex: Int = 0

    init {
        setupTabs()
        // selectedIndex becomes -1 only after setupTabs returns, so construction ends with -1
        // whatever the initializer or setupTabs left there.
        selectedIndex = -1
    }

    override fun attachTabListeners(tab: CustomTabsBar.Tab?) {
        tab?.setTabSelectedListener(object : CustomTabsBar.OnTabSelectedListener {
            override fun onTabSelected(tab: CustomTabsBar.Tab?) {
                // Null tabs are dropped rather than forwarded.
                tab?.let { actionableListener.onTabSelected(filterTab(it)) }
            }

            override fun onTabUnselected(tab: CustomTabsBar.Tab?) {
                tab?.let { actionableListener.onTabUnselected(filterTab(it)) }
            }

            override fun onTabReselected(tab: CustomTabsBar.Tab?) {
            }
        })
    }

    /**
     * Missing tab text becomes an empty name, so the FilterTab name is never null.
     */
    private fun filterTab(tab: CustomTabsBar.Tab) = FilterTab(tab.getTabId(), tab.tab.text?.toString().orEmpty(), tab.tab.position)

    override fun getTabId(t: ActionableTab?) = t?.id ?: 0

    override fun getTabName(t: ActionableTab?): String = t?.name.orEmpty()

    override fun getTabSubTitle(t: ActionableTab?): String = t?.subTitle.orEmpty()

    override fun getTabType(t: ActionableTab?): Byte = t?.type ?: 0

    override fun getTabColor(tab: ActionableTab?): Int = tab?.color ?: 0

    override fun getTabBadge(tab: ActionableTab?): Int = 0

    override fun createAdapter(list: MutableList<ActionableTab>?): ArrayAdapter<ActionableTab>? = null

    override fun onTabsCleared() {}

    override fun onTabsChanged(baseTabInfo: CustomTabsBar.BaseTabInfo?) {}

    /**
     * An index for which getTabAt yields null is ignored.
     */
    fun selectTab(i: Int) {
        tabsBar.getTabAt(i)?.let { tabsBar.selectTab(it) }
    }
}
