package com.ixlevio.drivers

import android.os.Bundle
import com.ixlevio.common.base.FragmentContainerActivity
import com.ixlevio.drivers.fragment.DriversFragment
import com.ixlevio.drivers.fragment.EditDriverFragment
import com.yamme1.R
import event.MessageEvent
import extensions.registerEventBus
import extensions.unregisterEventBus
import navigation.ActivityNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** The drivers screen ("Manage driver"): the drivers list, and the add or edit form over it. */
class DriversActivity : FragmentContainerActivity() {

    override val containerId: Int = R.id.drivers_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drivers)
        setupToolbar(getString(R.string.manage_driver), true)
        if (savedInstanceState == null) {
            replaceFragment(DriversFragment(), false, "drivers")
        }
    }

    /** Opens the form for this driver, or for a new driver when driverId is null. */
    fun openEditDriver(driverId: Long?) {
        replaceFragment(EditDriverFragment.newInstance(driverId), true, "edit_driver")
    }

    // The form's vehicle field asks for the vehicle picker; its answer reaches the form
    // (a new driver) or the drivers list (an existing one) as a VehicleNameEvent.
    override fun onStart() {
        super.onStart()
        registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectVehicle(event: MessageEvent) {
        when (event.message) {
            "select_vehicle_for_first_time" -> ActivityNavigator().openVehicleNameList(this, 0L, true)
            "select_vehicle_not_for_first_time" ->
                ActivityNavigator().openVehicleNameList(this, event.`object` as? Long ?: 0L, false)
        }
    }
}
