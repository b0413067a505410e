package docs

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.ixlevio.documents.fragments.AddVehicleFragment
import com.ixlevio.documents.fragments.TemplateListFragment
import com.yamme1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = NavHostFragment.create(R.navigation.nav_graph_document_templates, bundleOf("entity_type" to "vehicle"))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        settle()
        host.requireView().findViewById<SearchView>(R.id.search_view).setQuery("KA09ZZ0001", false)
        settle()
        host.requireView().findViewById<View>(R.id.add_new_button).performClick()
        settle()

        val add = host.childFragmentManager.primaryNavigationFragment as AddVehicleFragment
        assertEquals("KA09ZZ0001", add.binding.etVehicleName.text.toString())
        add.binding.etVehicleNumber.setText("KA09ZZ0001")
        add.binding.addEntityButton.performClick()
        settle()

        assertTrue(host.childFragmentManager.primaryNavigationFragment is TemplateListFragment)
        val added = stubRule.stub.state.getAsJsonObject("document_entities").getAsJsonArray("vehicle").last().asJsonObject
        assertEquals("KA09ZZ0001", added["value_point_1"].asString)
    }
}
