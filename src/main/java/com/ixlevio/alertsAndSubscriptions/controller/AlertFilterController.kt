package com.ixlevio.alertsAndSubscriptions.controller

import androidx.lifecycle.v_2

import com.ixlevio.common.model.ActionableTab

import sb.CustomTabsBar
import sb.CustomTabsBar.FilterTab
import sb.FilterTabListener

import va.ActionableTabsAdapter

class AlertFilterController(
    actionableTabList: List<ActionableTab>,
    private val tabsBar: CustomTabsBar,
    val actionableListener: FilterTabListener
) : ActionableTabsAdapter<ActionableTab>(actionableTabList, tabsBar), v_2 {
    var selectedIndex: Int = 0

    /**
     * Runs after the initializer that sets selectedIndex to 0, so -1 is the value on construction,
     * set after setupTabs.
     */
    init {
        setupTabs()
        selectedIndex = -1
    }

    override fun bindTab(tab: FilterTab) {
        tab.setListener(object : FilterTabListener {
            override fun onTabSelected(filterTab: FilterTab) {
                actionableListener.onTabSelected(filterTab)
            }

            override fun onTabUnselected(filterTab: FilterTab) {
                actionableListener.onTabUnselected(filterTab)
            }

            // Reselecting a tab is not passed on to actionableListener.
            override fun onTabReselected(filterTab: FilterTab) {
            }
        })
    }

    override fun getTabId(t: ActionableTab) = t.id

    override fun getIconResId(t: ActionableTab) = t.leftDrawable

    override fun getTitle(t: ActionableTab): String = t.name

    override fun getSubtitle(t: ActionableTab): String? = t.subTitle

    override fun getTabType(t: ActionableTab) = t.type

    /**
     * When getTabAt returns null for i, nothing is selected.
     */
    fun selectTab(i: Int) {
        tabsBar.getTabAt(i)?.let { tabsBar.selectTab(it) }
    }
}
