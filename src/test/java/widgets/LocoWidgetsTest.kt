/*
 * Builds each shared widget in code inside a plain AppCompatActivity, as the only child of a
 * LinearLayout, and drives it by setting text and clicking its inner views. It also checks the
 * colour LocoTextView takes from its attributes and the FEATURE_GATES preference, and the tabs
 * ExpiryTabFactory builds from two counts.
 */
package widgets

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ixlevio.R
import com.ixlevio.common.controller.SearchController
import com.ixlevio.common.newWidgets.LocoEditTextWithDropDown
import com.ixlevio.common.newWidgets.LocoEmailEditTextWithChips
import com.ixlevio.common.newWidgets.LocoSearchView
import com.ixlevio.common.newWidgets.LocoTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import prefs.PreferenceManager
import testsupport.settle
import ui.ExpiryTabFactory

/** The shared widgets as the screens' layouts place them. */
@RunWith(RobolectricTestRunner::class)
class LocoWidgetsTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh activity.
     */
    private val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun <T : View> show(view: T): T = view.also {
        // setContentView replaces whatever an earlier call placed, so only the latest widget is on
        // screen.
        screen.setContentView(LinearLayout(screen).apply { addView(view) })
    }

    @Test
    fun emailEntryTurnsAddressesIntoChipsAndRejectsBadOnes() {
        val entry = show(LocoEmailEditTextWithChips(screen))
        val field = entry.findViewById<EditText>(R.id.email_et)
        val chips = entry.findViewById<LinearLayout>(R.id.chip_container)

        // Text ending in a comma is taken as a finished address, so setText alone, with no key
        // event, makes the chip.
        field.setText("asha@raologistics.example,")
        assertEquals(1, chips.childCount)
        assertEquals("", field.text.toString())

        // The same address again is refused with a toast; a malformed one shows the error line.
        field.setText("asha@raologistics.example,")
        settle(3)
        assertEquals(1, chips.childCount)
        assertEquals(screen.getString(R.string.repetitive_email_error), ShadowToast.getTextOfLatestToast())
        // A malformed address adds no chip and puts the invalid_email string on the helper line.
        field.setText("not-an-email,")
        assertEquals(screen.getString(R.string.invalid_email), entry.findViewById<TextView>(R.id.helper_tv).text)
        assertEquals(1, chips.childCount)

        // The chips and the valid pending text are the entry's emails; removing a chip drops it.
        field.setText("ravi@raologistics.example")
        // allEmails holds the chips plus the pending text when that text is valid; it is compared
        // as a set because order isn't asserted.
        assertEquals(setOf("asha@raologistics.example", "ravi@raologistics.example"), entry.allEmails?.toSet())
        chips.getChildAt(0).findViewById<View>(R.id.cancel_chip).performClick()
        assertEquals(listOf("ravi@raologistics.example"), entry.allEmails)
        field.setText("broken@")
        // An invalid pending text makes allEmails null, not the chips alone.
        assertNull(entry.allEmails)
    }

    @Test
    fun dropDownFieldShowsItsErrorAndReportsTaps() {
        val field = show(LocoEditTextWithDropDown(screen))
        var taps = 0
        field.setOnDropDownClickListener { taps++ }
        field.dropDownText = "Days"
        field.findViewById<View>(R.id.drop_down_tv).performClick()
        assertEquals(1, taps)

        val error = field.findViewById<TextView>(R.id.error_tv)
        assertEquals(View.GONE, error.visibility)
        field.setError("Enter a duration")
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("Enter a duration", error.text)
        // A blank message hides the error line again, so whitespace counts as no error.
        field.setError(" ")
        assertEquals(View.GONE, error.visibility)
    }

    @Test
    fun searchViewSendsEachQueryToItsController() {
        val searchView = show(LocoSearchView(screen, null))
        val queries = mutableListOf<String>()
        // SelectSheetTest.Format serves only as the controller's type parameter; the callback
        // records each query text.
        SearchController<SelectSheetTest.Format> { queries += it }.bindSearchView(searchView)
        assertEquals(screen.getString(R.string.search_title), searchView.queryHint)

        // Setting text on the inner search_src_text field is enough to fire the query callback.
        searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text).setText("MH12")
        assertEquals("MH12", queries.last())
    }

    @Test
    fun textViewTakesTheNewUiColourWhenTheUsersGatesSwitchItOn() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.defaultTextColor, "@color/grey_02")
            .addAttribute(R.attr.alternateTextColor, "@color/red_01")
            .build()
        assertEquals(screen.getColor(R.color.grey_02), LocoTextView(screen, attrs).currentTextColor)

        // With new_ui on, a newly built view takes alternateTextColor instead of defaultTextColor.
        PreferenceManager.getInstance().putString("FEATURE_GATES", """{"new_ui": true}""")
        assertEquals(screen.getColor(R.color.red_01), LocoTextView(screen, attrs).currentTextColor)
    }

    @Test
    fun expiryTabsCountAllExpiredAndExpiringSoon() {
        // The All count is the sum, 3 expired + 2 expiring soon = 5; the ids run -1, 0, 1 in tab
        // order.
        val tabs = ExpiryTabFactory.createTabs(expired = 3, expiresSoon = 2)
        assertEquals(listOf("All", "Expired", "Expiring soon"), tabs.map { it.name })
        assertEquals(listOf("5", "3", "2"), tabs.map { it.subTitle })
        assertEquals(listOf(-1, 0, 1), tabs.map { it.id })
        // Expired is red and All is yellow; the Expiring soon colour isn't checked.
        assertTrue(tabs[1].color == R.color.red_01 && tabs[0].color == R.color.yellow_01)
    }
}
