package toll

import android.app.Activity
import android.view.View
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
import taltazo.TaltaZoSelectionController
import testsupport.StubRule
import testsupport.settle

/** The toll-tag list's status tabs show the tags their counts count. */
@RunWith(RobolectricTestRunner::class)
class TagListTest {
    @get:Rule
    val backend = StubRule()

    @Test
    fun dispatchedAndRejectedTabsShowTheirOwnTags() {
        signInToTolls(backend.stub)
        TaltaZoDataManager.getInstance().destroyManager()
        val manager = TaltaZoDataManager.getInstance()
        manager.hardInit()
        repeat(100) { if (!manager.isInitialised) settle(2) }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity)
        val wallets = object : WalletListener { override fun onWalletChanged(wallet: Wallet) {} }
        val controller = TaltaZoSelectionController(list, null, View(activity), wallets) {}
        controller.showList()

        controller.sortByDate(controller.buildSortOptionStatus(true))
        settle()
        assertEquals(listOf("9003"), controller.getAdapter()!!.currentList.map { it.uniqueId })
        controller.sortByPlate(controller.buildSortOptionStatus(true))
        settle()
        assertEquals(listOf("9004"), controller.getAdapter()!!.currentList.map { it.uniqueId })
        controller.unregisterEventBus()
    }
}
