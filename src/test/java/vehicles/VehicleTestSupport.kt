package vehicles

import androidx.appcompat.app.AppCompatActivity
import app.di.AppComponentHolder
import com.ixlevio.vehicle1.activity.VehicleDetailActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stub.StubServer
import testsupport.settle
import util.FeatureFlags

/** Signs the seeded user (id 101) in with a session token the stub knows. */
fun signIn(stub: StubServer) {
    stub.state.getAsJsonObject("sessions").addProperty("tok-vehicles", 101)
    FeatureFlags.saveAuthToken("tok-vehicles")
    FeatureFlags.setLoggedIn(true)
}

/** Lets the app's background work run until the condition holds (at most 20 s, for a loaded machine). */
fun waitUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < deadline) {
        if (condition()) return
        settle(3)
    }
    check(condition()) { "timed out" }
}

/** The stub's vehicle with this id. */
fun stubVehicle(stub: StubServer, id: Long) =
    stub.list("vehicles").map { it.asJsonObject }.first { it.get("id").asLong == id }

/** The vehicle's detail screen at its live view, from the intent the app's navigator starts for a vehicle. */
fun openLiveView(id: Long): ActivityController<VehicleDetailActivity> {
    val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    AppComponentHolder.getInstance().activityNavigator().openVehicleDetail(from, id)
    return Robolectric.buildActivity(VehicleDetailActivity::class.java, shadowOf(from).nextStartedActivity).setup()
}
