package app.notification

import android.widget.ArrayAdapter
import com.ixlevio.common.model.ActionableTab
import tabs.CustomTabsBar
import tabs.FilterTabListener
import tabs.BaseTabsAdapter

class ActionableTabsAdapter(actionableTabList: List<ActionableTab>, private val customTabsBar: CustomTabsBar, val actionableListener: FilterTabListener) : BaseTabsAdapter<ActionableTab>(actionableTabList, customTabsBar){

    // While a stored selection is restored, the listener is not told (it would reload again).
    private var restoring = false

    init {
        // Runs in this init, after the constructor values are set, so actionableListener is ready
        // when attachTabListeners is called.
        setupTabs()
    }

    override fun attachTabListeners(tab: CustomTabsBar.Tab?) {
        tab?.setTabSelectedListener(object : CustomTabsBar.OnTabSelectedListener {
            override fun onTabReselected(tab: CustomTabsBar.Tab?) {
                tab?.let { if (!restoring) actionableListener.onTabReselected(it.asFilterTab()) }
            }

            override fun onTabSelected(tab: CustomTabsBar.Tab?) {
                tab?.markSelected()
                tab?.let { if (!restoring) actionableListener.onTabSelected(it.asFilterTab()) }
            }

            // Only selection and reselection are passed on. Unselect is ignored.
            override fun onTabUnselected(tab: CustomTabsBar.Tab?) {
                tab?.markUnselected()
            }
        })
    }

    /** The tab as the listener reads it: its id is the filter's index (-1 for "All"). */
    private fun CustomTabsBar.Tab.asFilterTab() =
        CustomTabsBar.FilterTab(getTabId(), tab.text?.toString() ?: "", tab.position)

    override fun getTabId(tab: ActionableTab?): Int = tab?.id ?: 0

    override fun getTabName(tab: ActionableTab?): String = tab?.name ?: ""

    override fun getTabSubTitle(tab: ActionableTab?): String = tab?.subTitle ?: ""

    override fun getTabType(tab: ActionableTab?): Byte = tab?.type ?: 0

    override fun getTabColor(tab: ActionableTab?): Int = tab?.color ?: 0

    override fun getTabBadge(tab: ActionableTab?): Int = 0

    override fun createAdapter(list: MutableList<ActionableTab>?): ArrayAdapter<ActionableTab>? = null

    override fun onTabsCleared() {}

    override fun onTabsChanged(baseTabInfo: CustomTabsBar.BaseTabInfo?) {}

    /** Selects the tab of this filter index (its id); an index with no tab does nothing. */
    fun selectTab(position: Int) {
        restoring = true
        customTabsBar.getTab(position)?.let { customTabsBar.selectTab(it) }
        restoring = false
    }
}
