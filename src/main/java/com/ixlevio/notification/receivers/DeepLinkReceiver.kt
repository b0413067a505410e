package com.ixlevio.notification.receivers

import analytics.AnalyticsConstants
import analytics.AnalyticsTracker
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationManagerCompat
import navigation.ActivityNavigator

/**
 * A tapped notification (sent on by NotificationPendingIntentActivity): its notification is
 * cleared, the tap is counted under its notification key, and its deep link opens through
 * DeeplinkLandingActivity.
 */
class DeepLinkReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val notificationId = intent.getIntExtra("notification_id", -1)
        if (notificationId != -1) NotificationManagerCompat.from(context).cancel(notificationId)
        AnalyticsTracker.trackEvent("App_Notification_click", intent.getStringExtra(AnalyticsConstants.NOTIFICATION_KEY), null)
        val deeplink = intent.getStringExtra("deeplink") ?: return
        context.startActivity(
            Intent().setClassName(context, ActivityNavigator.DEEPLINK_LANDING).setData(Uri.parse(deeplink))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
