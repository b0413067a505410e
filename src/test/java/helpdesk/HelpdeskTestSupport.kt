package helpdesk

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.support.HelpdeskHostFragment
import com.google.gson.JsonObject
import com.ixlevio.common.newWidgets.uploadAttachments.UploadAttachmentActivity
import org.robolectric.Robolectric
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

/**
 * The landing screen's place for the helpdesk: an UploadAttachmentActivity (the landing screen is
 * one) showing HelpdeskHostFragment with the arguments the side menu or vehicle detail give it.
 */
class HelpdeskHostActivity : UploadAttachmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(com.yamme1.R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = CONTAINER })
        if (savedInstanceState == null) {
            val args = Bundle().apply { putString("entry_source", intent.getStringExtra("entry_source")) }
            supportFragmentManager.beginTransaction()
                .add(CONTAINER, HelpdeskHostFragment.newInstance(args)).commitNow()
        }
    }

    /** The helpdesk screen on top of the nav host. */
    fun current(): Fragment =
        supportFragmentManager.fragments.first().childFragmentManager.fragments.first()
            .childFragmentManager.fragments.last()

    companion object {
        const val CONTAINER = 0x7f0f1001
    }
}

fun openHelpdesk(entrySource: String = "source_landing_activity"): HelpdeskHostActivity {
    val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), HelpdeskHostActivity::class.java)
        .putExtra("entry_source", entrySource)
    val activity = Robolectric.buildActivity(HelpdeskHostActivity::class.java, intent).setup().get()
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
