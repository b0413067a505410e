/*
 * Drives the maintenance tab against the stub server. Each test signs in, hosts
 * MaintenanceFragment in a bare activity and refreshes it through open, then clicks tabs, the
 * search field and rows, and checks the adapter's items. Tabs are found by label text, which joins
 * a status name and its count on two lines, so a changed count also changes the label a test must
 * click. The second test goes through a row's popup menu and confirmation dialog, then checks both
 * the list and the records stored in the stub.
 */
package maint

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.maintenance.adapters.IconMenuAdapter
import com.yamme1.R
import maintenance.ui.MaintenanceFragment
import maintenance.ui.ReminderDetailDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tabs.CustomTabsBar
import testsupport.StubRule
import testsupport.findText
import testsupport.settle

/** The maintenance tab: the reminders with their status counts, filtered by tab and search, and a reminder's sheet. */
@RunWith(RobolectricTestRunner::class)
class MaintenanceTabTest {
    @get:Rule
    val stubRule = StubRule()

    /**
     * Reads the adapter's items rather than the laid-out rows, so every filtered item counts, in
     * adapter order, as a pair of title and status number.
     */
    private fun RecyclerView.titles() = (adapter as IconMenuAdapter).getItems().map { it.title to it.status }

    /**
     * The tab fetches nothing by itself here, so refresh must run before the view is read.
     */
    private fun MaintenanceFragment.open(): View {
        // The landing screen refreshes a tab when it is shown.
        refresh()
        settle(60)
        return requireView()
    }

    @Test
    fun remindersAreListedFilteredAndOpened() {
        signIn(stubRule.stub)
        val (activity, tab) = host(MaintenanceFragment.newInstance)
        val root = tab.open()
        val list = root.findViewById<RecyclerView>(R.id.service_reminder_rv)
        // These are the three seeded reminders in adapter order. The Overdue tab later keeps only
        // the status-3 item, which matches its count of 1.
        assertEquals(listOf("Engine service" to 1, "Tyre care" to 3, "Engine service" to 2), list.titles())
        // The tabs carry the counts of each status.
        assertNotNull(root.findText("All\n3"))
        assertNotNull(root.findText("Overdue\n1"))

        // The label text view sits inside the clickable tab, so the click goes to its parent.
        tab.binding.llTabs.findText("Overdue\n1")!!.let { (it.parent as View).performClick() }
        settle(60)
        assertEquals(listOf("Tyre care" to 3), list.titles())

        // Switching back to All first means the search filters all three reminders rather than the
        // overdue subset; "engine" still matches both "Engine service" items.
        tab.binding.llTabs.findText("All\n3")!!.let { (it.parent as View).performClick() }
        // With submit false, the query text alone filters the list.
        root.findViewById<SearchView>(R.id.search_view).setQuery("engine", false)
        settle(60)
        assertEquals(listOf("Engine service" to 1, "Engine service" to 2), list.titles())

        // An upcoming reminder opens its sheet; marking it complete opens a service record for it.
        list.findText("Engine service")!!.let { (it.parent.parent as View).performClick() }
        settle()
        // The sheet is looked up by tag in the tab's child fragment manager; the cast fails if the
        // row click opened no sheet.
        val sheet = tab.childFragmentManager.findFragmentByTag("SERVICE_REMINDER_DIALOG") as ReminderDetailDialog
        assertEquals("Engine service", sheet.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
        sheet.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        // nextStartedActivity is null when nothing was started, and opened.component would then
        // fail.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("com.ixlevio.maintenanceReminders.activities.ServiceRecordNavigationActivity", opened.component!!.className)
        assertEquals("ACTION_SERVICE_REMINDER_DETAILS", opened.getStringExtra("KEY_ACTION"))
        // findText picks the first "Engine service" row, which is the item with id 1. The default
        // of 0 makes a missing extra fail.
        assertEquals(1, opened.getIntExtra("key_service_reminder_id", 0))
    }

    @Test
    fun deletingACompletedRemindersRecordReopensTheReminder() {
        signIn(stubRule.stub)
        val (_, tab) = host(MaintenanceFragment.newInstance)
        val list = tab.open().findViewById<RecyclerView>(R.id.service_reminder_rv)
        // The completed reminder's menu: view details, edit, delete, view schedule.
        tab.binding.llTabs.findText("Complete\n1")!!.let { (it.parent as View).performClick() }
        settle(60)
        // Under the Complete tab the first laid-out row is the single completed reminder.
        list.getChildAt(0).findViewById<View>(R.id.option_menu_button).performClick()
        val menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
        assertEquals("Delete", menu.menu.getItem(2).title.toString())
        // Calls the menu's listener directly, as a tap on the item would.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(2))
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        settle(60)
        // The completed list is empty now; all three reminders are open again.
        assertEquals(emptyList<Pair<String?, Int?>>(), list.titles())
        // The reopened reminder now counts among the upcoming ones: 1 before plus 1 gives 2.
        assertNotNull(tab.binding.llTabs.findText("Upcoming\n2"))
        // The stub's records array is emptied, which shows the delete reached the server and not
        // just the list.
        assertEquals(0, stubRule.stub.state.getAsJsonObject("maintenance").getAsJsonArray("records").size())
    }
}
