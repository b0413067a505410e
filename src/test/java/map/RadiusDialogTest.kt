/*
 * Opens the radius sheet over a host fragment, types a value into its field, presses save and
 * checks what the host received. The sheet is shown through the host's child fragment manager, and
 * Host records each radius reported to it in order. A value outside 1 to 15 leaves that record
 * empty and puts the rule on the field's input layout as its error.
 */
package map

import android.widget.TextView
import androidx.fragment.app.Fragment
import app.prisavel.ui.RadiusChangeListener
import app.prisavel.ui.RadiusDialogFragment
import com.google.android.material.textfield.TextInputLayout
import com.yamme1.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reports.host
import stub.StubServer
import testsupport.settle

/** The nearby vehicles' radius sheet: a whole radius of 1 to 15 reaches its host, others are refused. */
@RunWith(RobolectricTestRunner::class)
class RadiusDialogTest {
    private lateinit var stub: StubServer

    /** The nearby-vehicles screen's part: it takes the radius the sheet reports. */
    class Host : Fragment(), RadiusChangeListener {
        /**
         * Every reported radius, in arrival order; empty means the sheet reported nothing.
         */
        val radii = mutableListOf<Int>()
        override fun onRadiusChanged(newRadius: Int) {
            radii.add(newRadius)
        }
    }

    @Before
    fun start() {
        stub = StubServer.startForApp()
    }

    @After
    fun stop() = stub.stop()

    private fun enter(host: Host, text: String): RadiusDialogFragment {
        val sheet = RadiusDialogFragment()
        sheet.show(host.childFragmentManager, "radius")
        settle()
        // The sheet's views live in its dialog window, so they are found through the dialog's
        // decor view and not the fragment's.
        val view = sheet.dialog!!.window!!.decorView
        view.findViewById<TextView>(R.id.radius_et).text = text
        view.findViewById<TextView>(R.id.tv_save_changes).performClick()
        // Settling after the click lets the save handling run before the caller reads the host or
        // the error.
        settle()
        return sheet
    }

    @Test
    fun aWholeRadiusReachesTheHost() {
        val host = host(Host())
        enter(host, "7")
        assertEquals(listOf(7), host.radii)
    }

    @Test
    fun aRadiusOutOfRangeIsRefusedWithTheRule() {
        val host = host(Host())
        val sheet = enter(host, "16")
        // 16 is one past the top of the range, so no radius reaches the host.
        assertEquals(emptyList<Int>(), host.radii)
        val til = sheet.dialog!!.window!!.decorView.findViewById<TextInputLayout>(R.id.radius_til)
        assertTrue(til.error.toString().startsWith("Enter a whole number from 1 to 15"))
    }
}
