/*
 * Opens a completed reminder's record from the maintenance tab's Edit menu item. It builds
 * ServiceRecordNavigationActivity from the intent the tab started, checks the fields filled from
 * the stored record, then changes the title and submits. The vehicles and the service tasks are
 * loaded before the tab is hosted, in the same order the landing screen uses. The saved title is
 * then read back from the stub.
 */
package maint

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.ixlevio.maintenanceReminders.activities.ServiceRecordNavigationActivity
import com.yamme1.R
import login.signInAsSeededUser
import maintenance.ui.MaintenanceFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import testsupport.StubRule
import testsupport.findText
import testsupport.settle
import vehicles.waitUntil
import app.maintenance.repository.MaintenanceReminderDataManager
import kotlinx.coroutines.runBlocking
import vehicle.manager.VehicleFragmentDataManager

/** A saved service record, opened from a completed reminder's menu in the maintenance tab, then edited and saved. */
@RunWith(RobolectricTestRunner::class)
class ServiceRecordScreenTest {
    @get:Rule
    val stubRule = StubRule()

    @Test
    fun aRecordIsShownThenEditedAndSaved() {
        // Signing in stores the user's currency.
        signInAsSeededUser()
        // signIn runs second: it adds the maintenance session and resets the reminder manager, so
        // later fetches go through that session.
        signIn(stubRule.stub)
        // The landing screen has loaded the vehicles, and the maintenance tab the service tasks.
        val vehicles = VehicleFragmentDataManager.getInstance()
        vehicles.softInit()
        waitUntil { vehicles.isInitialised() }
        // runBlocking waits until fetchServiceTasks returns. The tasks are in the manager before
        // the tab is hosted; the callback is not needed.
        runBlocking { MaintenanceReminderDataManager.getInstance().fetchServiceTasks {} }
        settle()
        val (tabHost, tab) = host(MaintenanceFragment.newInstance)
        tab.refresh()
        settle(60)
        tab.binding.llTabs.findText("Complete\n1")!!.let { (it.parent as View).performClick() }
        settle(60)
        tab.requireView().findViewById<RecyclerView>(R.id.service_reminder_rv).getChildAt(0).findViewById<View>(R.id.option_menu_button).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // Index 1 is Edit, after view details at 0.
        assertEquals("Edit", menu.menu.getItem(1).title.toString())
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(1))
        // The activity is built from the intent the tab's host started, because Robolectric
        // records started activities without launching them.
        val activity = Robolectric.buildActivity(ServiceRecordNavigationActivity::class.java, shadowOf(tabHost).nextStartedActivity).setup().get()
        settle(60)
        val title = activity.findViewById<EditText>(R.id.et_title)
        assertEquals("Engine service", title.text.toString())
        assertEquals("Done on time", activity.findViewById<EditText>(R.id.et_remark).text.toString())
        assertEquals("Service record", activity.supportActionBar?.title)
        // INR comes from the currency that signInAsSeededUser stored.
        assertEquals("Expenses in INR (optional)", activity.findViewById<TextInputLayout>(R.id.txt_expense_header).hint.toString())

        title.setText("Engine and oil service")
        activity.findViewById<View>(R.id.submit_button).performClick()
        settle(60)
        // records[0] is the record being edited; its new title in the stub shows the submit
        // reached the server.
        val saved = stubRule.stub.state.getAsJsonObject("maintenance").getAsJsonArray("records")[0].asJsonObject
        assertEquals("Engine and oil service", saved.get("title").asString)
        // On a successful save the activity finishes itself.
        assertTrue(activity.isFinishing)
    }
}
