package helpdesk

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ixlevio.helpdesk.fragment.SupportTicketListFragment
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

/** The helpdesk's ticket list: the user's tickets newest first, by status tab, a page at a time. */
@RunWith(RobolectricTestRunner::class)
class SupportTicketListTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    @Test
    fun listShowsTheUsersTicketsAndTheirCountsByStatus() {
        signIn(stub)
        val activity = openHelpdesk()
        assertTrue(activity.current() is SupportTicketListFragment)
        val list = activity.findViewById<RecyclerView>(R.id.support_ticket_list_rv)
        list.layOut()

        assertEquals(2, list.adapter?.itemCount)
        assertNotNull(list.findText("Invoice shows wrong amount"))
        assertNotNull(list.findText("Location not updating"))
        val tabs = activity.findViewById<android.view.ViewGroup>(R.id.tabs_container).getChildAt(0) as TabLayout
        assertEquals("All (2)", tabs.getTabAt(0)?.text)
        assertEquals("Open (1)", tabs.getTabAt(1)?.text)
        assertEquals("Resolved (1)", tabs.getTabAt(3)?.text)

        // The "Resolved" tab asks the backend for the resolved tickets only.
        tabs.getTabAt(3)?.select()
        settle()
        assertEquals(1, list.adapter?.itemCount)
        // (Work another screen left running may ask the stub for other things meanwhile.)
        assertEquals("GET /support/tickets", stub.requests.toList().last { it.startsWith("GET /support/") })
        list.layOut()
        assertNotNull(list.findText("Location not updating"))
    }

    @Test
    fun scrollingToTheEndOfAFullPageLoadsTheNextPage() {
        signIn(stub)
        val tickets = stub.list("support_tickets")
        for (id in 3..57) tickets.add(ticket(id, "Ticket $id"))
        val activity = openHelpdesk()
        val list = activity.findViewById<RecyclerView>(R.id.support_ticket_list_rv)
        list.layOut()
        assertEquals(50, list.adapter?.itemCount)

        // Scrolling down to the last rows of a full page asks for the page after it.
        list.scrollBy(0, 100_000)
        settle()

        assertEquals(57, list.adapter?.itemCount)
        list.layOut()
        list.scrollToPosition(56)
        list.layOut()
        assertNotNull(list.findText("Location not updating"))
    }
}
