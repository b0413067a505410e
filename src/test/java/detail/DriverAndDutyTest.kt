/*
 * Builds the driver and consignor section of vehicle 501 in a bare activity, with the controller
 * as a lifecycle observer, and checks it against the stub backend's stored records. section()
 * fixes the order. It signs in, fetches feature gating and makes driver 1 the vehicle's assigned
 * driver in the stub. It then initialises the shared VehicleFragmentDataManager and fetches the
 * vehicle's details before the controller loads vehicle 501. Each test then acts on the UI or
 * posts an event, and reads both the views and the stub's state.
 */
package detail

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.user.FeatureGatingRepository
import com.google.gson.JsonArray
import com.ixlevio.R
import com.ixlevio.common.manager.data.DriversDataManager
import com.ixlevio.vehicle1.controllers.DriverConsignerController
import event.MessageEvent
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.StubRule
import testsupport.findText
import testsupport.settle
import vehicle.manager.VehicleFragmentDataManager
import vehicles.signIn
import vehicles.stubVehicle
import vehicles.waitUntil

/** The live view's driver and consignor section: the vehicle's driver, its duty assigned and ended, a new driver. */
@RunWith(RobolectricTestRunner::class)
class DriverAndDutyTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    /**
     * DriversDataManager is a singleton; destroying it after each test keeps one test's drivers
     * from carrying into the next.
     */
    @After
    fun tearDown() = DriversDataManager.getInstance().destroyManager()

    /** The section for vehicle 501, driven by driver 1, for a user who may see and change drivers and duties. */
    private fun section(): View {
        signIn(stub)
        FeatureGatingRepository(ApiClient.apiService).fetchFeatureGating(null)
        // Edits the stub's record of the vehicle before anything fetches it, so the fetched
        // details name driver 1.
        stubVehicle(stub, 501).add("assigned_drivers", JsonArray().apply { add(1) })
        val manager = VehicleFragmentDataManager.getInstance()
        manager.softInit()
        // softInit() returns before the manager is ready. waitUntil polls isInitialised() so the
        // detail fetch below finds it initialised.
        waitUntil { manager.isInitialised() }
        // Blocks until vehicle 501's details are in the manager, where the controller reads them
        // when loading the vehicle.
        runBlocking { manager.getAndFetchVehicleDetailAsync("501").await() }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val controller = DriverConsignerController(activity.layoutInflater)
        activity.setContentView(controller.rootView)
        activity.lifecycle.addObserver(controller)
        controller.loadVehicleData(501)
        // An empty driver name means the load has not finished, so the view is returned only once
        // it is filled.
        waitUntil { controller.rootView.findViewById<TextView>(R.id.tv_driver_name).text.isNotEmpty() }
        return controller.rootView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun aDutyIsAssignedFromTheCompaniesAndEnded() {
        val root = section()
        assertEquals("Ravi Kumar", root.text(R.id.tv_driver_name))
        assertEquals("Driver and consignor", root.text(R.id.tv_driver_consigner_title))
        assertEquals(true, root.shown(R.id.tv_assign_duty_inactive))

        root.findViewById<View>(R.id.tv_assign_duty_inactive).performClick()
        settle()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.company_list_view)
        // The dialog's list is measured and laid out by hand, so its rows exist as child views for
        // findText to search.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        list.findText("Sharma Traders")!!.performClick()
        settle()

        assertEquals("Sharma Traders", root.text(R.id.tv_duty_name))
        assertEquals(true, root.shown(R.id.rl_assign_duty_active))
        // Reads the stub's stored vehicle, showing the assignment reached the backend and not just
        // the view.
        assertEquals("Sharma Traders", stubVehicle(stub, 501).getAsJsonObject("active_duty").get("name").asString)

        root.findViewById<View>(R.id.end_duty_tv).performClick()
        settle()

        // Ending the duty removes active_duty from the stored vehicle, and the inactive assign
        // button returns.
        assertFalse(stubVehicle(stub, 501).has("active_duty"))
        assertEquals(true, root.shown(R.id.tv_assign_duty_inactive))
    }

    @Test
    fun aDriverPickedForTheVehicleReplacesItsDriver() {
        val root = section()
        // Posts the event the driver picker sends, here with driver id 2L, without opening the
        // picker.
        EventBus.getDefault().post(MessageEvent("Select_driver", 2L))
        waitUntil { root.text(R.id.tv_driver_name) == "Anil Singh" }

        // Reassigning moves the vehicle: driver 2 now holds vehicle 501, and driver 1's vehicle_id
        // is JSON null.
        val drivers = stub.list("drivers").map { it.asJsonObject }
        assertEquals(501L, drivers.first { it.get("id").asInt == 2 }.get("vehicle_id").asLong)
        assertEquals(true, drivers.first { it.get("id").asInt == 1 }.get("vehicle_id").isJsonNull)
    }
}
