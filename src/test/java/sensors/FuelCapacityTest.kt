/*
 * Checks the fuel capacity flow for vehicle 501 against the sensor data held by the StubRule's
 * server. Each case reads the fuel sensor through the sensors repository, then triggers the click
 * listener SensorUtil builds for it, either directly or by tapping the row in
 * SensorInformationActivity's grid. The sheet found under add_fuel_capacity_dialog_tag has one
 * capacity field per tank. Saving asks for confirmation in an AlertDialog, and the outcome is
 * checked in the server's tanks, its request log and the latest toast. A fuel_rod configuration
 * shows a support toast instead, and the sheet must come back when the screen is recreated.
 */
package sensors

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.di.AppComponentHolder
import app.fuel.FuelCapacityDialog
import app.fuel.SensorUtil
import com.ixlevio.sensor.activities.SensorInformationActivity
import com.ixlevio.sensor.model.SensorData
import com.yamme1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.StubRule
import testsupport.findText
import testsupport.settle
import vehicle.manager.VehicleFragmentDataManager
import vehicles.waitUntil

/**
 * A fuel sensor that still needs its tanks' capacities: the tap on it (a vehicle's sensor card)
 * opens the capacity sheet, which saves the capacities after a confirmation.
 */
@RunWith(RobolectricTestRunner::class)
class FuelCapacityTest {
    @get:Rule
    val backend = StubRule()
    /**
     * A getter, not a stored value, so each access reads the rule's current server.
     */
    private val stub get() = backend.stub

    /**
     * Also a getter: the graph is fetched from AppComponentHolder when used, not when the test
     * object is built.
     */
    private val graph get() = AppComponentHolder.getInstance()

    /** Vehicle 501's fuel sensor as the sensor endpoint reports it. */
    private fun fuelSensor(): SensorData {
        // Filled by the observer. settle() lets the response arrive, and the !! on return fails
        // the test if no data came; first throws if the parsed sensors have none with id fuel.
        var fuel: SensorData? = null
        graph.sensorsRepository().getSensorDetails(501L)!!.observeForever { resource ->
            fuel = SensorUtil.parseSensors(resource.data!!).first { it.sensorId == "fuel" }
        }
        settle()
        return fuel!!
    }

    private fun tapSensor(activity: AppCompatActivity, sensor: SensorData) {
        // Calls the listener directly with a throwaway View; the !! fails the test if SensorUtil
        // returns no listener for this sensor.
        SensorUtil.getFuelClickListener(
            activity, sensor, 501L, activity.supportFragmentManager, graph.sensorsRepository(), graph.activityNavigator()
        )!!.onClick(View(activity))
        settle()
    }

    /**
     * Each child of addCapacityLl is one tank's row; the assertions below tie row 0 to t1 and row
     * 1 to t2.
     */
    private fun capacityField(dialog: FuelCapacityDialog, row: Int) =
        dialog.binding.addCapacityLl.getChildAt(row).findViewById<EditText>(R.id.et_capacity)

    private fun tank(id: String) = vehicle(stub).getAsJsonArray("tanks").map { it.asJsonObject }.first { it.get("fuel_tank_id").asString == id }

    private fun openSheet(): Pair<AppCompatActivity, FuelCapacityDialog> {
        // Signs in before any request is made.
        signIn(stub)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sensor = fuelSensor()
        assertNotNull(SensorUtil.getFuelIcon(sensor))
        tapSensor(activity, sensor)
        val dialog = activity.supportFragmentManager.findFragmentByTag("add_fuel_capacity_dialog_tag") as FuelCapacityDialog
        return activity to dialog
    }

