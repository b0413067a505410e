package docs

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.yamme1.R
import documents.AddDocumentFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.findText
import testsupport.settle

/** The landing's add-document button opens its sheet; the kind chosen there opens the documents' search for it. */
@RunWith(RobolectricTestRunner::class)
class AddDocumentSheetTest {
    @Test
    fun theChosenKindOpensItsSearch() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = AddDocumentFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, sheet).commitNow()
        val root = sheet.requireView()
        root.findViewById<View>(R.id.add_fab).performClick()
        settle()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.sheet).visibility)
        root.findViewById<RecyclerView>(R.id.add_document_rv).findText("Driver details")!!.performClick()
        settle()
        root.findViewById<View>(R.id.add_document_sticky_button).performClick()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("com.ixlevio.documents.DocumentNavigationActivity", opened.component!!.className)
        assertEquals("driver", opened.getStringExtra("entity_type"))
        assertEquals(View.GONE, root.findViewById<View>(R.id.sheet).visibility)
    }
}
