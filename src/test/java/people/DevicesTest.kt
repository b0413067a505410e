/*
 * Covers the device activity in its scanner and details modes against the stub backend. open signs
 * in with permissions and starts the activity with the given source and, only in details mode, a
 * device id. A scan is posted as a barcode event on the default EventBus. The vehicle picker's
 * list is laid out by hand before rows are clicked. Each change is confirmed through the latest
 * alert dialog, then checked in the toast and in the stub's stored device JSON.
 */
package people

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.ixlevio.device.DeviceActivity
import com.journeyapps.barcodescanner.BarcodeResult
import com.yamme1.R
import devices.DeviceEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.StubRule
import testsupport.settle

/** The GPS device screens: scanning a code, a device's details, assigning and unassigning it. */
@RunWith(RobolectricTestRunner::class)
class DevicesTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    private fun open(source: String, deviceId: Int? = null): DeviceActivity {
        // Sign-in comes before the activity starts, since the screen loads from the backend as it
        // opens.
        signInWithPermissions(stub)
        val intent = Intent(RuntimeEnvironment.getApplication(), DeviceActivity::class.java).putExtra("source", source)
        // The id extra is added only when one is given; the scanner mode starts without it.
        deviceId?.let { intent.putExtra("device_id", it) }
        val activity = Robolectric.buildActivity(DeviceActivity::class.java, intent).setup().get()
        settle()
        return activity
    }

    /** A code read by the camera, or typed: the scanner hears both the same way. */
    private fun scan(code: String) {
        // The event carries a ZXing result in QR format with no raw bytes or points, which is all
        // the screen reads here.
        EventBus.getDefault().post(
            DeviceEvent("notify_barcode_capture_success", BarcodeResult(Result(code, null, null, BarcodeFormat.QR_CODE), null))
        )
        settle()
    }

    /**
     * Reads the stub's stored device, so assertions see what the backend saved; first() fails if
     * no device has that id.
     */
    private fun device(id: Int) = stub.list("devices").map { it.asJsonObject }.first { it.get("id").asInt == id }

    /** The vehicle picker's list, laid out so its rows exist. */
    private fun vehicleList(activity: DeviceActivity) = activity.findViewById<RecyclerView>(R.id.recycler_view).apply {
        measure(0, 0)
        // Without a layout pass the list has no child rows to click.
        layout(0, 0, 1000, 2000)
    }

    private fun text(activity: DeviceActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Presses the positive button of the most recent dialog, then settles so the request and its
     * toast finish.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
    }

    @Test
    fun aScannedCodeOpensThatDevicesDetails() {
        val activity = open("source_scanner")
        // A lower-case code still finds device GPS-1002.
        scan("gps-1002")

        assertEquals("GPS-1002", text(activity, R.id.device_number))
        assertEquals("Unassigned", text(activity, R.id.status_badge))
        assertEquals("Portable", text(activity, R.id.portable_text))
        assertEquals("Assign", text(activity, R.id.assign_unassign_button))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.assign_unassign_button).visibility)
        // The screen's device list shows the one scanned device.
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.device_list).adapter!!.itemCount)
    }

    @Test
    fun anUnknownCodeShowsTheErrorAndTheScannerStays() {
        val activity = open("source_scanner")
        scan("NOPE-1")

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.error_tv).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loader).visibility)
        // No device view was ever shown, so the number view is absent.
        assertTrue(activity.findViewById<View>(R.id.device_number) == null)
    }

    @Test
    fun anUnassignedPortableDeviceIsAssignedToThePickedVehicle() {
        val activity = open("source_details", 12)
        activity.findViewById<Button>(R.id.assign_unassign_button).performClick()
        settle()

        val vehicles = vehicleList(activity)
        // Three vehicles are offered, and the assign button stays off until one is picked.
        assertEquals(3, vehicles.adapter!!.itemCount)
        assertTrue(!activity.findViewById<View>(R.id.assign).isEnabled)
        // Row 2 is MH12EF9012, the vehicle the assertions below expect.
        vehicles.getChildAt(2).findViewById<View>(R.id.chb_vehicle_number).performClick()
        settle()
        activity.findViewById<View>(R.id.assign).performClick()
        confirm()

        assertEquals("Device GPS-1002 assigned to MH12EF9012", ShadowToast.getTextOfLatestToast())
        assertEquals(1, device(12).get("status_id").asInt)
        assertEquals("MH12EF9012", device(12).get("vehicle_number").asString)
    }

    @Test
    fun aVehiclePickedInASearchIsTheOneAssignedAfterTheSearchIsCleared() {
        val activity = open("source_details", 12)
        activity.findViewById<Button>(R.id.assign_unassign_button).performClick()
        settle()
        val search = activity.findViewById<SearchView>(R.id.search_view)
        // "MH12" leaves only MH12EF9012, so it is row 0 of the filtered list.
        search.setQuery("MH12", false)
        settle()
        val vehicles = vehicleList(activity)
        assertEquals(1, vehicles.adapter!!.itemCount)
        vehicles.getChildAt(0).findViewById<View>(R.id.chb_vehicle_number).performClick()
        settle()
        // Clearing the search brings all rows back but keeps the pick made while filtering.
        search.setQuery("", false)
        settle()
        activity.findViewById<View>(R.id.assign).performClick()
        confirm()

        assertEquals("Device GPS-1002 assigned to MH12EF9012", ShadowToast.getTextOfLatestToast())
        assertEquals("MH12EF9012", device(12).get("vehicle_number").asString)
    }

    @Test
    fun aVehicleTheSearchDoesNotFindIsAddedAndTheDeviceAssignedToIt() {
        val activity = open("source_details", 12)
        activity.findViewById<Button>(R.id.assign_unassign_button).performClick()
        settle()
        // A number that matches no vehicle offers the add-vehicle hint.
        activity.findViewById<SearchView>(R.id.search_view).setQuery("KA09ZZ0002", false)
        settle()
        activity.findViewById<View>(R.id.add_vehicle_hint).performClick()
        settle()

        val add = activity.findViewById<Button>(R.id.add_entity_button)
        assertEquals("Add and assign vehicle", add.text.toString())
        // The number typed in the add form becomes both the new vehicle and the device's
        // assignment.
        activity.findViewById<EditText>(R.id.et_vehicle_number).setText("KA09ZZ0002")
        add.performClick()
        settle()

        assertEquals("Device GPS-1002 assigned to KA09ZZ0002", ShadowToast.getTextOfLatestToast())
        assertEquals("KA09ZZ0002", device(12).get("vehicle_number").asString)
    }

    @Test
    fun anAssignedDeviceIsUnassignedAndTheDetailsShowItsNewStatus() {
        // Device 11 is GPS-1001, assigned to KA01AB1234, so the button reads Unassign.
        val activity = open("source_details", 11)
        assertEquals("KA01AB1234", text(activity, R.id.vehicle_name))
        assertEquals("Unassign", text(activity, R.id.assign_unassign_button))

        activity.findViewById<Button>(R.id.assign_unassign_button).performClick()
        confirm()

        assertEquals("Device GPS-1001 unassigned from KA01AB1234", ShadowToast.getTextOfLatestToast())
        // Unassigning sets the stored status to 0 and the details screen hides the vehicle name.
        assertEquals(0, device(11).get("status_id").asInt)
        assertEquals("Unassigned", text(activity, R.id.status_badge))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.vehicle_name).visibility)
    }

    @Test
    fun aRefusedAssignmentShowsTheBackendsReasonAndAWiredDeviceOffersNoAssign() {
        // Another user assigns device 12 while this one picks a vehicle.
        val activity = open("source_details", 12)
        activity.findViewById<Button>(R.id.assign_unassign_button).performClick()
        settle()
        // The stub's device changes after the picker opened, so the screen's copy is out of date
        // when it sends the assignment.
        device(12).addProperty("status_id", 1)
        device(12).addProperty("vehicle_number", "KA02CD5678")
        val vehicles = vehicleList(activity)
        vehicles.getChildAt(0).findViewById<View>(R.id.chb_vehicle_number).performClick()
        settle()
        activity.findViewById<View>(R.id.assign).performClick()
        confirm()
        // The toast shows the backend's refusal message and names the vehicle the device already
        // has.
        assertEquals("The device is already assigned to KA02CD5678", ShadowToast.getTextOfLatestToast())

        // Device 13 is non-portable, and its details offer no assign button.
        val wired = open("source_details", 13)
        assertEquals("Non-portable", text(wired, R.id.portable_text))
        assertEquals(View.GONE, wired.findViewById<View>(R.id.assign_unassign_button).visibility)
    }
}
