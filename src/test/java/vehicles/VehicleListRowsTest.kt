package vehicles

import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.vehicle.list.ExpiredVehicleViewHolder
import app.vehicle.list.NoGpsVehicleViewHolder
import app.vehicle.list.VehicleListAdapter
import app.vehicle.list.VehicleListViewHolder
import app.vehiclelist.VehicleListViewModel
import com.yamme1.R
import kotlinx.coroutines.runBlocking
import listeners.AlertAdapterListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.StubRule
import testsupport.settle
import vehicle.manager.VehicleFragmentDataManager

/** The vehicle list's rows and status filters, over the fleet the vehicle sync stored. */
@RunWith(RobolectricTestRunner::class)
class VehicleListRowsTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    @Test
    fun eachVehicleGetsItsRowAndAStatusFilterKeepsItsVehicles() {
        signIn(stub)
        val manager = VehicleFragmentDataManager.getInstance()
        manager.softInit()
        waitUntil { manager.isInitialised() }
        val vehicles = runBlocking { manager.getDataList().await() }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val layoutManager = LinearLayoutManager(activity)
        val adapter = VehicleListAdapter(vehicles, activity.supportFragmentManager, layoutManager,
            object : AlertAdapterListener {}, null, null)
        val list = RecyclerView(activity).also {
            it.layoutManager = layoutManager
            it.adapter = adapter
        }
        activity.setContentView(FrameLayout(activity).apply { addView(list) })
        settle()
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)

        val rows = (0 until adapter.itemCount).associate { adapter.getVehicleAt(it).id!! to list.findViewHolderForAdapterPosition(it) }
        assertTrue(rows[501] is VehicleListViewHolder)
        assertTrue(rows[503] is ExpiredVehicleViewHolder)
        assertTrue(rows[504] is NoGpsVehicleViewHolder)
        assertEquals("KA01AB1234", rows[501]!!.itemView.findViewById<TextView>(R.id.vehicle_number_tv).text.toString())

        val viewModel = VehicleListViewModel().also { it.listener = adapter }
        viewModel.filterRunningVehicles()
        settle()
        assertEquals(listOf(501L), adapter.currentList.map { it.id })
    }
}
