package docs

import androidx.lifecycle.LiveData
import app.documents.DocumentDataManager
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
