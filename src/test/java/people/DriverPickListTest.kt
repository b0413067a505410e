/*
 * Builds a driver pick list by hand inside a bare activity: a SearchView above a RecyclerView,
 * both given to DriverSearchList. The drivers manager is loaded first, the pick list is made next,
 * and the search view is bound only after that. The list shows an "Unselect driver" row before the
 * drivers, highlights the current driver with the theme's highlight colour, and narrows to
 * matching drivers as the query changes. Its callback reports whether the list is empty.
 */
package people

import android.graphics.drawable.ColorDrawable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.drivers.DriverSearchList
import com.ixlevio.common.manager.data.DriversDataManager
import com.yamme1.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.StubRule
import testsupport.settle
import util.ThemeColors

/** The driver pick list: the drivers with an "Unselect driver" row, the current driver marked, searchable. */
@RunWith(RobolectricTestRunner::class)
class DriverPickListTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    @Before
    fun setUp() = resetDriversManager()

    @After
    fun tearDown() = resetDriversManager()

    @Test
    fun thePickListOffersUnselectMarksTheCurrentDriverAndSearches() {
        signInWithPermissions(stub)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = RecyclerView(host)
        val search = SearchView(host)
        // Vertical layout with the search above the list, so the list gets room for its rows.
        host.setContentView(LinearLayout(host).apply {
            orientation = LinearLayout.VERTICAL
            addView(search)
            addView(list)
        })
        // The drivers manager runs from the app's start; the pick list asks it for fresh drivers.
        DriversDataManager.getInstance().softInit()
        settle()
        var empty: Boolean? = null
        // The callback stores whether the list is empty; false is expected once drivers have
        // loaded.
        val pickList = DriverSearchList(2, list, true) { empty = it }
        settle()
        pickList.bindSearchView(search)

        // Lays the list out before reading, so the rows reflect the latest data.
        fun rows(): List<String> {
            list.measure(0, 0)
            list.layout(0, 0, 1000, 2000)
            return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.driver_name).text.toString() }
        }
        assertEquals(false, empty)
        // The Unselect row comes first, ahead of the three drivers.
        assertEquals(listOf("Unselect driver", "Ravi Kumar", "Anil Singh", "10 Meena Devi"), rows())
        // The current driver's row is the highlighted one.
        val anil = list.getChildAt(2).findViewById<LinearLayout>(R.id.driver_layout)
        // Row 2 is Anil Singh, the current driver; its background is the highlight colour.
        assertEquals(ThemeColors.highlightColor(), (anil.background as ColorDrawable).color)

        search.setQuery("meena", false)
        settle()
        // The search ignores case, and the Unselect row is left out while a query is set.
        assertEquals(listOf("10 Meena Devi"), rows())
        assertEquals("Search driver", search.queryHint.toString())
    }
}
