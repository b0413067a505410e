/*
 * Runs the documents search flow in its nav host against the stub backend. The search lists
 * entities of one type; a query narrows them or, with no match, offers an add button. Picking or
 * adding an entity leads to its template list. The add tests fill the driver and user forms and
 * check that the new driver is stored under document_entities. The last test empties the driver
 * list, so the flow opens straight on the add form, and checks that back returns to the search.
 */
package docs

import android.view.View
import androidx.appcompat.widget.SearchView
import com.yamme1.R
import com.ixlevio.documents.fragments.AddDriverFragment
import com.ixlevio.documents.fragments.AddUserFragment
import com.ixlevio.documents.fragments.DocumentSearchFragment
import com.ixlevio.documents.fragments.TemplateListFragment
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StubRule
import testsupport.findText
import testsupport.settle

/** The documents' flow as its graph runs it: find a driver, then that driver's templates. */
@RunWith(RobolectricTestRunner::class)
class DocumentSearchScreenTest {
    @get:Rule
    val stubRule = StubRule()

    @Test
    fun aDriverIsFoundAndItsTemplatesShown() {
        signIn(stubRule.stub)
        val host = openDocumentSearch("driver")
        val root = host.requireView()
        // With no query every seeded driver is listed.
        assertNotNull(root.findText("Anil Singh"))

        // A name no driver has offers to add one.
        root.findViewById<SearchView>(R.id.search_view).setQuery("Meena", false)
        settle()
        // A query matching no driver shows the add layout, labelled for the entity type searched.
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.add_new_entity_layout).visibility)
        assertEquals("Add driver", (root.findViewById<android.widget.TextView>(R.id.add_new_button)).text.toString())

        root.findViewById<SearchView>(R.id.search_view).setQuery("Ravi", false)
        settle()
        assertNull(root.findText("Anil Singh"))
        // The click goes on the parent row of the name's text view.
        root.findText("Ravi Kumar")!!.let { (it.parent as View).performClick() }
        settle()

        // Picking a driver moves the same host on to the template list, which becomes its primary
        // fragment.
        val templates = host.childFragmentManager.primaryNavigationFragment as TemplateListFragment
        val list = templates.requireView()
        assertEquals("Ravi Kumar", list.findViewById<android.widget.TextView>(R.id.category_value_tv).text.toString())
        assertTrue(list.findText("Driving licence") != null)
        // The count is read from the same row as the template's name, and reads 1 for this driver.
        assertEquals("1", list.findText("Driving licence")!!.let { (it.parent as View).findViewById<android.widget.TextView>(R.id.template_count) }.text.toString())
    }

    @Test
    fun aDriverNoSearchFindsIsAddedAndItsTemplatesShown() {
        signIn(stubRule.stub)
        val host = openAddFormAfterSearching("driver", "Meena Devi") // its last settle lets the country codes arrive

        val add = host.childFragmentManager.primaryNavigationFragment as AddDriverFragment
        // The add form starts with the search query as the name.
        assertEquals("Meena Devi", add.binding.driverNameEt.text.toString())
        // The phone field is found by id rather than through the binding.
        add.requireView().findViewById<EditText>(R.id.phone_number_input).setText("9812345699")
        add.binding.addDriverButton.performClick()
        settle()

        val templates = host.childFragmentManager.primaryNavigationFragment as TemplateListFragment
        assertEquals("Meena Devi", templates.requireView().findViewById<android.widget.TextView>(R.id.category_value_tv).text.toString())
        assertNotNull(templates.requireView().findText("Driving licence"))
        // The new driver is appended after the two seeded drivers, at index 2, with its name
        // stored as value_point_1.
        assertEquals("Meena Devi", stubRule.stub.state.getAsJsonObject("document_entities").getAsJsonArray("driver")[2].asJsonObject["value_point_1"].asString)
    }

    @Test
    fun aUserIsAddedWithEmailPhoneAndPassword() {
        signIn(stubRule.stub)
        val host = openAddFormAfterSearching("user", "Kiran Rao")

        val add = host.childFragmentManager.primaryNavigationFragment as AddUserFragment
        assertEquals("Kiran Rao", add.binding.userNameInput.text.toString())
        add.binding.userEmailInput.setText("kiran@raologistics.example")
        add.requireView().findViewById<EditText>(R.id.phone_number_input).setText("9812345698")
        // Password and confirmation match, so the form creates the user and moves on to its
        // templates.
        add.binding.passwordInput.setText("fleet@123")
        add.binding.confirmPasswordInput.setText("fleet@123")
        add.binding.addUserButton.performClick()
        settle()

        val templates = host.childFragmentManager.primaryNavigationFragment as TemplateListFragment
        // The user's template list includes ID proof.
        assertNotNull(templates.requireView().findText("ID proof"))
    }

    @Test
    fun backFromTheAddFormOfAnEmptyDriverListShowsTheSearchAgain() {
        signIn(stubRule.stub)
        // Removing the driver key leaves no driver entities for the search to list.
        stubRule.stub.state.getAsJsonObject("document_entities").remove("driver")
        val host = openDocumentSearch("driver")
        // With no drivers the flow opens on the add form instead of the search.
        assertTrue(host.childFragmentManager.primaryNavigationFragment is AddDriverFragment)

        host.requireActivity().onBackPressedDispatcher.onBackPressed()
        settle()
        // The exact class is compared, so a subclass of the search fragment would not pass.
        assertEquals(DocumentSearchFragment::class.java, host.childFragmentManager.primaryNavigationFragment!!::class.java)
    }
}
