package logging

import android.util.Log

/**
 * App log lines under one tag.
 */
object Logger {
    private const val TAG = "Loco"

    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun logError(message: String) {
        Log.e(TAG, message)
    }
}
