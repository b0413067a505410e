/*
 * Exercises BaseMultiSelectListAdapter through a small vehicle model and adapter subclass, and
 * SingleSelectAdapter through a period model. The multi-select test follows one adapter through a
 * sequence of taps and searches, so each assertion depends on the selection the earlier steps
 * left. settle() runs between a change and the check of the display rows.
 */
package base

import android.view.View
import android.view.ViewGroup
import com.ixlevio.common.base.BaseMultiSelectListAdapter
import com.ixlevio.common.base.BaseMultiSelectSupportDataModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.selectsheet.ItemClickListener
import ui.selectsheet.SelectableItem
import ui.selectsheet.SingleSelectAdapter
import viewholder.BaseViewHolder
import testsupport.settle

/** The rules of a multi-select list with a "select all" header row and search, and of a single-select list. */
@RunWith(RobolectricTestRunner::class)
class MultiSelectListAdapterTest {

    /**
     * Search matches are case-insensitive substrings of the number, and a null query matches
     * nothing. Ids are strings here, while the assertions read selections back as Long values, for
     * example "1" as 1L.
     */
    class Vehicle(private val id: String, val number: String) : BaseMultiSelectSupportDataModel() {
        override fun getUniqueId(): String = id
        override fun doesSearchPresent(searchText: String?): Boolean =
            searchText != null && number.contains(searchText, ignoreCase = true)
    }

    /** A list as a select sheet builds it: rows are tapped by position. */
    class VehicleAdapter(items: List<Vehicle>, override val headerItem: Vehicle) :
        BaseMultiSelectListAdapter<Vehicle>(items) {
        /**
         * Positions count display rows. While the header is shown, position 0 is the header and
         * the vehicles start at 1.
         */
        fun tap(position: Int) = toggleItemSelection(position)
        /**
         * Includes the header's number whenever the header is among the display items.
         */
        fun rows(): List<String> = getDisplayItems().map { it.number }

        /**
         * Holders bind nothing: the test uses only the adapter's selection and display-list logic.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : BaseViewHolder<Vehicle>(View(parent.context)) {
                override fun setListeners() {}
                override fun setData(t: Vehicle) {}
            }
    }


    @Test
    fun headerSelectsAllAndSearchKeepsTheAllStateHonest() {
        // The header's id, "-1", never appears among the selected ids checked below.
        val all = Vehicle("-1", "All vehicles")
        val adapter = VehicleAdapter(
            listOf(Vehicle("1", "TRUCK 01"), Vehicle("2", "BUS 02"), Vehicle("3", "CAR 03")), all
        )
        adapter.setSearchEnabled(true)
        adapter.setDefaultSelectedItemSet(false)
        // The rows are checked only after settle() has run pending work.
        settle()
        assertEquals(listOf("All vehicles", "TRUCK 01", "BUS 02", "CAR 03"), adapter.rows())

        // Picking every vehicle one by one marks the header; its id is never among the selection.
        adapter.tap(1); adapter.tap(2); adapter.tap(3)
        assertTrue(all.isSelected)
        // getSelectedItems is awaited through runBlocking. The result is sorted because only its
        // contents, not their order, are under test.
        assertEquals(listOf(1L, 2L, 3L), runBlocking { adapter.getSelectedItems() as List<*> }.sortedBy { it as Long })

        // Tapping the header clears everything.
        adapter.tap(0)
        settle()
        assertTrue(adapter.getSelectedIds().isEmpty())
        assertFalse(all.isSelected)

        // While searching the header is hidden; one of two matches picked is not "all".
        adapter.searchItems("r")
        settle()
        assertEquals(listOf("TRUCK 01", "CAR 03"), adapter.rows())
        // With the header hidden, position 0 is the first match, TRUCK 01 with id 1, not the
        // header.
        adapter.tap(0)
        // Clearing the query brings back the header and all three vehicles. The header stays
        // unselected because only one of the three is picked.
        adapter.searchItems("")
        settle()
        assertEquals(listOf("All vehicles", "TRUCK 01", "BUS 02", "CAR 03"), adapter.rows())
        assertFalse(all.isSelected)
        // The pick made during the search survives clearing it.
        assertEquals(setOf(1L), adapter.getSelectedIds())
    }

    class Period(private val id: String, private val name: String) : SelectableItem() {
        override fun getUniqueId(): String = id
        override fun getTitle(): String = name
        override fun doesSearchPresent(searchText: String?): Boolean = false
    }

    @Test
    fun aSingleSelectListWithNothingPickedHasNoSelectedItem() {
        val periods = listOf(Period("1", "Day"), Period("2", "Week"))
        val adapter = SingleSelectAdapter(periods, {}, object : ItemClickListener<Period> {
            override fun onItemClick(item: Period) {}
        })
        // With no default set, the single-select adapter reports null rather than an item.
        assertNull(runBlocking { adapter.getSelectedItems() })

        // Preselecting 2L picks Week, whose unique id is "2", so the selected item is periods[1].
        adapter.setDefaultSelectedItemSet(false, hashSetOf(2L))
        assertEquals(periods[1], runBlocking { adapter.getSelectedItems() })
    }
}
