package contacts

import android.app.Activity

/**
 * The phone's contacts, offered to the backend for driver suggestions. A plain stand-in: the app
 * asks for no contacts permission here, so there is nothing to read or upload.
 */
object ContactSyncHelper {
    fun syncContacts(activity: Activity) {}

    fun onPermissionResult(activity: Activity, requestCode: Int, grantResults: IntArray) {}
}
