/*
 * Hosts the navigation graph used to add a service record and keeps the record held by the shared
 * view model up to date. On creation it inflates the layout, registers on the event bus, sets the
 * toolbar, then builds the graph with a start destination chosen from intent extras. Bus events
 * carrying a selected task list, vehicle or vendor are written into viewModel.serviceRecord. A
 * vehicle-update event also pushes the vehicle to vehicleLiveData. The bus registration made in
 * onCreate is removed in onDestroy.
 */
package com.ixlevio.maintenanceReminders.activities

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import databinding.ActivityServiceRecordNavigationBinding
import com.ixlevio.R
import com.ixlevio.common.base.AttachmentPickerActivity
import com.ixlevio.initlializer.notify.VehicleManagerNotifier
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import com.ixlevio.maintenanceReminders.models.MaintenanceReminderEvent
import com.ixlevio.maintenanceReminders.models.VendorModel
import com.ixlevio.maintenanceReminders.viewModel.ServiceRecordActivityViewModel
import extensions.registerEventBus
import extensions.unregisterEventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ServiceRecordNavigationActivity : AttachmentPickerActivity() {

    val viewModel by viewModels<ServiceRecordActivityViewModel>()

    /**
     * Resolved on first use, which happens in initNavGraph after setContentView has inflated the
     * host fragment; the cast throws if that id is missing or holds another fragment type.
     */
    private val navController: NavController by lazy {
        supportFragmentManager.findFragmentById(R.id.nav_host_reminder_fragment)
            .let { (it as NavHostFragment).navController }
    }

    lateinit var binding: ActivityServiceRecordNavigationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityServiceRecordNavigationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Paired with the unregister in onDestroy so bus events stop reaching a destroyed
        // activity.
        registerEventBus(this@ServiceRecordNavigationActivity)
        val title = getString(R.string.new_service_record)
        setupToolbar(title, true)
        initNavGraph()
    }

    private fun initNavGraph() {
        val navInflater = navController.navInflater
        // Used when there are no extras or the extras lack "nav_graph_res".
        var navGraphRes = R.navigation.nav_graph_add_service_record
        if (intent != null && intent.extras != null) {
            navGraphRes = intent.extras!!.getInt(
                "nav_graph_res",
                R.navigation.nav_graph_add_service_record
            )
        }
        val graph = navInflater.inflate(navGraphRes)
        var startPoint = R.id.addServiceRecordFragment
        if (intent != null && intent.extras != null) {
            // Only this one entry source switches the start to the search screen; a missing or
            // other value keeps the add form.
            when (intent.extras!!.getString("entry_source")) {
                "SOURCE_SELECT_TASK_FROM_FILTERS" ->
                    startPoint = R.id.maintenanceSearchFragment
            }
        }
        // Set before setGraph because setGraph creates the start destination from the graph it
        // receives.
        graph.setStartDestination(startPoint)

        //intent.extras gets passed to fragments as arguments
        navController.setGraph(graph, intent.extras)
    }

    /**
     * MAIN thread mode delivers events on the main thread, so the view model can be touched
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun maintenanceEventReceived(event: MaintenanceReminderEvent) {
        when (event.message) {
            "SERVICE_TASK_SELECTED_LIST_RECEIVED" -> {
                event.`object`.let {
                    // The cast is unchecked. A non-list object stores null, and nothing is stored
                    // when serviceRecord returns null.
                    viewModel.serviceRecord?.taskIds = it as? ArrayList<Int>
                }
            }
            "SELECTED_VEHICLE_RECEIVED" -> {
                event.`object`.let {
                    // uniqueId is a string parsed to Long, so "42" stores 42L, while "abc" or a
                    // non-vehicle object stores null over any earlier truckId.
                    viewModel.serviceRecord?.truckId = (it as? VehicleDataModel)?.uniqueId?.toLongOrNull()
                }
            }
            "SELECTED_VENDOR_RECEIVED" -> {
                event.`object`.let {
                    // Any object that is not a VendorModel clears vendorId to null.
                    viewModel.serviceRecord?.vendorId = (it as? VendorModel)?.id
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun vehicleUpdateEvent(events: VehicleManagerNotifier) {
        when (events.message) {
            "notify_single_vehicle_updated_success" -> {
                events.`object`.let {
                    val vehicleModel = it as? VehicleDataModel
                    viewModel.serviceRecord?.truckId = vehicleModel?.uniqueId?.toLongOrNull()
                    // postValue is called even when the cast fails, so observers can receive null.
                    viewModel.vehicleLiveData.postValue(vehicleModel)
                }
            }
        }
    }

    override fun onDestroy() {
        unregisterEventBus(this@ServiceRecordNavigationActivity)
        super.onDestroy()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar up arrow behaves exactly like the back button.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
    }
}
