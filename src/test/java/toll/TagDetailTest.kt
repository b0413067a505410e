/*
 * The first test opens the detail of tag 9001 with stored permissions that include blocking. It
 * toggles the block switch twice, confirms each sheet, and after each round checks the stub's
 * is_user_blocked flag, the toast and the switch. The second test pads the stub's tag list with
 * copies and counts what the data manager loads. The manager is a singleton, so it is destroyed
 * before each test; otherwise a load from an earlier test would carry over.
 */
package toll

import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.ixlevio.common.manager.data.TaltaZoDataManager
import com.yamme1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StubRule
import testsupport.settle
import wallet.dialog

/** A toll tag's detail: its transactions, blocked and unblocked through the confirmation sheet. */
@RunWith(RobolectricTestRunner::class)
class TagDetailTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    @Before
    fun freshManager() {
        TaltaZoDataManager.getInstance().destroyManager()
    }

    @Test
    fun tagIsBlockedThenUnblocked() {
        signInToTolls(stub)
        // A user whose toll-tag rights, as the feature gates stored them, include blocking.
        prefs.PreferenceManager.getInstance().set("PERMISSIONS", "{\"fast_tags\": {\"read\": true, \"block\": true}}")
        val host = openTollScreen(navigatedTo { nav, from -> nav.openTaltazoDetail(from, "9001") })
        assertEquals(2, host.findViewById<RecyclerView>(R.id.transactions_rv).adapter!!.itemCount)
        val switch = host.findViewById<CompoundButton>(R.id.block_switch)
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.block_switch_layout).visibility)
        assertFalse(switch.isChecked)

        // Clicking the switch only opens a sheet, and confirming it sends the block request.
        switch.performClick()
        settle()
        host.dialog("block_taltazo_dialog")!!.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        settle()
        assertTrue(tag(stub, "9001").get("is_user_blocked").asBoolean)
        assertEquals("Toll tag blocked", login.lastToast())
        assertTrue(switch.isChecked)
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.tv_block).visibility)

        switch.performClick()
        settle()
        host.dialog("unblock_taltazo_dialog")!!.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        settle()
        assertFalse(tag(stub, "9001").get("is_user_blocked").asBoolean)
        assertEquals("Toll tag unblocked", login.lastToast())
        assertFalse(switch.isChecked)
    }

    @Test
    fun managerFetchesEveryPageOfTags() {
        val tags = signInToTolls(stub).getAsJsonArray("tags")
        val first = tags[0].asJsonObject
        for (i in 1..150) {
            // Each copy is reparsed from the first tag's JSON, so setting id and unique_id leaves
            // the original untouched.
            tags.add(JsonParser.parseString(first.toString()).asJsonObject.apply {
                addProperty("id", 20000 + i)
                addProperty("unique_id", (20000 + i).toString())
            })
        }
        val manager = TaltaZoDataManager.getInstance()
        manager.hardInit()
        // hardInit loads in the background, so this loop settles up to 100 times, stopping once
        // isInitialised is true.
        repeat(100) { if (!manager.isInitialised) settle(2) }
        // 156 is the 150 added tags plus the 6 left once entries whose uniqueId starts with
        // taltazo_ are excluded from the count.
        assertEquals(156, manager.getDataList().count { !it!!.uniqueId.startsWith("taltazo_") })
    }
}
