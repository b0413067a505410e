package vehicles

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
