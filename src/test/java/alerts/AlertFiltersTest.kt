/*
 * Tests AlertFiltersViewModel against the stub in four steps. It loads filter keys for filter list
 * 11 and reuses them once held. It fetches one key's options through a callback and selects them
 * all. It keeps a time range only when the range is applied.
 */
package alerts

import alert.viewmodel.AlertFiltersViewModel
import com.ixlevio.alertsAndSubscriptions.model.AlertFilterListResponse
import app.data.Resource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StubRule
import testsupport.settle

/** The alert list's filters: the filter keys loaded once, a key's options, the time range applied. */
@RunWith(RobolectricTestRunner::class)
class AlertFiltersTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    @Before
    fun start() = signIn(stub)

    @Test
    fun filtersAndTheirOptionsAreLoadedAndAllOptionsSelected() {
        // filterListId must be set before loading, since it picks which list's filters are asked
        // for.
        val filters = AlertFiltersViewModel().apply { filterListId = 11 }
        filters.loadAlertFilters()
        settle()
        assertEquals(listOf("vehicle"), filters.currentFilters!!.filters!!.map { it.key })
        // Once held, the filters are not asked for again.
        filters.loadAlertFilters()
        settle()
        // Exactly one request after two loads shows the second load was answered from the held
        // filters.
        assertEquals(1, stub.requests.count { it == "GET /alerts/filters" })

        var options: Resource<AlertFilterListResponse?>? = null
        filters.fetchFilterList("vehicle") { options = it }
        settle()
        val vehicles = options!!.data!!.filterList!!
        assertEquals(listOf("KA01AB1234"), vehicles.map { it.filterName })
        // runBlocking waits for the selection to finish before selectedFilterIds is read.
        runBlocking { filters.setAllVehicleSelected("vehicle", vehicles) }
        assertEquals(arrayListOf(501L), filters.selectedFilterIds["vehicle"])
    }

    @Test
    fun onlyAnAppliedRangeIsSaved() {
        val filters = AlertFiltersViewModel()
        // Trace: interval 1 is not applied, so nothing is saved. Interval 2 is applied and saves
        // 3000. Interval 3 is not applied and leaves the saved range at 3000 with interval 2.
        filters.applyTimeRange(1, 1000L, 2000L)
        assertNull(filters.savedStartTime)
        filters.applyTimeRange(2, 3000L, 4000L, isApplying = true)
        filters.applyTimeRange(3, 5000L, 6000L)
        assertEquals(3000L, filters.savedStartTime)
        assertEquals(3000L, filters.savedParams["start_time"])
        assertEquals(2, filters.savedInterval)
    }
}
