package account

import com.google.gson.JsonObject
import stub.StubServer
import util.FeatureFlags

/** Signs the seeded user (id 101) in with a session token the stub knows. */
fun signIn(stub: StubServer): JsonObject {
    stub.state.getAsJsonObject("sessions").addProperty("tok-account", 101)
    FeatureFlags.saveAuthToken("tok-account")
    FeatureFlags.setLoggedIn(true)
    return stub.list("users")[0].asJsonObject
}

