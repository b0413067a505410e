package reports

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import stub.StubServer
import testsupport.settle
import util.FeatureFlags

/** Signs the seeded user (id 101) in with a session token the stub knows. */
fun signIn(stub: StubServer) {
    stub.state.getAsJsonObject("sessions").addProperty("tok-reports", 101)
    FeatureFlags.saveAuthToken("tok-reports")
    FeatureFlags.setLoggedIn(true)
}

/** A run of a report that the seeded user generated a minute ago. */
fun seedRun(stub: StubServer, reportId: Int, name: String, token: String): JsonObject {
    val run = JsonObject().apply {
        addProperty("id", stub.state.getAsJsonObject("reports").getAsJsonArray("runs").size() + 1)
        addProperty("report_id", reportId)
        addProperty("report_name", name)
        addProperty("token", token)
        addProperty("created_at", System.currentTimeMillis() - 60_000)
        addProperty("user_id", 101)
        add("params", JsonObject())
    }
    stub.state.getAsJsonObject("reports").getAsJsonArray("runs").add(run)
    return run
}

/** A fragment shown in an activity of its own, as the landing screen shows its tabs. */
fun <F : Fragment> host(fragment: F): F {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    settle()
    return fragment
}

/** The list row (the RecyclerView's child) that holds this view. */
fun View.row(): View {
    var view = this
    while ((view.parent as? View) !is RecyclerView) view = view.parent as View
    return view
}

fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

/**
 * FileProvider keeps each authority's roots in a static cache; each test's app has a data dir of
 * its own, so the roots are read again.
 */
fun resetFileProviderRoots() {
    androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        .let { (it.get(null) as MutableMap<*, *>).clear() }
}