    @Test
    fun theTanksCapacitiesAreEnteredConfirmedAndSaved() {
        val (_, dialog) = openSheet()
        assertEquals(2, dialog.binding.addCapacityLl.childCount)
        val save = dialog.binding.tvSaveChanges

        capacityField(dialog, 0).setText("100")
        // A capacity of 0 leaves save disabled, and replacing it with 80.5 enables it, so 0 is not
        // accepted as a capacity.
        capacityField(dialog, 1).setText("0")
        assertFalse(save.isEnabled)
        capacityField(dialog, 1).setText("80.5")
        assertTrue(save.isEnabled)

        save.performClick()
        settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()

        // Exactly one POST: the confirmation sends the save once.
        assertEquals(1, requests(stub, "POST /sensors/fuel_tank_configuration"))
        assertEquals(100.0, tank("t1").get("capacity").asDouble, 0.001)
        assertEquals(80.5, tank("t2").get("capacity").asDouble, 0.001)
        assertTrue(vehicle(stub).getAsJsonObject("current").getAsJsonObject("fuel").get("is_summarized").asBoolean)
    }

    @Test
    fun cancellingTheConfirmationReopensTheSheetAndARejectedSaveShowsTheReason() {
        val (activity, dialog) = openSheet()
        // The backend no longer knows tank 2.
        tank("t2").addProperty("fuel_tank_id", "t9")
        capacityField(dialog, 0).setText("100")
        capacityField(dialog, 1).setText("80")
        dialog.binding.tvSaveChanges.performClick()
        settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        settle()
        val reopened = activity.supportFragmentManager.findFragmentByTag("add_fuel_capacity_dialog_tag") as FuelCapacityDialog
        assertTrue(reopened !== dialog)
        assertEquals(0, requests(stub, "POST /sensors/fuel_tank_configuration"))

        capacityField(reopened, 0).setText("100")
        capacityField(reopened, 1).setText("80")
        reopened.binding.tvSaveChanges.performClick()
        settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        // The server's rejection reason reaches the toast unchanged.
        assertEquals("No such fuel tank", ShadowToast.getTextOfLatestToast()?.toString())
        // t1's capacity is still JSON null, so a rejected save stores neither tank, not even the
        // valid one.
        assertTrue(tank("t1").get("capacity").isJsonNull)
    }

    @Test
    fun aFuelRodSensorAsksForSupportInsteadOfASheet() {
        signIn(stub)
        // Turns the first tank that needs configuration into a fuel_rod one.
        vehicle(stub).getAsJsonObject("current").getAsJsonObject("fuel").getAsJsonArray("configuration_required")[0]
            .asJsonObject.addProperty("type", "fuel_rod")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        tapSensor(activity, fuelSensor())
        assertNull(activity.supportFragmentManager.findFragmentByTag("add_fuel_capacity_dialog_tag"))
        assertEquals(activity.getString(R.string.please_contact_support_team), ShadowToast.getTextOfLatestToast()?.toString())
    }

    @Test
    fun theSheetOpenedFromTheSensorGridComesBackWhenTheScreenIsRecreated() {
        // A user taps the fuel row of the vehicle's sensor grid and turns the phone: the screen comes back with the sheet, no crash.
        signIn(stub)
        val manager = VehicleFragmentDataManager.getInstance()
        manager.softInit()
        // Polls because the manager finishes initialising asynchronously.
        waitUntil { manager.isInitialised() }
        val screen = Robolectric.buildActivity(SensorInformationActivity::class.java, Intent().putExtra("vehicle_id", 501L)).setup()
        val grid = screen.get().binding.rvSensors
        waitUntil { grid.adapter?.itemCount == 2 }
        // Measuring and laying out the grid makes it bind its rows, which findText needs.
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)
        var row: View = grid.findText("Fuel")!!
        // The text view itself is not clickable; walk up to the ancestor that holds the click
        // listener.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        settle()
        assertNotNull(screen.get().supportFragmentManager.findFragmentByTag("add_fuel_capacity_dialog_tag"))

        // Recreating rebuilds the activity; the fragment manager must restore the sheet as a
        // FuelCapacityDialog.
        screen.recreate()
        settle()
        assertTrue(screen.get().supportFragmentManager.findFragmentByTag("add_fuel_capacity_dialog_tag") is FuelCapacityDialog)
    }
}
