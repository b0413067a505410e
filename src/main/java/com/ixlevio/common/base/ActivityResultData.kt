package com.ixlevio.common.base

import android.content.Intent

/** A result an activity received for a request it made: which request, its result code, its data. */
data class ActivityResultData(val requestCode: Int, val resultCode: Int, var intent: Intent?) {
    /** Replaces the result's data (the camera's output URI, which its result intent lacks). */
    fun attachIntent(intent: Intent) {
        this.intent = intent
    }
}
