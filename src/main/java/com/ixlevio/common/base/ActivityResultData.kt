package com.ixlevio.common.base

import android.content.Intent

/** A result an activity received for a request it made: which request, its result code, its data. */
data class ActivityResultData(val requestCode: Int, val resultCode: Int, val intent: Intent?)
