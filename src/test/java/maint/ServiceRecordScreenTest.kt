package maint

import android.content.Intent
import android.widget.EditText
import com.ixlevio.maintenanceReminders.activities.ServiceRecordNavigationActivity
import com.yamme1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.StubRule
import testsupport.settle
import vehicles.waitUntil
import app.maintenance.repository.MaintenanceReminderDataManager
import kotlinx.coroutines.runBlocking
import vehicle.manager.VehicleFragmentDataManager

/** A saved service record, opened from a reminder as the maintenance tab opens it, then edited and saved. */
@RunWith(RobolectricTestRunner::class)
class ServiceRecordScreenTest {
    @get:Rule
    val stubRule = StubRule()

    @Test
    fun aRecordIsShownThenEditedAndSaved() {
        signIn(stubRule.stub)
        // The landing screen has loaded the vehicles, and the maintenance tab the service tasks.
        val vehicles = VehicleFragmentDataManager.getInstance()
        vehicles.softInit()
        waitUntil { vehicles.isInitialised() }
        runBlocking { MaintenanceReminderDataManager.getInstance().fetchServiceTasks {} }
        settle()
        val intent = Intent(RuntimeEnvironment.getApplication(), ServiceRecordNavigationActivity::class.java)
            .putExtra("entry_source", "SOURCE_DASHBOARD_SERVICE_REMINDER_ITEM")
            .putExtra("KEY_ACTION", "ACTION_EDIT")
            .putExtra("KEY_SERVICE_RECORD", 1)
        val activity = Robolectric.buildActivity(ServiceRecordNavigationActivity::class.java, intent).setup().get()
        settle(60)
        val title = activity.findViewById<EditText>(R.id.et_title)
        assertEquals("Engine service", title.text.toString())
        assertEquals("Done on time", activity.findViewById<EditText>(R.id.et_remark).text.toString())

        title.setText("Engine and oil service")
        activity.findViewById<android.view.View>(R.id.submit_button).performClick()
        settle(60)
        val saved = stubRule.stub.state.getAsJsonObject("maintenance").getAsJsonArray("records")[0].asJsonObject
        assertEquals("Engine and oil service", saved.get("title").asString)
        assertTrue(activity.isFinishing)
    }
}
