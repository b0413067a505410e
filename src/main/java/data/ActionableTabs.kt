package data

import android.content.Context
import com.google.android.material.tabs.TabLayout
import com.ixlevio.R
import com.ixlevio.common.manager.data.VehicleStateDataManager
import com.ixlevio.common.model.ActionableTab
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import items.AllFilterItem
import items.EventBItem
import items.EventCItem
import items.EventDItem
import items.EventEItem
import items.EventFItem
import items.EventGItem
import items.EventHItem
import items.PositionItem
import com.ixlevio.common.base.Filter2
import vehicle.manager.VehicleFragmentDataManager

/**
 * The vehicle list's status tabs, each with the number of stored vehicles its filter keeps: all,
 * running, halt, off, expiring, expired, overspeed, all states, then one tab per vehicle state.
 * A tab's id is the type VehicleListFragment.onTabSelected filters by.
 */
object ActionableTabs {

    private val statusTabs = listOf(
        Triple(0, R.string.vehicle_tab_all, AllFilterItem()),
        Triple(4, R.string.running_status, EventBItem()),
        Triple(5, R.string.halt_status, EventCItem()),
        Triple(10, R.string.off_status, EventEItem()),
        Triple(11, R.string.vehicle_tab_expiring, EventFItem()),
        Triple(12, R.string.vehicle_tab_expired, EventGItem()),
        Triple(13, R.string.vehicle_tab_overspeed, EventHItem()),
        Triple(3, R.string.vehicle_tab_all_states, EventDItem()),
    )

    /** The tab bar scrolls: there are more tabs than fit. */
    fun getTabConfig(): Int = TabLayout.MODE_SCROLLABLE

    suspend fun getActionableTabs(context: Context): List<ActionableTab> {
        val vehicles = VehicleFragmentDataManager.getInstance().getDataList().await()
        val tabs = statusTabs.map { (id, name, filter) -> tab(id, context.getString(name), vehicles, filter) }
        val stateTabs = VehicleStateDataManager.getInstance().getDataList()
            .mapNotNull { state -> state.id?.takeIf { id -> statusTabs.none { it.first == id } }?.let { tab(it, state.name ?: "", vehicles, PositionItem(it)) } }
        return tabs + stateTabs
    }

    private fun tab(id: Int, name: String, vehicles: List<VehicleDataModel>, filter: Filter2<VehicleDataModel>) =
        ActionableTab().apply {
            this.id = id
            this.name = name
            count = vehicles.count { filter.matches(it) }
            subTitle = count.toString()
        }
}
