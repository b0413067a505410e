/*
 * Robolectric tests that show the single- and multi-select bottom sheets over a bare
 * AppCompatActivity and drive them by search text, row taps and the Continue button. The tests
 * read rows back from the sheet's RecyclerView, which they lay out by hand. The Format items carry
 * the selection flag that the sheets set, so a reopened sheet sees the state the last one left;
 * JUnit builds a new test instance, and so new items, for each test.
 */
package widgets

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.findText
import testsupport.settle
import ui.selectsheet.MultiSelectBottomSheet
import ui.selectsheet.SelectableItem
import ui.selectsheet.SingleSelectBottomSheet
import ui.selectsheet.SingleSelectListener
import vehicles.waitUntil

/** The single and multi-select sheets as a screen shows them over itself. */
@RunWith(RobolectricTestRunner::class)
class SelectSheetTest {

    /**
     * Matches a search as a case-insensitive substring of the name and never matches a null
     * search, so "av" finds only AVI.
     */
    class Format(private val id: Long, private val name: String) : SelectableItem() {
        override fun getUniqueId(): String = id.toString()
        override fun getTitle(): String = name
        override fun doesSearchPresent(searchText: String?): Boolean =
            searchText != null && name.contains(searchText, ignoreCase = true)
    }

    private val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val formats = listOf(Format(1, "MP4"), Format(2, "AVI"), Format(3, "MKV"))

    /**
     * RecyclerView creates its row views only during layout, so the list is measured and laid out
     * at 1000 by 2000 first; rows outside that area would be missing.
     */
    private fun View.rows(): List<String> {
        val list = findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<android.widget.TextView>(R.id.title).text.toString() }
    }

    private fun View.search(text: String) {
        findViewById<EditText>(androidx.appcompat.R.id.search_src_text).setText(text)
        settle(3)
    }

    /**
     * The tag is the one the first test looks up to see that the sheet is gone after a pick.
     */
    private fun pick(selected: Format?, onPicked: (Format) -> Unit): SingleSelectBottomSheet<Format> =
        SingleSelectBottomSheet(formats, SingleSelectListener { onPicked(it) }, selected, "video format").also {
            it.showBottomSheet(screen.supportFragmentManager, "LOCO_SINGLE_SELECT_BOTTOM_SHEET")
            settle(3)
        }

    @Test
    fun singleSelectSearchesAndReturnsTheTappedItem() {
        var picked: Format? = null
        val sheet = pick(formats[0]) { picked = it }
        val view = sheet.requireView()
        assertTrue(view.findText("Select video format") != null)
        assertEquals(listOf("MP4", "AVI", "MKV"), view.rows())

        view.search("av")
        assertEquals(listOf("AVI"), view.rows())
        view.search("xyz")
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.no_result).visibility)
        assertTrue(view.findText("No video format found") != null)

        view.search("mkv")
        // After the "mkv" search, MKV is the only row.
        view.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).performClick()
        settle(3)
        assertEquals("MKV", picked?.title)
        assertNull(screen.supportFragmentManager.findFragmentByTag("LOCO_SINGLE_SELECT_BOTTOM_SHEET"))
    }

    @Test
    fun reopeningMarksOnlyTheItemPickedLast() {
        // The screen keeps its list and reopens the sheet with the item picked last.
        pick(formats[0]) {}.dismiss()
        pick(formats[1]) {}.dismiss()
        pick(formats[2]) {}.dismiss()
        settle(3)
        // Each sheet presets a different item, and only the last one, MKV, stays marked.
        assertEquals(listOf(false, false, true), formats.map { it.isSelected })
    }

    @Test
    fun multiSelectReturnsThePickedIdsOnContinue() {
        var ids: List<Long>? = null
        val sheet = MultiSelectBottomSheet(formats, "video formats", { ids = it }, arrayListOf(2L), Format(-1, "All"))
        sheet.showBottomSheet(screen.supportFragmentManager, "multi")
        settle(3)
        val view = sheet.requireView()
        // The "All" item handed to the sheet comes first, so child 1 below is MP4.
        waitUntil { view.rows() == listOf("All", "MP4", "AVI", "MKV") }
        // The preset id 2 marks AVI.
        assertTrue(formats[1].isSelected)

        // MP4 is added to the preset AVI; Cancel would drop both, Continue returns them.
        view.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(1).performClick()
        view.findText("Continue")!!.performClick()
        waitUntil { ids != null }
        settle(5)
        // Sorted so the test does not depend on the order of the returned ids.
        assertEquals(listOf(1L, 2L), ids?.sorted())
        assertFalse(sheet.isAdded)
    }
}
