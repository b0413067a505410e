package com.ixlevio.device.filter

import androidx.lifecycle.LifecycleObserver
import com.google.android.material.tabs.TabLayout
import com.ixlevio.common.model.ActionableTab
import listener.TabListener
import tabs.CustomTabsBar

/**
 * The device list's filter tabs ("Assigned (n)", "Unassigned (n)"): a picked tab is told to the
 * listener by index and as its assignment filter (the tab's id: 1 assigned, 2 unassigned).
 */
class DeviceFilterController(
    tabs: List<ActionableTab>,
    private val tabsBar: CustomTabsBar,
    private val listener: TabListener
) : LifecycleObserver {
    private var tabList: List<ActionableTab> = tabs

    init {
        updateTabs(tabs)
        tabsBar.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                listener.onFilterTabSelected(tab.position)
                tabList.getOrNull(tab.position)?.let { listener.onAssignmentDialogResult(it.id) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /** Shows these tabs' names and counts, keeping the selected tab. */
    fun updateTabs(tabs: List<ActionableTab>) {
        tabList = tabs
        val layout = tabsBar.tabLayout
        tabs.forEachIndexed { index, tab ->
            val label = "${tab.name} (${tab.count})"
            (layout.getTabAt(index) ?: layout.newTab().also { layout.addTab(it, false) }).text = label
        }
    }

    fun selectTab(index: Int) {
        tabsBar.getTabAt(index)?.let { tabsBar.selectTab(it) }
    }
}
