package app.crash

import android.util.Log

/**
 * Names the signed-in user in crash reports. No crash-reporting SDK is linked into this build, so
 * the id is written to the log, where a crash's log shows whose session it was.
 */
object CrashReporter {

    fun setUserId(id: String?) {
        Log.i("CrashReporter", "user id: $id")
    }
}
