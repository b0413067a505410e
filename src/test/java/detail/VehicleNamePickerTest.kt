/*
 * Drives the vehicle name picker against the stub backend: after sign-in and the vehicle manager's
 * initialisation, a VehicleNameListController fills a bare RecyclerView and is tied to a
 * SearchView. Rows are read back as RadioButtons after a forced layout, compared with the stub's
 * non-expired vehicles, narrowed by a query, then tapped. The pick is observed on the default
 * EventBus, where the test registers itself mid-test and unregisters in tearDown.
 */
package detail

import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.events.VehicleNameEvent
import com.ixlevio.vehicle1.namelist.controller.VehicleNameListController
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.StubRule
import testsupport.settle
import vehicle.manager.VehicleFragmentDataManager
import vehicles.signIn
import vehicles.waitUntil

/** The vehicle name picker: the fleet's vehicles and a remove entry, searched by number, a tap picks one. */
@RunWith(RobolectricTestRunner::class)
class VehicleNamePickerTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    /**
     * Payloads of each VehicleNameEvent received while registered, in arrival order; the last
     * assertion expects exactly one.
     */
    private val picked = mutableListOf<Any?>()

    @Subscribe
    fun onPicked(event: VehicleNameEvent) {
        picked += event.`object`
    }

    /**
     * Unregisters from the process-wide default EventBus so a finished test instance stops
     * receiving later tests' events.
     */
    @After
    fun tearDown() = EventBus.getDefault().unregister(this)

    /**
     * A RecyclerView creates children only when laid out, so each call lays it out in a 1000 by
     * 4000 box first; only rows fitting there are returned, and a child that is not a RadioButton
     * makes the cast throw.
     */
    private fun rows(list: RecyclerView): List<RadioButton> {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) as RadioButton }
    }

    @Test
    fun theVehiclesAreListedSearchedAndPicked() {
        signIn(stub)
        val manager = VehicleFragmentDataManager.getInstance()
        manager.softInit()
        waitUntil { manager.isInitialised() }
        EventBus.getDefault().register(this)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = RecyclerView(activity)
        val search = SearchView(activity)
        activity.setContentView(list)
        // Starts null, so the later check for false proves the controller's callback ran.
        var empty: Boolean? = null
        val controller = VehicleNameListController(502, list, false) { empty = it }
        controller.attachSearchView(search)
        waitUntil { list.adapter != null }
        // The expired vehicle is not offered.
        val numbers = stub.list("vehicles").map { it.asJsonObject }.filter { !it.get("expired").asBoolean }
            .map { it.get("number").asString }

        assertEquals(false, empty)
        val shown = rows(list).map { it.text.toString() }
        assertEquals("Remove vehicle", shown.first())
        // The remaining rows are compared sorted, so their order is not checked, only that they
        // match the non-expired numbers one for one.
        assertEquals(numbers.sorted(), shown.drop(1).sorted())
        assertEquals(listOf("KA02CD5678"), rows(list).filter { it.isChecked }.map { it.text.toString() })

        // With submit false only the text changes; the filter must drop the remove entry and every
        // number lacking 1234.
        search.setQuery("1234", false)
        settle()
        assertEquals(listOf("KA01AB1234"), rows(list).map { it.text.toString() })

        rows(list).single().performClick()
        settle()
        // Compared as Any?, so the payload must be the Long 501; an Int 501 would not be equal.
        assertEquals(listOf<Any?>(501L), picked)
        assertEquals(listOf(true), rows(list).map { it.isChecked })
    }
}
