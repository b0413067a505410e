/*
 * Runs from the seeded user's landing documents tab through the add-document sheet to the started
 * documents activity, using the shared docs helpers.
 */
package docs

import android.view.View
import com.ixlevio.documents.fragments.DocumentSearchFragment
import com.yamme1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StubRule
import testsupport.findText

/** The documents tab's add-document button opens its sheet; the kind chosen there opens the documents' search for it. */
@RunWith(RobolectricTestRunner::class)
class AddDocumentSheetTest {
    @get:Rule
    val stubRule = StubRule()

    @Test
    fun theChosenKindOpensItsSearch() {
        val landing = openDocumentsTab()
        val screens = landing.addDocument("Driver details")

        // Choosing Driver details puts entity_type driver on the intent that starts the documents
        // activity.
        assertEquals("driver", screens.requireActivity().intent.getStringExtra("entity_type"))
        val search = screens.childFragmentManager.primaryNavigationFragment as DocumentSearchFragment
        // The driver search lists Ravi Kumar from the stub.
        assertNotNull(search.requireView().findText("Ravi Kumar"))
        // Choosing a kind also hides the sheet.
        assertEquals(View.GONE, landing.findViewById<View>(R.id.sheet).visibility)
    }
}
