package socket

import app.api.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * The live track channel of the subscribed vehicles. The backend here serves the channel's
 * messages over plain HTTP: each poll fetches the current fix of every subscribed vehicle, and
 * each fix is handed on as the channel's message text
 * ({"message":{"action":"current_coordinate","payload":{...}}}).
 */
class SocketClient {

    @Volatile
    private var connected = false

    /** The messages for the vehicles of the comma-separated ids, until disconnect or cancel. */
    fun subscribe(ids: String): Flow<String> = flow {
        connected = true
        while (connected) {
            val messages = withContext(Dispatchers.IO) {
                try {
                    ApiClient.apiService.getLiveCoordinates(ids.replace(" ", "")).execute()
                        .takeIf { it.isSuccessful }?.body()?.map { it.toString() }
                } catch (e: java.io.IOException) {
                    null
                }
            }
            messages?.forEach { emit(it) }
            delay(POLL_INTERVAL_MILLIS)
        }
    }

    fun disconnect() {
        connected = false
    }

    companion object {
        const val POLL_INTERVAL_MILLIS = 5000L
    }
}
