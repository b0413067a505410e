package helpdesk

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.ixlevio.helpdesk.SupportActivity
import navigation.ActivityNavigator
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stub.StubServer
import testsupport.settle
import prefs.PreferenceManager
import util.FeatureFlags

/** Signs the seeded user (id 101, phone +91 9876543210) in with a session token the stub knows. */
fun signIn(stub: StubServer) {
    stub.state.getAsJsonObject("sessions").addProperty("tok-helpdesk", 101)
    FeatureFlags.saveAuthToken("tok-helpdesk")
    FeatureFlags.setLoggedIn(true)
    // Login stores the user's own number (UserSession); a ticket is sent with it.
    PreferenceManager.getInstance().putString("user_number", "+919876543210")
}

/** The helpdesk screen on top of the nav host. */
fun SupportActivity.current(): Fragment =
    supportFragmentManager.fragments.first().childFragmentManager.fragments.first()
        .childFragmentManager.fragments.last()

/** The helpdesk as the landing menu's item opens it (ActivityNavigator.openHelpdesk). */
fun openHelpdesk(): SupportActivity {
    val landing = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
    ActivityNavigator.openHelpdesk(null, landing, "source_landing_activity", null)
    val activity = Robolectric.buildActivity(SupportActivity::class.java, shadowOf(landing).nextStartedActivity).setup().get()
    settle()
    return activity
}

/** Lays the list out so its rows are bound. */
fun RecyclerView.layOut() {
    measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
}

/** A ticket of the seeded user, as the stub stores one. */
fun ticket(id: Int, title: String, status: Int = 0): JsonObject = JsonObject().apply {
    addProperty("id", id)
    addProperty("user_id", 101)
    addProperty("ticket_number", "TKT-${1000 + id}")
    addProperty("title", title)
    addProperty("category_id", 3)
    addProperty("status", status)
    addProperty("created_at", 1765100000L + id)
    addProperty("updated_at", 1765100000L + id)
}
