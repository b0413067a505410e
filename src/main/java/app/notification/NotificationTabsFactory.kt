/*
 * Turns the notification filters into tab models, putting an "All" tab first with id -1. Each
 * filter's tab takes its list index as its id, so a tab's id can be used directly as
 * selectedFilterIndex.
 */
package app.notification

import com.ixlevio.common.model.ActionableTab
import com.ixlevio.notificationCentre.model.NotificationFilter
import com.yamme1.R
import extensions.getStringRes

object NotificationTabsFactory {

    fun createTabs(filterList : List<NotificationFilter>) : ArrayList<ActionableTab> {
        val tabList = ArrayList<ActionableTab>()
        // Every tab gets type 1 in createTab.
        tabList.add(createTab(-1, getStringRes(R.string.all_text)))
        filterList.forEachIndexed { index, type ->
            tabList.add(createTab(index, type.displayName))
        }
        return tabList
    }

    private fun createTab(id : Int, name : String) : ActionableTab {
        val tab = ActionableTab()
        tab.id = id
        tab.name = name
        tab.type = 1
        return tab
    }
}
