/*
 * Robolectric tests of the sensor information screen against a stub backend. The first test fills
 * the local vehicle store through the soft init of VehicleFragmentDataManager. It then opens the
 * screen with a vehicle_id extra and waits for the vehicle number and the sensor grid. The second
 * test opens a view link whose vehicle_id is not a number and expects a toast and the screen
 * closing.
 */
package sensors

import android.content.Intent
import android.net.Uri
import com.ixlevio.sensor.activities.SensorInformationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testsupport.StubRule
import testsupport.findText
import vehicles.waitUntil
import vehicle.manager.VehicleFragmentDataManager

/** The sensor information grid of a vehicle that the vehicle sync has stored, opened as the vehicle detail opens it. */
@RunWith(RobolectricTestRunner::class)
class SensorInformationTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    @Test
    fun aSyncedVehiclesSensorsFillTheGrid() {
        signIn(stub)
        val manager = VehicleFragmentDataManager.getInstance()
        manager.softInit()
        // Waiting here means vehicle 501 is already stored when the screen is opened.
        waitUntil { manager.isInitialised() }

        // The vehicle detail's way in (ActivityNavigator); a deep link races its own vehicle lookup with the one for id 0.
        val intent = Intent().putExtra("vehicle_id", 501L)
        val activity = Robolectric.buildActivity(SensorInformationActivity::class.java, intent).setup().get()
        // The number and the adapter's items can arrive separately, so the test waits for both.
        waitUntil { activity.binding.tvVehicleNumber.text.isNotEmpty() && activity.binding.rvSensors.adapter?.itemCount == 2 }

        assertEquals("KA01AB1234", activity.binding.tvVehicleNumber.text.toString())
        assertEquals(2, activity.binding.rvSensors.adapter!!.itemCount)
        // Measure and layout give the list bounds so it creates its child rows; without them
        // findText below would find no row.
        activity.binding.rvSensors.measure(0, 0)
        activity.binding.rvSensors.layout(0, 0, 1080, 1920)
        assertNotNull(activity.binding.rvSensors.findText("Temperature"))
    }

    @Test
    fun aSensorLinkWhoseVehicleIdIsNoNumberShowsNoSuchVehicleAndCloses() {
        signIn(stub)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://ixlevio.example/vehicle_sensor_info?vehicle_id=KA01AB1234"))
        val activity = Robolectric.buildActivity(SensorInformationActivity::class.java, link).setup().get()

        assertEquals("No such vehicle", ShadowToast.getTextOfLatestToast()?.toString())
        // isFinishing turns true as soon as finish() has been called, even before the activity is
        // destroyed.
        assertTrue(activity.isFinishing)
    }
}
