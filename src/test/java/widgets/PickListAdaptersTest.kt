/*
 * Binds each helpdesk adapter to a RecyclerView in a plain activity and reads the rows back as
 * views. The list helper attaches the adapter, settles, then measures and lays out the recycler so
 * the rows exist as children; texts reads one TextView per child by id. Tests check what rows
 * show, what taps pass to each callback, and how the vehicle adapter filters and reports an empty
 * result.
 */
package widgets

import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.IssueCategoryAdapter
import app.adapters.SupportTicketAdapter
import app.adapters.VehicleAdapter
import callbacks.EmptyResultCallback
import com.google.gson.Gson
import com.ixlevio.R
import com.ixlevio.helpdesk.models.IssueCategoryModel
import com.ixlevio.helpdesk.models.SupportTicket
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.settle

/** The helpdesk's pick lists: categories, tickets and vehicles. */
@RunWith(RobolectricTestRunner::class)
class PickListAdaptersTest {
    private val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun list(adapter: RecyclerView.Adapter<*>): RecyclerView = RecyclerView(screen).apply {
        layoutManager = LinearLayoutManager(screen)
        this.adapter = adapter
        screen.setContentView(this)
        settle(3)
        // measure(0, 0) passes an UNSPECIFIED spec of size zero; layout at a fixed 1000 by 3000
        // then creates the child rows the tests read.
        measure(0, 0); layout(0, 0, 1000, 3000)
    }

    private fun RecyclerView.texts(id: Int) =
        (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun categoryListChecksOnlyTheTappedRow() {
        val picked = mutableListOf<String?>()
        val adapter = IssueCategoryAdapter { picked += it.categoryName }
        adapter.appendPage(listOf(IssueCategoryModel(1, "GPS device"), IssueCategoryModel(2, "Billing")))
        val rows = list(adapter)
        assertEquals(listOf("GPS device", "Billing"), rows.texts(R.id.title))

        // Billing is tapped first, then GPS device; the callback gets both in tap order, and
        // afterwards only the row tapped last is checked.
        rows.getChildAt(1).findViewById<android.view.View>(R.id.item_layout).performClick()
        rows.getChildAt(0).findViewById<android.view.View>(R.id.item_layout).performClick()
        settle(3)
        // Laid out again after the taps, so the checked states are read from the rows as they now
        // stand.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 3000)
        assertEquals(listOf("Billing", "GPS device"), picked)
        assertEquals(listOf(true, false), (0 until 2).map { rows.getChildAt(it).findViewById<CompoundButton>(R.id.selection_button).isChecked })
    }

    @Test
    fun ticketRowsSayWhetherATicketWasUpdated() {
        val opened = mutableListOf<String?>()
        val adapter = SupportTicketAdapter { opened += it.ticketNumber }
        adapter.appendPage(
            listOf(
                SupportTicket(1, "TKT-1", "Device offline", "MH12AB1234", 0, 1765700000, 1765700000),
                SupportTicket(2, "TKT-2", "Wrong bill", null, 2, 1765700000, 1765790000)
            )
        )
        val rows = list(adapter)
        val times = rows.texts(R.id.ticket_update_time_tv)
        // The first ticket's created and updated times are equal, so its row reads Created at; the
        // second's updated time is 90,000 greater, so its row reads Updated at.
        assertEquals(true, times[0].startsWith("Created at"))
        assertEquals(true, times[1].startsWith("Updated at"))
        // A ticket with a null vehicle number hides that line.
        assertEquals(android.view.View.GONE, rows.getChildAt(1).findViewById<TextView>(R.id.vehicle_number_tv).visibility)
        // The status chip keeps a normal inset, in dp.
        val chip = rows.getChildAt(0).findViewById<TextView>(R.id.ticket_status_tv)
        // 12 dp in pixels is 12 × density, truncated by toInt.
        assertEquals((12 * screen.resources.displayMetrics.density).toInt(), chip.paddingTop)

        rows.getChildAt(1).performClick()
        assertEquals(listOf("TKT-2"), opened)
    }

    @Test
    fun vehicleListSearchesByNumber() {
        val vehicles = listOf(1 to "MH12AB1234", 2 to "KA01CD5678").map { (id, number) ->
            Gson().fromJson("""{"id":$id,"number":"$number"}""", VehicleDataModel::class.java)
        }
        val empty = mutableListOf<Boolean>()
        val adapter = VehicleAdapter(vehicles, EmptyResultCallback { empty += it }) {}
        val rows = list(adapter)
        assertEquals(listOf("MH12AB1234", "KA01CD5678"), rows.texts(R.id.title))

        adapter.setSearchEnabled(true)
        // "ka 01" matches KA01CD5678, so the search ignores case and the space.
        adapter.setSearchQuery("ka 01")
        settle(3)
        rows.measure(0, 0); rows.layout(0, 0, 1000, 3000)
        assertEquals(listOf("KA01CD5678"), rows.texts(R.id.title))
        adapter.setSearchQuery("DL")
        settle(3)
        // The empty callback got false after the matching query and true after DL matched nothing.
        assertEquals(listOf(false, true), empty)
    }
}
