/*
 * Drives VehicleSelectionActivity the way the passbook's filter sheet launches it. The pick helper
 * opens the sheet, taps the vehicle filter, builds the picker from the recorded intent, taps rows
 * by text, presses Done and returns the still-open sheet. The tests then apply the sheet and count
 * the passbook rows.
 */
package wallet

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.dashboard.activity.DashboardActivity
import com.ixlevio.wallet.vehicleSelection.VehicleSelectionActivity
import com.yamme1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubRule
import testsupport.findText
import testsupport.settle

/** The multi-select vehicle picker, as the passbook's vehicle filter opens it. */
@RunWith(RobolectricTestRunner::class)
class VehiclePickerTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    /** Opens the picker from the passbook's filter sheet, picks these rows and taps Done. */
    private fun pick(host: DashboardActivity, vararg rows: String): View {
        host.findViewById<View>(R.id.filter_button).performClick()
        settle()
        val sheet = host.dialog("PASSBOOK_FILTER_DIALOG")!!.requireView()
        sheet.findViewById<View>(R.id.vehicle_selection_filter_tv).performClick()
        settle()
        // Robolectric records the start instead of running it, so the picker is built here from
        // that intent.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(VehicleSelectionActivity::class.java.name, intent.component?.className)
        val picker = Robolectric.buildActivity(VehicleSelectionActivity::class.java, intent).setup().get()
        settle()
        // The toll-tag vehicles, after the "all" row.
        assertEquals(3, picker.findViewById<RecyclerView>(R.id.recycler_view_vehicle).adapter!!.itemCount)
        // Rows are tapped in the given order; a label that findText can't find fails on the !!.
        rows.forEach { picker.window.decorView.findText(it)!!.performClick() }
        picker.findViewById<View>(R.id.btn_done).performClick()
        // isFinishing shows Done closed the picker; the settle after it lets pending work run
        // before the sheet's label is read.
        assertTrue(picker.isFinishing)
        settle()
        return sheet
    }

    @Test
    fun pickedVehicleNarrowsThePassbook() {
        signInToWallet(stub)
        val host = openWalletScreen(walletIntent(DashboardActivity.PASSBOOK))
        val sheet = pick(host, "KA01AB1234")

        assertEquals("KA01AB1234", sheet.findViewById<TextView>(R.id.vehicle_selection_filter_tv).text.toString())
        sheet.findViewById<View>(R.id.tv_apply).performClick()
        settle()
        // One picked vehicle cuts the five passbook rows to two, while All vehicles keeps all
        // five.
        assertEquals(2, host.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        assertEquals("1", host.findViewById<TextView>(R.id.filters_count_tv).text.toString())
    }

    @Test
    fun pickingAllVehiclesKeepsEveryTransaction() {
        signInToWallet(stub)
        val host = openWalletScreen(walletIntent(DashboardActivity.PASSBOOK))
        val sheet = pick(host, "All vehicles")

        assertEquals("All vehicles", sheet.findViewById<TextView>(R.id.vehicle_selection_filter_tv).text.toString())
        sheet.findViewById<View>(R.id.tv_apply).performClick()
        settle()
        assertEquals(5, host.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
    }
}
