/*
 * Adds a vehicle entity through the documents' search and its add-new button, then checks that the
 * stub stored it and that the nav host moved on to the template list. One test keeps the name
 * prefilled from the query, the other clears it and submits only the number; both expect the
 * number in value_point_1 of the last stored vehicle entity.
 */
package docs

import com.ixlevio.documents.fragments.AddVehicleFragment
import com.ixlevio.documents.fragments.TemplateListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StubRule
import testsupport.settle

/** A vehicle no search finds is added from the documents' add-vehicle form, and its templates open. */
@RunWith(RobolectricTestRunner::class)
class AddVehicleDocumentTest {
    @get:Rule
    val stubRule = StubRule()

    @Test
    fun aVehicleIsAddedAndItsTemplatesShown() {
        signIn(stubRule.stub)
        val host = openAddFormAfterSearching("vehicle", "KA09ZZ0001")

        val add = host.childFragmentManager.primaryNavigationFragment as AddVehicleFragment
        // The query becomes the prefilled vehicle name.
        assertEquals("KA09ZZ0001", add.binding.etVehicleName.text.toString())
        add.binding.etVehicleNumber.setText("KA09ZZ0001")
        add.binding.addEntityButton.performClick()
        settle()

        assertTrue(host.childFragmentManager.primaryNavigationFragment is TemplateListFragment)
        val added = stubRule.stub.state.getAsJsonObject("document_entities").getAsJsonArray("vehicle").last().asJsonObject
        assertEquals("KA09ZZ0001", added["value_point_1"].asString)
    }

    @Test
    fun aVehicleWithOnlyItsNumberTypedIsAdded() {
        signIn(stubRule.stub)
        val host = openAddFormAfterSearching("vehicle", "KA09ZZ0002")

        val add = host.childFragmentManager.primaryNavigationFragment as AddVehicleFragment
        // Clearing the name checks that the form submits with only the number filled.
        add.binding.etVehicleName.setText("")
        add.binding.etVehicleNumber.setText("KA09ZZ0002")
        add.binding.addEntityButton.performClick()
        settle()

        // Even with the name empty, the stored entity's value_point_1 is the number.
        val added = stubRule.stub.state.getAsJsonObject("document_entities").getAsJsonArray("vehicle").last().asJsonObject
        assertEquals("KA09ZZ0002", added["value_point_1"].asString)
        assertTrue(host.childFragmentManager.primaryNavigationFragment is TemplateListFragment)
    }
}
