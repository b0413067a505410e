package utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * The storage permission that saving a downloaded file needs. From Android 10 on, files go to the
 * app's own storage and need none.
 */
object PermissionHelper {
    fun isPermissionGranted(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    fun requestPermission(activity: Activity, requestCode: Int) =
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), requestCode)

    // The camera, and the answer to a permission request (AttachmentPickerActivity).
    fun hasCameraPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    fun areAllGranted(grantResults: IntArray): Boolean =
        grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }

    /** Tells the user to allow, in the settings, a permission the request was refused. */
    fun handlePermissions(activity: Activity, permissions: Array<String>) {
        if (permissions.any { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }) {
            util.ToastUtils.showToast(com.yamme1.R.string.permission_denied_docs)
        }
    }
}
