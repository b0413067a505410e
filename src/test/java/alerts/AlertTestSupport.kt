package alerts

import androidx.lifecycle.LiveData
import com.google.gson.JsonArray
import stub.StubServer
import testsupport.settle
import util.FeatureFlags

/** Signs the seeded user (id 101) in with a session token the stub knows. */
fun signIn(stub: StubServer) {
    stub.state.getAsJsonObject("sessions").addProperty("tok-alerts", 101)
    FeatureFlags.saveAuthToken("tok-alerts")
    FeatureFlags.setLoggedIn(true)
}

/** One of the stub's alert lists (alerts, comments, subscriptions...). */
fun alertsState(stub: StubServer, name: String): JsonArray =
    stub.state.getAsJsonObject("alerts").getAsJsonArray(name)

/** The value this LiveData holds once the stub has answered. */
fun <T> LiveData<T>.await(): T? {
    observeForever { }
    settle()
    return value
}
