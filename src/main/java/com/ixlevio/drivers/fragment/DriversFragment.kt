package com.ixlevio.drivers.fragment

import androidx.appcompat.widget.SearchView
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.manager.InitialisingEvent
import com.ixlevio.common.manager.data.DriversDataManager
import com.ixlevio.drivers.DriversActivity
import com.ixlevio.drivers.controller.DriversFragmentController
import app.events.VehicleNameEvent
import com.yamme1.R
import event.MessageEvent
import extensions.registerEventBus
import extensions.unregisterEventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import viewbinding.FragmentDriversBinding

/**
 * Hosts the drivers list (DriversFragmentController) once the drivers manager holds the drivers
 * (fetched afresh when the list shows again), opens the add form on the controller's request and
 * the edit form on the ID card's, and hands a vehicle picked for the selected driver (from the ID
 * card's picker) to the controller (-1: none, which takes the driver off the vehicle).
 */
class DriversFragment : BaseFragment() {
    private var controller: DriversFragmentController? = null

    override fun getScreenName(): String = "Drivers"

    override fun setViewId(): Int = R.layout.fragment_drivers

    override fun setupComponents() {
        registerEventBus(this)
    }

    override fun onFragmentViewInflated() {
        val manager = DriversDataManager.getInstance()
        if (manager.isInitialised) {
            showDrivers()
            // Shown again (back from the form): the drivers are fetched afresh.
            controller?.onDriverOperationSuccess()
        } else {
            manager.softInit()
        }
    }

    private fun showDrivers() {
        val view = view ?: return
        if (controller != null) return
        controller = DriversFragmentController(
            FragmentDriversBinding.bind(view), view.findViewById<SearchView>(R.id.drivers_search)
        ) {}.also { it.createProgressDialog(requireContext()) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onManagerInitialised(event: InitialisingEvent) {
        if (event.message == "driver_manager_initialised") showDrivers()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: MessageEvent) {
        when (event.message) {
            "open_add_driver" -> (requireActivity() as DriversActivity).openEditDriver(null)
            "open_edit_driver" -> (requireActivity() as DriversActivity).openEditDriver(event.`object` as Long)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVehiclePicked(event: VehicleNameEvent) {
        if (event.message == "vehicle_name_finalised") controller?.changeDriverVehicle(event.getObject() as Long)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus(this)
        controller?.unregisterEventBus()
        controller = null
    }
}
