/*
 * Shows the vehicle tracking tab of the landing screen, hosting a nested navigation graph that
 * starts on either the vehicle list or the no-tracking-device screen. After the view is created it
 * registers for event bus events, looks up the nav host, and then chooses the start destination;
 * destroying the view unregisters and drops the navigation references. When a vehicle-list update
 * event arrives while the no-tracking screen is showing and a GPS vehicle now exists, it moves to
 * the list. Each switch also reports the tracking state to the landing host.
 */
package app.cyvivo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseLandingFragment
import app.binding.CyviVoBinding
import extensions.ViewExtensions
import extensions.toAnalyticsLabel
import app.landing.LandingTabContent
import app.session.SessionFlags
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.landing.vehiclefragment.fragment.VehicleListFragment
import com.yamme1.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import vehicle.manager.VehicleFragmentDataManager

class CyviVoFragment : BaseLandingFragment(), LandingTabContent {

    companion object {
        fun newInstance(): CyviVoFragment = CyviVoFragment()
    }

    private var binding: CyviVoBinding? = null
    private var navHostFragment: NavHostFragment? = null
    private var navController: NavController? = null

    override fun getScreenName(): String = "App_TRACKING_Mainpage"

    override fun getScreenClass(): String = "Home"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CyviVoBinding.inflate(layoutInflater)
        setHasOptionsMenu(true)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the registration in onViewCreated, so bus events are only delivered while
        // the view exists.
        ViewExtensions.unregisterEventBus(this)
        navHostFragment = null
        navController = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewExtensions.registerEventBus(this)
        // Must run before setupStartDestination, which does nothing while navController is still
        // null.
        bindNavHost()
        setupStartDestination()
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? = binding?.swipeRefreshLayout

    override fun initializeTracking() {
        VehicleFragmentDataManager.getInstance().hardInit()
    }

    override fun getTabAnalyticsName(): String {
        val tabName = getString(R.string.landing_tracking_tab_title)
        // The converted tab title is inserted between the prefix and "Tab_click"; a label
        // "Tracking" gives "App_Home_TrackingTab_click".
        return String.format("App_Home_%1\$sTab_click", tabName.toAnalyticsLabel())
    }

    private fun bindNavHost() {
        val fragment = childFragmentManager.findFragmentById(R.id.nav_host_vehicle_tacking)
        navHostFragment = fragment as? NavHostFragment
        navController = navHostFragment?.navController
    }

    fun getVehicleListFragment(): VehicleListFragment? {
        val hostFragment = navHostFragment ?: return null
        // Returns null when there is no nav host, isSafe() fails, the host has no child fragments,
        // or its first child is not a VehicleListFragment, as when the no-tracking screen is
        // shown.
        return if ((isSafe() &&
                    hostFragment.childFragmentManager.fragments.isNotEmpty())
        ) {
            hostFragment.childFragmentManager.fragments.firstOrNull() as? VehicleListFragment
        } else null
    }

    fun checkGpsEnabled(current: (Boolean) -> Unit) {
        // The callback runs once the lifecycle is at least STARTED and gets true only when the
        // no-tracking-device destination is current.
        lifecycleScope.launchWhenStarted {
            current.invoke(isOnNoTrackingDeviceDestination())
        }
    }

    override fun hasActiveVehicleList(): Boolean {
        val fragment = getVehicleListFragment()
        // Returns whatever the list fragment's onBackPressed returns, and false when no list
        // fragment is showing.
        return fragment?.onBackPressed() ?: false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observeVehicleListChanges(dataManagerEvent: DataManagerEvent) {
        // Events with any other message are ignored.
        if ("VEHICLE_LIST_UPDATED" == dataManagerEvent.message) {
            // The refresh indicator stops on every list update, even when no navigation follows.
            stopSwipeRefresh()
            val hasGpsVehicle = VehicleFragmentDataManager.getInstance().hasVehicleWithGps()
            // Navigating only from the no-tracking screen keeps the action from being fired while
            // the list is already showing.
            if (hasGpsVehicle && isOnNoTrackingDeviceDestination()) {
                navigateToVehicleList()
            }
        }
    }

    // Starts on the no-tracking-device screen unless a GPS vehicle exists or the list is shown anyway.
    private fun setupStartDestination() {
        val navControllerSafe = navController ?: return
        val graph = navControllerSafe.navInflater.inflate(R.navigation.nav_graph_vehicle_tacking)
        val hasGpsVehicle = VehicleFragmentDataManager.getInstance().hasVehicleWithGps()
        val startDestinationId = if (hasGpsVehicle || SessionFlags.shouldShowVehicleList()) {
            // The host receives false when the list is shown and true for the no-tracking screen,
            // the same value that navigateToVehicleList sends later.
            getLandingHost()?.updateTrackingState(false)
            R.id.vehicle_list_fragment
        } else {
            getLandingHost()?.updateTrackingState(true)
            R.id.vehicle_no_tracking_device_fragment
        }
        // The start destination is set before setGraph, so the graph opens directly on the chosen
        // screen.
        graph.setStartDestination(startDestinationId)
        navControllerSafe.setGraph(graph)
    }

    private fun navigateToVehicleList() {
        getLandingHost()?.updateTrackingState(false)
        navController?.navigate(R.id.action_vehicle_no_tracking_device_fragment_to_vehicle_list_fragment)
    }

    private fun isOnNoTrackingDeviceDestination(): Boolean {
        return navController?.currentDestination?.id == R.id.vehicle_no_tracking_device_fragment
    }
}
