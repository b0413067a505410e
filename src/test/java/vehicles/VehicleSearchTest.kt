/*
 * Tests the vehicle suggestions adapter over the fleet the vehicle data manager holds after soft
 * initialisation. Each query goes through the adapter's filter. Every resulting row is then
 * inflated and its title read, and the titles are sorted so results do not depend on order.
 * Constructor flags choose which vehicles are offered: by default only those with GPS, or only
 * unexpired ones, or all of them.
 */
package vehicles

import android.widget.FrameLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.search.SuggestionsAdapter
import com.yamme1.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StubRule
import testsupport.settle
import vehicle.manager.VehicleFragmentDataManager

/** Vehicle number search: suggestions from the stored vehicles, after a short pause in typing. */
@RunWith(RobolectricTestRunner::class)
class VehicleSearchTest {
    @get:Rule
    val backend = StubRule()

    /**
     * This runs before each test, so the adapters see a loaded fleet when they are created.
     */
    @Before
    fun storedFleet() {
        signIn(backend.stub)
        val manager = VehicleFragmentDataManager.getInstance()
        manager.softInit()
        waitUntil { manager.isInitialised() }
    }

    private fun typed(adapter: SuggestionsAdapter, text: String): List<String> {
        adapter.filter.filter(text)
        // Filtering finishes after a delay, so settling lets its results reach the adapter before
        // its count is read.
        settle(40)
        // getView needs a parent to inflate rows against, and a bare FrameLayout is enough.
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        return (0 until adapter.count).map {
            adapter.getView(it, null, parent)!!.findViewById<TextView>(R.id.tv_title).text.toString()
        }.sorted()
    }

    @Test
    fun typingPartOfANumberSuggestsTheVehiclesWithGpsThatContainIt() {
        val adapter = SuggestionsAdapter(RuntimeEnvironment.getApplication())
        settle()

        // Case and spaces don't matter.
        assertEquals(listOf("KA01AB1234", "KA02CD5678"), typed(adapter, "k a0"))
        // 504 has no device, so it is not among the GPS vehicles.
        assertEquals(emptyList<String>(), typed(adapter, "DL03"))
    }

    @Test
    fun theUnexpiredListLeavesExpiredVehiclesOutAndSelectAllTakesEvery() {
        val unexpired = SuggestionsAdapter(RuntimeEnvironment.getApplication(), loadUnexpiredOnly = true)
        val all = SuggestionsAdapter(RuntimeEnvironment.getApplication(), selectAll = true)
        settle()

        assertEquals(emptyList<String>(), typed(unexpired, "MH12"))
        assertEquals(listOf("MH12EF9012"), typed(all, "mh12"))
        // An empty query with selectAll set matches all five stored vehicles.
        assertEquals(5, typed(all, "").size)
        // The same text typed again after clearing searches again.
        assertEquals(listOf("MH12EF9012"), typed(all, "mh12"))
    }
}
