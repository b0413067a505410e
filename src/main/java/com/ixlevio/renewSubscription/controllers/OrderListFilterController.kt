/*
 * Builds one status tab per label and hands each select, unselect and reselect to the listener as
 * a FilterTab whose position is also its id. selectTab selects a tab of the bar, and
 * setSelectedIndex stores an index.
 */
package com.ixlevio.renewSubscription.controllers

import androidx.lifecycle.DefaultLifecycleObserver
import com.google.android.material.tabs.TabLayout
import tabs.CustomTabsBar
import tabs.FilterTabListener

/** The order list's status tabs, one per label; tells the listener which tab the user picks. */
class OrderListFilterController(
    labels: List<String>,
    private val tabs: CustomTabsBar,
    private val listener: FilterTabListener,
) : DefaultLifecycleObserver {
    private var selectedIndex = -1

    init {
        // Tabs are added unselected and before the listener is attached, so building fires no
        // events; labels [A, B] give positions 0 and 1.
        labels.forEach { tabs.tabLayout.addTab(tabs.tabLayout.newTab().setText(it), false) }
        tabs.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = listener.onTabSelected(filterTab(tab))
            override fun onTabUnselected(tab: TabLayout.Tab) = listener.onTabUnselected(filterTab(tab))
            override fun onTabReselected(tab: TabLayout.Tab) = listener.onTabReselected(filterTab(tab))
        })
    }

    private fun filterTab(tab: TabLayout.Tab) =
        CustomTabsBar.FilterTab(tab.position, tab.text?.toString() ?: "", tab.position)

    /** The first status is shown first. */
    fun getDefaultTab(): Int = 0

    fun selectTab(index: Int) {
        tabs.getTabAt(index)?.select()
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }
}
