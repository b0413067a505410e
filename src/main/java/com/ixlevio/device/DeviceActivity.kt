/*
 * The activity builds its navigation graph in code, and only when there is no saved state. It adds
 * a NavHostFragment and picks the start screen from the source extra. It then declares the four
 * screens and the three actions between them, and sets the graph with the intent's extras as the
 * start screen's arguments.
 */
package com.ixlevio.device

import android.os.Bundle
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import com.ixlevio.common.base.ToolbarActivity
import com.ixlevio.device.fragments.DeviceCodeScannerFragment
import com.ixlevio.device.fragments.DeviceDetailsFragment
import com.ixlevio.device.fragments.DeviceVehicleSearchFragment
import com.ixlevio.documents.fragments.AddVehicleFragment
import com.yamme1.R

/**
 * Hosts the GPS device screens: the code scanner, a device's details, and the vehicle search to
 * assign a device, with the form that adds a vehicle the search doesn't find. It starts at the one
 * the source of ActivityNavigator.openDeviceActivity names, with the intent's extras (device_id,
 * device_number) as that screen's arguments.
 */
class DeviceActivity : ToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device)
        // The up arrow shows in the toolbar on every screen of the graph.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (savedInstanceState == null) {
            val host = NavHostFragment()
            // commitNow attaches the host before the next lines run. Only then does
            // host.navController exist for createGraph and setGraph.
            supportFragmentManager.beginTransaction().replace(R.id.device_nav_host, host)
                .setPrimaryNavigationFragment(host).commitNow()
            // A missing or unknown source starts at the scanner; for example, "source_details"
            // starts at the details screen.
            val start = when (intent.getStringExtra(EXTRA_SOURCE)) {
                SOURCE_DETAILS -> R.id.deviceDetailsFragment
                SOURCE_SELECT_VEHICLE -> R.id.deviceVehicleSearchFragment
                else -> R.id.deviceCodeScannerFragment
            }
            val graph = host.navController.createGraph(R.id.nav_graph_device, start) {
                fragment<DeviceCodeScannerFragment>(R.id.deviceCodeScannerFragment) {
                    action(R.id.action_deviceCodeScannerFragment_to_deviceDetailsFragment) {
                        destinationId = R.id.deviceDetailsFragment
                        // Popping up to the scanner with inclusive removes the scanner from the
                        // back stack, so back from the details screen does not return to the
                        // camera; the stack becomes just the details screen.
                        navOptions { popUpTo(R.id.deviceCodeScannerFragment) { inclusive = true } }
                    }
                }
                fragment<DeviceDetailsFragment>(R.id.deviceDetailsFragment) {
                    // The details screen stays under the search, so back from the search returns
                    // to it.
                    action(R.id.action_deviceDetailsFragment_to_deviceVehicleSearchFragment) {
                        destinationId = R.id.deviceVehicleSearchFragment
                    }
                }
                fragment<DeviceVehicleSearchFragment>(R.id.deviceVehicleSearchFragment) {
                    action(R.id.action_deviceVehicleSearchFragment_to_addVehicleFragment) {
                        destinationId = R.id.addVehicleFragment
                    }
                }
                // The add-vehicle form has no outgoing action; back leaves it for the search.
                fragment<AddVehicleFragment>(R.id.addVehicleFragment)
            }
            // With no extras an empty Bundle is passed, so the start screen still gets a non-null
            // arguments bundle.
            host.navController.setGraph(graph, intent.extras ?: Bundle())
        }
    }

    companion object {
        /**
         * The source values below are the only ones the start-screen choice checks.
         */
        const val EXTRA_SOURCE = "source"
        const val SOURCE_DETAILS = "source_details"
        const val SOURCE_SELECT_VEHICLE = "source_select_vehicle"
    }
}
