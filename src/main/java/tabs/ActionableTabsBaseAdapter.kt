package tabs

import android.widget.ArrayAdapter
import com.ixlevio.common.model.ActionableTab

/**
 * Tabs of ActionableTab items: each tab shows its item's own id, name, subtitle, type and colour,
 * with no badge and no list adapter. A subclass attaches the listener of each tab.
 */
abstract class ActionableTabsBaseAdapter(list: List<ActionableTab>, tabsBar: CustomTabsBar) :
    BaseTabsAdapter<ActionableTab>(list, tabsBar) {

    override fun getTabId(tab: ActionableTab?): Int = tab?.id ?: 0

    override fun getTabName(tab: ActionableTab?): String = tab?.name ?: ""

    override fun getTabColor(tab: ActionableTab?): Int = tab?.color ?: 0

    override fun getTabBadge(tab: ActionableTab?): Int = 0

    override fun getTabSubTitle(tab: ActionableTab?): String = tab?.subTitle ?: ""

    override fun getTabType(tab: ActionableTab?): Byte = tab?.type ?: 0

    override fun createAdapter(list: MutableList<ActionableTab>?): ArrayAdapter<ActionableTab>? = null

    override fun onTabsCleared() {}

    override fun onTabsChanged(baseTabInfo: CustomTabsBar.BaseTabInfo?) {}
}
