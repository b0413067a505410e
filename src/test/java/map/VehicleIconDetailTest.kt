/*
 * Follows one user path through three activities against the stub backend: the vehicle detail
 * screen, its overflow menu, and the icon and display-name screen it starts for a result. The
 * vehicle data manager must be initialised before the detail screen opens, because the detail
 * screen waits until it shows vehicle 501's number. Each started activity is read from the
 * previous activity's shadow and built by hand with Robolectric. Changes are checked on the stub's
 * stored vehicle JSON, and the final check reads the result intent the icon screen sets when back
 * is pressed.
 */
package map

import android.content.DialogInterface
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.di.AppComponentHolder
import app.vehicleicon.VehicleIconManager
import com.ixlevio.R
import com.ixlevio.vehicle1.activity.VehicleDetailActivity
import com.ixlevio.vehicle1.activity.VehicleIconDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.PreferenceManager
import testsupport.StubRule
import testsupport.settle
import vehicle.manager.VehicleFragmentDataManager
import vehicles.signIn
import vehicles.stubVehicle
import vehicles.waitUntil

/** The vehicle detail's "Details" item opens the icon and display-name screen, which saves both. */
@RunWith(RobolectricTestRunner::class)
class VehicleIconDetailTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    /**
     * The icon manager is a singleton, so it is destroyed after each test to keep its state out of
     * the next one.
     */
    @After
    fun release() = VehicleIconManager.getInstance().destroyManager()

    @Test
    fun theDetailsItemChangesTheIconAndTheDisplayName() {
        signIn(stub)
        // The user may see the vehicle's details (2) and change them (4).
        stubVehicle(stub, 501).addProperty("permissions", 6)
        // Only the vehicle_detail gate is switched on, so the overflow menu offers the Details
        // item.
        PreferenceManager.getInstance().putString("FEATURE_GATES", "{\"vehicle_detail\":true}")
        val manager = VehicleFragmentDataManager.getInstance()
        manager.softInit()
        // waitUntil polls until the manager has loaded the vehicles from the stub.
        waitUntil { manager.isInitialised() }

        // A bare activity acts as the caller; the navigator's start request is read back from its
        // shadow.
        val list = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        AppComponentHolder.getInstance().activityNavigator().openVehicleDetail(list, 501L)
        val detailScreen = Robolectric.buildActivity(VehicleDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        val detail = detailScreen.get()
        waitUntil { detail.findViewById<TextView>(R.id.vehicle_number).text.isNotEmpty() }
        shadowOf(detail).clickMenuItem(R.id.action_three_dots_vehicle)
        val menu = shadowOf(detail.application).latestPopupWindow.contentView as ListView
        // The Details item is found by its type and not its position, so menu order does not
        // matter.
        val details = (0 until menu.count).first { (menu.adapter.getItem(it) as overflowmenu.OverflowMenuItemModel).type == "VEHICLE_DETAIL" }
        menu.performItemClick(null, details, 0)
        val opened = shadowOf(detail).nextStartedActivityForResult
        // The detail screen starts the icon screen for a result with request code 2525.
        assertEquals(2525, opened.requestCode)

        val iconScreen = Robolectric.buildActivity(VehicleIconDetailActivity::class.java, opened.intent).setup()
        val screen = iconScreen.get()
        val icons = screen.findViewById<RecyclerView>(R.id.vehicleIconListRV)
        // Waits until all three icons have loaded and the name field holds the vehicle's current
        // display number.
        waitUntil { (icons.adapter?.itemCount ?: 0) == 3 && screen.findViewById<EditText>(R.id.displayNameET).text.toString() == "KA01AB1234" }
        // Picking the car asks to confirm; "yes" applies it to this vehicle only.
        waitUntil { icons.findViewHolderForAdapterPosition(1) != null }
        icons.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        settle()
        val confirm = screen.supportFragmentManager.findFragmentByTag("vehicle_icon_change_dialog") as DialogFragment
        (confirm.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The stub shows the car icon saved on vehicle 501; the next line checks that vehicle 502
        // got no icon.
        waitUntil { stubVehicle(stub, 501).getAsJsonObject("icon_details")?.get("kind")?.asString == "car" }
        assertEquals(null, stubVehicle(stub, 502).get("icon_details"))

        // The edit icon (shown with the update permission) opens the name; save sends it.
        waitUntil { screen.findViewById<android.view.View>(R.id.editDisplayNumberIv).isShown }
        screen.findViewById<android.view.View>(R.id.editDisplayNumberIv).performClick()
        screen.findViewById<EditText>(R.id.displayNameET).setText("Blue truck")
        screen.findViewById<Button>(R.id.saveButton).performClick()
        waitUntil { stubVehicle(stub, 501).get("display_number")?.asString == "Blue truck" }
        // The action bar title follows the saved name.
        waitUntil { screen.supportActionBar?.title.toString() == "Details of Blue truck" }

        // Back returns the new icon and name to the detail screen.
        screen.onBackPressed()
        // The result intent carries the icon kind and the display name under the keys the detail
        // screen exposes.
        val result = shadowOf(screen).resultIntent
        assertEquals("car", result.getStringExtra(VehicleDetailActivity.getIconKindKey()))
        assertEquals("Blue truck", result.getStringExtra(VehicleDetailActivity.getDisplayNameKey()))
        iconScreen.destroy()
        // The detail screen is torn down through pause and stop so its lifecycle ends in order.
        detailScreen.pause().stop().destroy()
    }
}
