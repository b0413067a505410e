package alerts

import com.ixlevio.alertsAndSubscriptions.model.AlertDetail
import com.ixlevio.alertsAndSubscriptions.model.AlertListEvents
import com.ixlevio.common.base.PaginatedResponseModel
import holder.AlertListHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StubRule
import testsupport.settle
import util.ToastUtils
import viewmodel.AlertDetailListViewModel

/** Takes each page of alerts the list receives into the list, as the alert list screen does. */
class AlertListScreen(private val model: AlertDetailListViewModel) {
    @Suppress("UNCHECKED_CAST")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlerts(event: AlertListEvents) {
        when (event.message) {
            "alert_detail_list_received" -> (event.`object` as PaginatedResponseModel<AlertDetail>)
                .let { model.updateAlertsList(it.responseList, it.isFirstCall) }
            "alert_list_received_failed" -> ToastUtils.showToast(event.`object` as? String)
        }
    }
}

/** A vehicle's alerts listed for a date range, page by page. */
@RunWith(RobolectricTestRunner::class)
class AlertListTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    @Before
    fun start() = signIn(stub)

    private fun listFor(start: Long, end: Long): AlertDetailListViewModel {
        val model = AlertDetailListViewModel().apply { vehicleId = null }
        EventBus.getDefault().register(AlertListScreen(model))
        model.applyFilters(hashMapOf("start_time" to start, "end_time" to end))
        settle()
        return model
    }

    @Test
    fun aVehiclesAlertsAreListedForADateRange() {
        val lastDays = listFor(1765500000000, 1765700000000)
        assertEquals(listOf(9001), lastDays.pager.items.map { it.id })
        assertEquals(listOf(9001), AlertListHolder.getInstance().alertList.map { it.id })
        // start_time counts as a filter; end_time and the vehicle number do not.
        assertEquals(1, lastDays.filterCount.value)

        // A wider range, applied again to the same list, replaces its rows.
        lastDays.applyFilters(hashMapOf("start_time" to 1765000000000L, "end_time" to 1765700000000L))
        settle()
        assertEquals(listOf(9001, 9002), lastDays.pager.items.map { it.id })
    }

    @Test
    fun noPageFollowsAShortPage() {
        val model = listFor(1765000000000, 1765700000000)
        model.loadNextPage()
        settle()
        assertEquals(1, stub.requests.count { it == "POST /alerts/list" })
    }
}
