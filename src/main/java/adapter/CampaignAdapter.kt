package adapter

import campaign.CampaignFragment
import com.ixlevio.common.model.ActionableTab
import tabs.ActionableTabsBaseAdapter
import tabs.CustomTabsBar

/**
 * The toll-tag list's filter tabs on a CustomTabsBar; picking one tells the listener its id. The
 * first tab is picked when the tabs are built.
 */
class CampaignAdapter(
    private val listener: CampaignFragment.Listener,
    tabsBar: CustomTabsBar?,
    list: ArrayList<ActionableTab>
) : ActionableTabsBaseAdapter(list, checkNotNull(tabsBar)) {
    private val tabsBar: CustomTabsBar = tabsBar!!

    init {
        setupTabs()
        list.firstOrNull()?.let { tabsBar?.selectTab(tabsBar.getTab(it.id)) }
    }

    /** Shows the new counts on the tabs. */
    fun updateList(list: ArrayList<ActionableTab>) = updateTabs(list)

    /** Drops the tabs (and so their listeners). */
    fun release() = tabsBar.clearTabs()

    override fun attachTabListeners(tab: CustomTabsBar.Tab?) {
        tab?.setTabSelectedListener(object : CustomTabsBar.OnTabSelectedListener {
            override fun onTabSelected(tab: CustomTabsBar.Tab?) {
                tab?.markSelected()
                listener.onFilterTabSelected(tab?.getTabId() ?: 0)
            }

            override fun onTabUnselected(tab: CustomTabsBar.Tab?) {
                tab?.markUnselected()
            }

            override fun onTabReselected(tab: CustomTabsBar.Tab?) {}
        })
    }
}
