package toll

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.wallet.WalletListener
import com.ixlevio.common.manager.data.TaltaZoDataManager
import com.ixlevio.landing.dashboard.model.wallet.Wallet
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.yamme1.R
import kotlin.concurrent.thread
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import com.ixlevio.taltazo.model.TaltaZo
import taltazo.TaltaZoAdapter
import viewholder.BaseViewHolder
import taltazo.TaltaZoSelectionController
import vehicle.manager.VehicleFragmentDataManager
import taltazo.emptystate.CardsFragment
import testsupport.StubRule
import testsupport.findText
import testsupport.settle
import vehicles.waitUntil

/**
 * The toll-tag list's status tabs show the tags their counts count, in order, and a reused card the
 * vehicle of its own tag; a closed banner leaves the list.
 */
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

    @Test
    fun aClosedBannerLeavesTheTagList() {
        // The user closes the banner shown among the toll tags: its row is gone from the list.
        val image = File(RuntimeEnvironment.getApplication().cacheDir, "banner.png")
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", image)
        signInToTolls(backend.stub).getAsJsonObject("dashboard").add("banner", JsonObject().apply {
            addProperty("image_path", Uri.fromFile(image).toString())
            addProperty("dismissable", true)
        })
        val list = openTagList()
        // The banner's row on screen, found by its close button.
        val banner = {
            list.layOut()
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.iv_close) != null }
        }
        waitUntil { banner()?.findViewById<View>(R.id.iv_close)?.visibility == View.VISIBLE }
        val adapter = list.adapter as TaltaZoAdapter
        assertEquals(1, adapter.currentList.count { it.taltazoBannerModel != null })

        banner()!!.findViewById<View>(R.id.iv_close).performClick()
        settle()
        assertEquals(0, adapter.currentList.count { it.taltazoBannerModel != null })
        assertNull(banner())
    }

    @Test
    fun dispatchedTagsAreListedOldestFirstWithAnUndatedTagLast() {
        // The server lists dispatched tags updated late, never and early; the user picks the
        // Dispatched tab: the early one comes first and the undated one last.
        val tags = signInToTolls(backend.stub).getAsJsonArray("tags")
        tags.add(JsonParser.parseString("""{"id": 9007, "unique_id": "9007", "status": 7, "assigned_to": 507, "vehicle_number": "GJ01LM1111"}"""))
        tags.add(JsonParser.parseString("""{"id": 9008, "unique_id": "9008", "status": 7, "assigned_to": 508, "vehicle_number": "RJ14NP2222", "last_updated": 1796100000000}"""))
        val list = openTagList()
        // The tab shows its name over its count.
        waitUntil { list.rootView.findText("Dispatched\n3") != null }
        generateSequence(list.rootView.findText("Dispatched\n3") as View) { it.parent as? View }.first { it is TabLayout.TabView }.performClick()
        settle()
        assertEquals(listOf("9008", "9003", "9007"), (list.adapter as TaltaZoAdapter).currentList.map { it.uniqueId })
    }

    /** The toll tab of the signed-in user, once it lists the tags: its list. */
    private fun openTagList(): RecyclerView {
        TaltaZoDataManager.getInstance().destroyManager()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, CardsFragment.newInstance()).commitNow()
        val root = activity.window.decorView
        // The list's dashboard (its banner) answered too, as it rebuilds the list.
        waitUntil { root.findViewById<RecyclerView>(R.id.cards_recycler)?.adapter?.itemCount ?: 0 > 0 && backend.stub.requests.contains("GET /taltazo/dashboard") }
        settle()
        return root.findViewById(R.id.cards_recycler)
    }

    private fun RecyclerView.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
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
