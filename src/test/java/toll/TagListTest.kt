package toll

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.wallet.WalletListener
import com.ixlevio.common.manager.data.TaltaZoDataManager
import com.ixlevio.landing.dashboard.model.wallet.Wallet
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.yamme1.R
import kotlin.concurrent.thread
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import com.ixlevio.taltazo.model.TaltaZo
import taltazo.TaltaZoAdapter
import viewholder.BaseViewHolder
import taltazo.TaltaZoSelectionController
import vehicle.manager.VehicleFragmentDataManager
import testsupport.StubRule
import testsupport.settle

/** The toll-tag list's status tabs show the tags their counts count, and a reused card the vehicle of its own tag. */
@RunWith(RobolectricTestRunner::class)
class TagListTest {
    @get:Rule
    val backend = StubRule()

    @Test
    fun dispatchedAndRejectedTabsShowTheirOwnTags() {
        signInToTolls(backend.stub)
        TaltaZoDataManager.getInstance().destroyManager()
        // No vehicles synced: a card shows the vehicle number its tag carries.
        VehicleFragmentDataManager.getInstance().destroyManager()
        val manager = TaltaZoDataManager.getInstance()
        manager.hardInit()
        repeat(100) { if (!manager.isInitialised) settle(2) }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity)
        val wallets = object : WalletListener { override fun onWalletChanged(wallet: Wallet) {} }
        val controller = TaltaZoSelectionController(list, null, View(activity), wallets) {}
        controller.showList()

        val adapter = controller.getAdapter()!!
        controller.sortByDate(controller.buildSortOptionStatus(true))
        settle()
        assertEquals(listOf("9003"), adapter.currentList.map { it.uniqueId })
        val row = adapter.createViewHolder(list, adapter.getItemViewType(0))
        bindHoldingTheVehicleLookup(adapter, row)
        controller.sortByPlate(controller.buildSortOptionStatus(true))
        settle()
        assertEquals(listOf("9004"), adapter.currentList.map { it.uniqueId })
        // The row is reused for the rejected tag, and the lookups answer newest first: the
        // dispatched tag's lookup must not write its vehicle over the row.
        bindHoldingTheVehicleLookup(adapter, row)
        thread { held.reversed().forEach { it.run() } }.join()
        settle()
        assertEquals("DL01GH4321", row.itemView.findViewById<TextView>(R.id.vehicle_number).text.toString())
        controller.unregisterEventBus()
    }

    /** The vehicle lookups started while binding, held back here instead of running. */
    private val held = ArrayList<Runnable>()

    private fun bindHoldingTheVehicleLookup(adapter: TaltaZoAdapter, row: BaseViewHolder<TaltaZo>) {
        val vehicles = VehicleFragmentDataManager.getInstance()
        val io = vehicles.ioDispatcher
        vehicles.ioDispatcher = object : CoroutineDispatcher() {
            override fun dispatch(context: CoroutineContext, block: Runnable) {
                held.add(block)
            }
        }
        try {
            adapter.bindViewHolder(row, 0)
            settle(2)
        } finally {
            vehicles.ioDispatcher = io
        }
    }
}
