package app.notification

import com.ixlevio.common.model.ActionableTab
import sb.CustomTabsBar
import sb.FilterTabListener
import va.BaseTabsAdapter

class ActionableTabsAdapter(actionableTabList: List<ActionableTab>, private val customTabsBar: CustomTabsBar, val actionableListener: FilterTabListener) : BaseTabsAdapter<ActionableTab>(actionableTabList, customTabsBar){

    init {
        // Runs in this init, after the constructor values are set, so actionableListener is ready
        // when configureTab is called.
        setupTabs()
    }

    override fun configureTab(tab: CustomTabsBar.FilterTab) {
        tab.setListener(object : FilterTabListener {
            override fun onTabReselected(tab: CustomTabsBar.FilterTab) {
                actionableListener.onTabReselected(tab)
            }

            override fun onTabSelected(tab: CustomTabsBar.FilterTab) {
                actionableListener.onTabSelected(tab)
            }

            // Only selection and reselection are passed on. Unselect is ignored.
            override fun onTabUnselected(tab: CustomTabsBar.FilterTab) {
            }
        })
    }

    override fun getTabId(tab: ActionableTab): Int = tab.id

    override fun getTabName(tab: ActionableTab): String = tab.name

    override fun getTabSubtitle(tab: ActionableTab): String = tab.subTitle

    override fun getTabType(tab: ActionableTab): Byte = tab.type

    fun selectTab(position: Int) {
        // A position with no tab does nothing.
        customTabsBar.getTabAt(position)?.let {customTabsBar.selectTab(it)}
    }
}
