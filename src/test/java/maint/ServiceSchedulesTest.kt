/*
 * Runs the schedules' navigation graph inside a NavHostFragment hosted by a bare activity, with
 * the start arguments the schedules' activity would pass. The test searches the list, opens a
 * schedule's detail destination, deletes it through the overflow popup and confirmation dialog,
 * and checks the schedules stored in the stub and the destination shown afterwards. current reads
 * the host's child fragment manager to tell which destination is on screen.
 */
package maint

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.maintenance.adapters.ServiceScheduleAdapter
import com.ixlevio.maintenanceReminders.fragments.ServiceScheduleDetailFragment
import com.yamme1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StubRule
import testsupport.findText
import testsupport.settle

/** The service schedules: the list searched, a schedule's details with its reminders, and its deletion. */
@RunWith(RobolectricTestRunner::class)
class ServiceSchedulesTest {
    @get:Rule
    val stubRule = StubRule()

    /** The schedules' graph in its navigation host, started with the extras the schedules' activity hands it. */
    private fun open(): Pair<AppCompatActivity, NavHostFragment> {
        val navHost = NavHostFragment()
        val (activity, _) = host(navHost)
        // Making the host the primary navigation fragment gives it back presses, as defaultNavHost
        // does in a layout.
        activity.supportFragmentManager.beginTransaction().setPrimaryNavigationFragment(navHost).commitNow()
        // The graph is set only after the host is attached, because navController needs the
        // attached host.
        navHost.navController.setGraph(com.ixlevio.R.navigation.nav_graph_service_schedule,
            Bundle().apply { putString("entry_source", "SOURCE_DASHBOARD_SERVICE_RECORD_LIST") })
        settle(60)
        return activity to navHost
    }

    /**
     * NavHostFragment marks its shown destination as primary in its child manager; the !! fails if
     * none is shown.
     */
    private fun NavHostFragment.current() = childFragmentManager.primaryNavigationFragment!!

    private fun RecyclerView.titles() = (adapter as ServiceScheduleAdapter).getItems().map { it.title }

    @Test
    fun schedulesAreListedSearchedOpenedAndDeleted() {
        signIn(stubRule.stub)
        val (activity, host) = open()
        val list = activity.findViewById<RecyclerView>(R.id.service_schedule_rv)
        assertEquals(listOf("Engine service", "Tyre care"), list.titles())

        val search = activity.findViewById<SearchView>(R.id.search_view)
        search.findViewById<View>(androidx.appcompat.R.id.search_src_text).requestFocus()
        search.setQuery("tyre", false)
        settle(60)
        assertEquals(listOf("Tyre care"), list.titles())

        // The row's title view sits inside the clickable item, so the click goes to its parent.
        list.findText("Tyre care")!!.let { (it.parent as View).performClick() }
        settle(60)
        val detail = host.current() as ServiceScheduleDetailFragment
        val root = detail.requireView()
        assertNotNull(root.findText("Custom time"))
        // The header, then the schedule's one reminder.
        assertEquals(2, root.findViewById<RecyclerView>(R.id.service_schedule_rv).adapter!!.itemCount)

        // Delete from the menu, confirmed: the schedule and its reminders go, and the list shows again.
        detail.onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(com.ixlevio.R.id.action_three_dots))
        settle()
        // The overflow menu is a popup window whose content is a ListView, taken from the
        // application's latest popup window.
        val menu = org.robolectric.Shadows.shadowOf(activity.application).latestPopupWindow.contentView as android.widget.ListView
        // Position 1 is the delete entry. The click passes the list itself, the position and an
        // id.
        menu.performItemClick(menu, 1, 1)
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        settle(60)
        // Only schedule "1" is left in the stub, so the deleted "Tyre care" was the other one.
        assertEquals(listOf("1"), stubRule.stub.state.getAsJsonObject("maintenance").getAsJsonArray("schedules").map { it.asJsonObject.get("id").asString })
        // After the delete, navigation has left the detail destination.
        assertTrue(host.current() !is ServiceScheduleDetailFragment)
    }
}
