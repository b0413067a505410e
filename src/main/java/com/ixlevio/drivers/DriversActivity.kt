package com.ixlevio.drivers

import android.os.Bundle
import com.ixlevio.common.base.FragmentContainerActivity
import com.ixlevio.drivers.fragment.DriversFragment
import com.ixlevio.drivers.fragment.EditDriverFragment
import com.yamme1.R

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
}
