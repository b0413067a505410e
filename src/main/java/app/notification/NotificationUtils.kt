/*
 * Reads the notification permission state and stores or reads the last notification-count
 * timestamp in preferences under one fixed key.
 */
package app.notification

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import prefs.PreferenceManager
import extensions.asTimestamp

object NotificationUtils {
    fun areNotificationsEnabled(context: Context): Boolean {
        val managerCompat = NotificationManagerCompat.from(context)
        when {
            !managerCompat.areNotificationsEnabled() -> return false
            // From Android O on, notifications are reported as disabled if any one channel is set
            // to IMPORTANCE_NONE; with no channels the result is true.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                val channels = managerCompat.notificationChannels
                for (channel in channels) {
                    if (channel.importance == NotificationManager.IMPORTANCE_NONE) {
                        return false
                    }
                }
                return true
            }
            else -> return true
        }
    }

    fun setNotificationCountTimestamp(timeInMillis: Long){
        PreferenceManager.getInstance().putLong(
            "notification_count_timestamp", timeInMillis)
    }

    fun getNotificationCountTimestamp(): Long{
        // The current time passed through asTimestamp is returned only when no timestamp has been
        // stored yet.
        return PreferenceManager.getInstance()
            .getLong("notification_count_timestamp", System.currentTimeMillis().asTimestamp())
    }
}
