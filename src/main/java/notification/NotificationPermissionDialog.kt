/*
 * Builds an alert that explains notifications; Allow starts the system notification permission
 * request, and Later only dismisses it.
 */
package notification

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import com.yamme1.R

/** Tells why the app sends notifications, then asks for the permission (Android 13 and later). */
class NotificationPermissionDialog : DialogFragment() {
    /**
     * The request goes through the host activity, so the answer comes to that activity's
     * onRequestPermissionsResult under request code 1001, not to this fragment.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.notification_permission_info)
            .setPositiveButton(R.string.allow) { _, _ ->
                ActivityCompat.requestPermissions(requireActivity(), arrayOf("android.permission.POST_NOTIFICATIONS"), 1001)
            }
            .setNegativeButton(R.string.later, null)
            .create()

    companion object {
        fun newInstance() = NotificationPermissionDialog()
    }
}
