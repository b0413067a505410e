package sensors

import com.google.gson.JsonObject
import stub.StubServer
import util.FeatureFlags

/** Signs the seeded user (id 101) in with a session token the stub knows. */
fun signIn(stub: StubServer) {
    stub.state.getAsJsonObject("sessions").addProperty("tok-sensors", 101)
    FeatureFlags.saveAuthToken("tok-sensors")
    FeatureFlags.setLoggedIn(true)
}

/** The seeded vehicle 501's sensor data in the stub. */
fun vehicle(stub: StubServer): JsonObject =
    stub.state.getAsJsonObject("sensors").getAsJsonObject("vehicles").getAsJsonObject("501")

/**
 * Moves vehicle 501's fuel history to the last day: readings every half hour of the last 24
 * hours, the refuel 14 hours ago and the possible theft 6 hours ago.
 */
fun shiftFuelHistoryToNow(stub: StubServer) {
    val now = System.currentTimeMillis() / 1000
    val vehicle = vehicle(stub)
    val readings = vehicle.getAsJsonArray("readings")
    val first = now - 24 * 3600
    readings.forEachIndexed { i, reading -> reading.asJsonObject.addProperty("ts", first + i * 1800L) }
    vehicle.getAsJsonArray("refuels")[0].asJsonObject.addProperty("ts", now - 14 * 3600)
    vehicle.getAsJsonArray("thefts")[0].asJsonObject.addProperty("ts", now - 6 * 3600)
}

fun requests(stub: StubServer, key: String) = stub.requests.count { it == key }
