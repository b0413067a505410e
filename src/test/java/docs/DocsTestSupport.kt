package docs

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.NavHostFragment
import app.documents.DocumentDataManager
import com.yamme1.R
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import com.google.android.material.tabs.TabLayout
import com.ixlevio.documents.DocumentNavigationActivity
import com.ixlevio.landing.landingdashboard.LandingActivity
import documents.DocumentsTabFragment
import login.signInAsSeededUser
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stub.StubServer
import testsupport.findText
import vehicles.waitUntil
import testsupport.settle
import prefs.PreferenceManager
import util.FeatureFlags

/** Signs the seeded user (id 101) in with a session token the stub knows. */
fun signIn(stub: StubServer) {
    stub.state.getAsJsonObject("sessions").addProperty("tok-docs", 101)
    FeatureFlags.saveAuthToken("tok-docs")
    FeatureFlags.setLoggedIn(true)
    // The module permissions the feature gates bring after login, as the app stores them.
    PreferenceManager.getInstance().putString("PERMISSIONS", stub.state.get("permissions").toString())
}

/** The value the live data holds once the stub has answered. */
fun <T> LiveData<T>.await(): T? {
    observeForever { }
    settle()
    return value
}

/** A fresh document manager, loaded from the stub as the app loads it (count, then pages). */
fun loadedDocuments(): DocumentDataManager {
    DocumentDataManager.getInstance().destroyManager()
    val manager = DocumentDataManager.getInstance()
    manager.observeDocumentCount()
    repeat(50) { if (!manager.isInitialised) settle(5) }
    return manager
}

/** FileProvider keeps each authority's root (the app's cache dir) across tests; each test has a new one. */
fun freshFileProviders() {
    (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
}

/** The documents' entity search (the templates graph's first screen) for this entity type. */
fun openDocumentSearch(entityType: String): NavHostFragment {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    val host = NavHostFragment.create(R.navigation.nav_graph_document_templates, bundleOf("entity_type" to entityType))
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
    settle()
    return host
}

/** The add form of this entity type, opened by "add new" after a search that finds nothing. */
fun openAddFormAfterSearching(entityType: String, query: String): NavHostFragment {
    val host = openDocumentSearch(entityType)
    host.requireView().findViewById<SearchView>(R.id.search_view).setQuery(query, false)
    settle()
    host.requireView().findViewById<View>(R.id.add_new_button).performClick()
    settle()
    return host
}

/** The seeded user, signed in as the app signs in, on the landing's documents tab once its documents show. */
fun openDocumentsTab(): LandingActivity {
    DocumentDataManager.getInstance().destroyManager()
    val landing = Robolectric.buildActivity(LandingActivity::class.java, signInAsSeededUser()).setup().get()
    val tabs = landing.findViewById<TabLayout>(R.id.tab_layout)
    (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "Documents" }.select()
    waitUntil { (landing.findViewById<RecyclerView>(R.id.documents_list)?.adapter?.itemCount ?: 0) > 0 }
    return landing
}

fun LandingActivity.documentsTab() = supportFragmentManager.fragments.filterIsInstance<DocumentsTabFragment>().first()

/** The documents' screens that the activity started last, as the app starts them. */
fun AppCompatActivity.startedDocumentScreens(): NavHostFragment {
    val activity = Robolectric.buildActivity(DocumentNavigationActivity::class.java, shadowOf(this).nextStartedActivity).setup().get()
    settle()
    return activity.supportFragmentManager.findFragmentById(R.id.nav_host_document_fragment) as NavHostFragment
}

/** The documents tab's add-document button, pressed, and the kind of entity chosen in its sheet: the screens it opens. */
fun LandingActivity.addDocument(kind: String): NavHostFragment {
    waitUntil { findViewById<View>(R.id.add_fab)?.isShown == true }
    findViewById<View>(R.id.add_fab).performClick()
    settle()
    findViewById<RecyclerView>(R.id.add_document_rv).findText(kind)!!.performClick()
    findViewById<View>(R.id.add_document_sticky_button).performClick()
    return startedDocumentScreens()
}

/** The document of this card on the documents tab, opened by tapping it, in edit mode. */
fun LandingActivity.editDocument(card: String): com.ixlevio.documents.fragments.DocumentDetailsFragment {
    (findViewById<RecyclerView>(R.id.documents_list).findText(card)!!.parent as View).performClick()
    val details = startedDocumentScreens().childFragmentManager.primaryNavigationFragment as com.ixlevio.documents.fragments.DocumentDetailsFragment
    details.onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(R.id.edit))
    settle()
    return details
}

/** The app's date picker, open on this activity, confirmed at its own date or at this one, typed in its text field. */
fun FragmentActivity.pickDate(date: Long? = null) {
    settle()
    val dialog = (supportFragmentManager.findFragmentByTag("date_picker") as DialogFragment).requireDialog()
    date?.let {
        dialog.findViewById<View>(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick()
        settle()
        val pattern = (DateFormat.getDateInstance(DateFormat.SHORT) as SimpleDateFormat).toLocalizedPattern().replace(Regex("\\s+"), "")
        dialog.findViewById<TextInputLayout>(com.google.android.material.R.id.mtrl_picker_text_input_date).editText!!
            .setText(SimpleDateFormat(pattern).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(it)))
    }
    dialog.findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
    settle()
}
