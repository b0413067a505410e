package account

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonObject
import org.robolectric.Shadows.shadowOf
import stub.StubServer
import util.FeatureFlags

/** Lets the stub answer and the main looper run what the answers posted. */
fun settle() {
    repeat(25) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        Thread.sleep(30)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** Signs the seeded user (id 101) in with a session token the stub knows. */
fun signIn(stub: StubServer): JsonObject {
    stub.state.getAsJsonObject("sessions").addProperty("tok-login2", 101)
    FeatureFlags.saveAuthToken("tok-login2")
    FeatureFlags.setLoggedIn(true)
    return stub.list("users")[0].asJsonObject
}

/** The first view under root showing exactly this text. */
fun View.findText(text: String): TextView? {
    if (this is TextView && this.text.toString() == text) return this
    if (this is ViewGroup) {
        for (i in 0 until childCount) getChildAt(i).findText(text)?.let { return it }
    }
    return null
}
