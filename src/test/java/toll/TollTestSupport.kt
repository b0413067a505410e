package toll

import android.app.Activity
import android.content.Intent
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixlevio.dashboard.activity.DashboardActivity
import navigation.ActivityNavigator
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.StubServer
import taltazo.limit.LimitingTaltazoDescription
import testsupport.settle

/** Signs the seeded user in; the toll tags' state. */
fun signInToTolls(stub: StubServer): JsonObject {
    account.signIn(stub)
    return stub.state.getAsJsonObject("taltazo")
}

fun tag(stub: StubServer, id: String): JsonObject =
    stub.state.getAsJsonObject("taltazo").getAsJsonArray("tags").map { it.asJsonObject }.first { it.get("unique_id").asString == id }

/** The intent the app's navigator starts from a screen. */
fun navigatedTo(navigate: (ActivityNavigator, Activity) -> Unit): Intent {
    val from = Robolectric.buildActivity(Activity::class.java).setup().get()
    navigate(ActivityNavigator(), from)
    return shadowOf(from).nextStartedActivity
}

/** The host started with this intent, settled. */
fun openTollScreen(intent: Intent): DashboardActivity {
    val activity = Robolectric.buildActivity(DashboardActivity::class.java, intent).setup().get()
    settle()
    return activity
}

/** The limit's detail as the tag detail opens it: the tag's limit attributes, parsed as the app does. */
fun limitDetailOf(stub: StubServer, id: String, blocked: Int = 0): DashboardActivity {
    val limit = Gson().fromJson(tag(stub, id).get("limiting_req_atributes"), LimitingTaltazoDescription::class.java)
    return openTollScreen(navigatedTo { nav, from -> nav.openEditLimit(from, limit.limitStatus, id, limit, blocked) })
}
