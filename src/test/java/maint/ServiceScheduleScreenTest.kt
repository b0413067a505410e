/*
 * Builds ServiceScheduleNavigationActivity from an intent that carries the tab's entry source, and
 * checks that the seeded schedules reach its adapter in order.
 */
package maint

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.maintenance.adapters.ServiceScheduleAdapter
import com.ixlevio.maintenanceReminders.activities.ServiceScheduleNavigationActivity
import com.yamme1.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.StubRule
import testsupport.settle

/** The service schedules' screen, opened as the maintenance tab opens it, lists the schedules. */
@RunWith(RobolectricTestRunner::class)
class ServiceScheduleScreenTest {
    @get:Rule
    val stubRule = StubRule()

    @Test
    fun theSchedulesScreenListsTheSchedules() {
        signIn(stubRule.stub)
        // The entry_source extra is the one the maintenance tab passes when it opens this screen.
        val intent = Intent(RuntimeEnvironment.getApplication(), ServiceScheduleNavigationActivity::class.java)
            .putExtra("entry_source", "SOURCE_DASHBOARD_SERVICE_RECORD_LIST")
        val activity = Robolectric.buildActivity(ServiceScheduleNavigationActivity::class.java, intent).setup().get()
        settle(60)
        val list = activity.findViewById<RecyclerView>(R.id.service_schedule_rv)
        // The test reads the adapter items rather than the rows, so every schedule counts whether
        // or not it is laid out.
        assertEquals(listOf("Engine service", "Tyre care"), (list.adapter as ServiceScheduleAdapter).getItems().map { it.title })
    }
}
