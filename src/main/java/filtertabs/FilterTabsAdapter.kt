package filtertabs

import com.google.android.material.tabs.TabLayout
import tabs.CustomTabsBar
import tabs.FilterTabListener

/**
 * Shows a list of filter tabs in a CustomTabsBar and tells the listener which one the user picks.
 * totalItems is the id of the selected tab; setting it selects that tab without telling the
 * listener.
 */
class FilterTabsAdapter(
    tabs: List<CustomTabsBar.FilterTab>,
    private val tabsBar: CustomTabsBar,
    private val listener: FilterTabListener
) {
    private var items: List<CustomTabsBar.FilterTab> = emptyList()
    private var selectedId = -1
    private var notify = true

    var totalItems: Int
        get() = selectedId
        set(value) {
            notify = false
            select(value)
            notify = true
        }

    init {
        tabsBar.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val item = items.getOrNull(tab.position) ?: return
                selectedId = item.id
                if (notify) listener.onTabSelected(item)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                items.getOrNull(tab.position)?.let { if (notify) listener.onTabUnselected(it) }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                items.getOrNull(tab.position)?.let { if (notify) listener.onTabReselected(it) }
            }
        })
        setItems(tabs)
    }

    /** Shows these tabs (new labels, e.g. with counts), keeping the selected one. */
    fun setItems(tabs: List<CustomTabsBar.FilterTab>) {
        val selected = selectedId
        notify = false
        items = tabs
        tabsBar.tabLayout.removeAllTabs()
        tabs.forEach { tabsBar.tabLayout.addTab(tabsBar.tabLayout.newTab().setText(it.name), false) }
        select(selected)
        notify = true
    }

    private fun select(id: Int) {
        val index = items.indexOfFirst { it.id == id }.takeIf { it >= 0 } ?: 0
        tabsBar.getTabAt(index)?.select()
    }
}
