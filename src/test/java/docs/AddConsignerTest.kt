/*
 * Adds a consigner through the documents screens: a company search for a name the stub lacks, then
 * its add-new button, opens AddConsignerFragment in the templates nav host. The form is filled,
 * submitted, and checked both for the move to TemplateListFragment and for the entity the stub
 * stored.
 */
package docs

import android.widget.EditText
import com.ixlevio.documents.fragments.AddConsignerFragment
import com.ixlevio.documents.fragments.TemplateListFragment
import com.yamme1.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StubRule
import testsupport.settle

/** A consigner no search finds is added from its form (name, address, phone, password pair) and its templates open. */
@RunWith(RobolectricTestRunner::class)
class AddConsignerTest {
    @get:Rule
    val stubRule = StubRule()

    @Test
    fun aConsignerIsAddedWithAddressPhoneAndPassword() {
        signIn(stubRule.stub)
        val host = openAddFormAfterSearching("company", "Gupta Freight")

        // The host's primary navigation fragment is the destination currently shown.
        val add = host.childFragmentManager.primaryNavigationFragment as AddConsignerFragment
        // The name field arrives filled with the search query.
        assertEquals("Gupta Freight", add.binding.consignerNameEt.text.toString())
        add.binding.addressEt.setText("12 Market Road, Pune")
        add.requireView().findViewById<EditText>(R.id.phone_number_input).setText("9812345697")
        add.binding.passwordEt.setText("fleet@123")
        add.binding.confirmPasswordEt.setText("fleet@123")
        add.binding.addConsignerButton.performClick()
        settle()

        assert(host.childFragmentManager.primaryNavigationFragment is TemplateListFragment)
        // The new entity is the last under company in the stub's document_entities; value_point_1
        // holds the name, value_point_2 the phone.
        val added = stubRule.stub.state.getAsJsonObject("document_entities").getAsJsonArray("company").last().asJsonObject
        assertEquals("Gupta Freight", added["value_point_1"].asString)
        assertEquals("9812345697", added["value_point_2"].asString)
    }
}
