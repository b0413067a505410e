/*
 * Opens vehicle 502's detail screen through the app's navigator and checks its documents tab. The
 * tab shows a per-template count for insurance and registration certificate, and a click on
 * insurance opens the per-template list holding that vehicle's document. Feature gates are copied
 * from the stub into preferences, and the vehicle data manager is initialised, before the screen
 * is built. Every UI check polls with waitUntil because the tab fills in asynchronously.
 */
package docs

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.di.AppComponentHolder
import com.ixlevio.R
import com.ixlevio.documents.fragments.PerTemplateDocumentsListFragment
import com.ixlevio.vehicle1.activity.VehicleDetailActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.PreferenceManager
import testsupport.StubRule
import testsupport.findText
import vehicle.manager.VehicleFragmentDataManager
import vehicles.waitUntil

/** The vehicle detail's documents tab lists that vehicle's document templates with its document counts; a template with documents opens their list. */
@RunWith(RobolectricTestRunner::class)
class VehicleDocumentsTabTest {
    @get:Rule
    val backend = StubRule()

    @Test
    fun theDocumentsTabListsTheVehiclesDocuments() {
        signIn(backend.stub)
        // The gates are stored as the stub's JSON text under FEATURE_GATES before any screen is
        // built.
        PreferenceManager.getInstance().putString("FEATURE_GATES", backend.stub.state.get("feature_gates").toString())
        val manager = VehicleFragmentDataManager.getInstance()
        manager.softInit()
        // Blocks until the manager reports it is initialised.
        waitUntil { manager.isInitialised() }

        val list = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The navigator starts the detail activity from a plain host activity, and that started
        // intent is replayed into a built VehicleDetailActivity.
        AppComponentHolder.getInstance().activityNavigator().openVehicleDetail(list, 502L)
        val screen = Robolectric.buildActivity(VehicleDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        val detail = screen.get()
        // Waits for the documents menu item to exist before selecting it.
        waitUntil { detail.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.navigation).menu.findItem(R.id.documents) != null }
        detail.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.navigation).selectedItemId = R.id.documents

        // Vehicle 502 holds one insurance document and no registration certificate.
        val root = detail.window.decorView
        // Each count is matched within its template's row: the label's parent must also hold the
        // count text.
        waitUntil { (root.findText("Insurance")?.parent as? android.view.ViewGroup)?.findText("1") != null }
        waitUntil { (root.findText("Registration certificate")?.parent as? android.view.ViewGroup)?.findText("0") != null }
        (root.findText("Insurance")!!.parent as android.view.View).performClick()
        val documents = detail.startedDocumentScreens().childFragmentManager.primaryNavigationFragment as PerTemplateDocumentsListFragment
        waitUntil { documents.requireView().findText("KA01AB5678") != null }
        // The screen is taken down through pause, stop and destroy at the end.
        screen.pause().stop().destroy()
    }
}
