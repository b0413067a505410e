package dashboard.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.BaseLandingFragment
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.yamme1.R
import dashboardevents.DashboardEvent
import extensions.registerEventBus
import extensions.unregisterEventBus
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import toggles.FeatureToggleManager
import vehicle.manager.VehicleFragmentDataManager

/**
 * The landing's home tab: the fleet's vehicle count. Once its cards are in it tells the landing
 * (DashboardEvent all_dashboard_cards_inflated); a refresh_dashboard event or an updated vehicle
 * list reloads them.
 */
class DashboardFragment : BaseLandingFragment() {
    private var vehicleCount: TextView? = null

    override fun getScreenName(): String = "App_Dashboard_Mainpage"

    override fun getScreenClass(): String = "Home"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_dashboard, container, false).also {
            vehicleCount = it.findViewById(R.id.tv_vehicle_count)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerEventBus(this)
        showCards()
        EventBus.getDefault().post(DashboardEvent("all_dashboard_cards_inflated"))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus(this)
        vehicleCount = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDashboardEvent(event: DashboardEvent) {
        if (event.message == "refresh_dashboard") showCards()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVehiclesUpdated(event: DataManagerEvent) {
        if (event.message == "VEHICLE_LIST_UPDATED") showCards()
    }

    private fun showCards() {
        val count = VehicleFragmentDataManager.getInstance().initDataMap.size
        vehicleCount?.text = resources.getQuantityString(R.plurals.dashboard_vehicle_count, count, count)
    }

    /** The cards the user sees now, for the landing's tab metrics. */
    fun getVisibleCardsInfo(): List<String> = if (vehicleCount != null) listOf("vehicle_count") else emptyList()

    companion object {
        fun newInstance() = DashboardFragment()

        /** The account has the dashboard tab (gate dashboard). */
        fun shouldShowDashboardTab(): Boolean = FeatureToggleManager.getInstance().isEnabled("dashboard")
    }
}
