/*
 * Tests VehicleControlController's lock switch for vehicle 501. The controller is hosted alone in
 * a bare activity, and every banner it asks for is recorded in banners. controls() gives the
 * vehicle an immobilizer and a permission value in the stub. It then fetches the vehicle's details
 * into the shared manager before giving the controller the vehicle id. status() reads the stub's
 * mobilizer record for 501. The tests change that record to set up a locked or busy vehicle, and
 * read it to see what a lock request stored.
 */
package detail

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.ixlevio.R
import com.ixlevio.vehicle1.controllers.VehicleControlController
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.StubRule
import testsupport.settle
import vehicle.manager.VehicleFragmentDataManager
import vehicles.signIn
import vehicles.stubVehicle
import vehicles.waitUntil

/** The live view's remote lock: its status, the confirmed lock request, and polling until it is done. */
@RunWith(RobolectricTestRunner::class)
class VehicleControlTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    /**
     * Each banner is a colour resource paired with a string resource; right after loading, the
     * first test expects only (-1, -1).
     */
    private val banners = mutableListOf<Pair<Int, Int>>()

    /** The live view's controls for vehicle 501, which has an immobilizer the user may use. */
    private fun controls(): VehicleControlController {
        signIn(stub)
        stubVehicle(stub, 501).apply {
            addProperty("uses_immobilization", true)
            addProperty("permissions", 8)
        }
        val manager = VehicleFragmentDataManager.getInstance()
        manager.softInit()
        waitUntil { manager.isInitialised() }
        // The detail screen fetches the vehicle's details, which the list does not carry.
        runBlocking { manager.getAndFetchVehicleDetailAsync("501").await() }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val controller = VehicleControlController(activity.layoutInflater, object : VehicleControlController.MobilityBannerListener {
            override fun showBanner(data: Pair<Int, Int>) {
                banners += data
            }
        })
        activity.setContentView(controller.getRootView())
        activity.lifecycle.addObserver(controller)
        // Setting the id starts the load, and settle() lets the switch take the stored state
        // before the controller is returned.
        controller.setVehicleId(501)
        settle()
        return controller
    }

    /**
     * Reads the stub's live state on each call, so a change made after controls() is seen by the
     * next request.
     */
    private fun status() = stub.state.getAsJsonObject("detail").getAsJsonObject("mobilizer").getAsJsonObject("501")

    @Test
    fun aConfirmedLockIsSentAndPolledUntilTheVehicleIsLocked() {
        val root = controls().getRootView()
        val switch = root.findViewById<SwitchCompat>(R.id.switch_on_off)
        assertEquals(listOf(Pair(-1, -1)), banners)
        assertFalse(switch.isChecked)

        // The lock row sits in a collapsed panel, which must be expanded and seen visible before
        // the switch is tapped.
        root.findViewById<View>(R.id.ib_expand_collapse).performClick()
        waitUntil { root.findViewById<View>(R.id.ll_immobilise).visibility == View.VISIBLE }
        switch.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Three banners mean the request was sent and polling saw it complete: none, then in
        // progress, then active.
        waitUntil { banners.size == 3 }

        assertEquals("Lock request sent to the vehicle", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(Pair(-1, -1), Pair(R.color.light_orange, R.string.veh_lock_in_progress),
            Pair(R.color.errortext_red, R.string.veh_lock_active)), banners)
        assertTrue(switch.isChecked)
        assertTrue(switch.isEnabled)
        // The stub now stores the vehicle as locked.
        assertEquals(1, status().get("mobilized").asInt)
    }

    @Test
    fun aCancelledLockSendsNothingAndTurnsTheSwitchBack() {
        val root = controls().getRootView()
        val switch = root.findViewById<SwitchCompat>(R.id.switch_on_off)
        switch.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Lets any work queued by the cancel run before the switch and the stub's requests are
        // checked.
        settle()

        assertFalse(switch.isChecked)
        assertTrue(switch.isEnabled)
        // No immobilize post means the cancel stopped the request before anything was sent.
        assertFalse(stub.requests.contains("POST /vehicle/immobilize"))
    }

    @Test
    fun aRefusedUnlockTurnsTheSwitchBackAndSaysWhy() {
        // The vehicle starts locked, so the switch is checked after loading.
        status().addProperty("mobilized", 1)
        val root = controls().getRootView()
        val switch = root.findViewById<SwitchCompat>(R.id.switch_on_off)
        assertTrue(switch.isChecked)
        // Another request is pending at the device.
        status().addProperty("mobilization_request_status", 2)

        // The stub's record changed after loading, so the tap must read it anew to refuse the
        // unlock and keep the switch checked.
        switch.performClick()
        settle()

        assertEquals("A request is already in progress", ShadowToast.getTextOfLatestToast())
        assertTrue(switch.isChecked)
        assertTrue(switch.isEnabled)
    }
}
