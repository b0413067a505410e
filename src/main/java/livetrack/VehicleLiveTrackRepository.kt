package livetrack

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import org.json.JSONException
import org.json.JSONObject
import socket.SocketClient

/** One vehicle's live fixes from the track channel. */
class VehicleLiveTrackRepository {

    private var socketClient: SocketClient? = null

    /** Each "current_coordinate" message's payload (the fix as JSON), until the socket is closed. */
    fun getLiveLocationFlow(vehicleId: String): Flow<String> {
        closeWebSocket()
        val client = SocketClient().also { socketClient = it }
        return client.subscribe(vehicleId).mapNotNull { frame ->
            try {
                val message = JSONObject(frame).optJSONObject("message")
                if (message?.optString("action") == "current_coordinate") message.optJSONObject("payload")?.toString() else null
            } catch (e: JSONException) {
                null
            }
        }
    }

    fun closeWebSocket() {
        socketClient?.disconnect()
        socketClient = null
    }

    /** Stops the fixes of the vehicle shown so far (the live view switches to another). */
    fun cancelLocationUpdates() = closeWebSocket()
}
