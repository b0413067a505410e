package docs

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.NavHostFragment
import app.documents.DocumentDataManager
import com.yamme1.R
import org.robolectric.Robolectric
import stub.StubServer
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
