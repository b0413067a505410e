/*
 * Acts as a pass-through screen for notification taps: it shows an empty full-screen
 * ConstraintLayout, copies the deeplink, the analytics notification key and the notification id
 * from its launching intent into an explicit broadcast to DeepLinkReceiver, sends that broadcast
 * and finishes at once.
 */
package com.ixlevio.common

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.notification.receivers.DeepLinkReceiver
import analytics.AnalyticsConstants

class NotificationPendingIntentActivity : BaseActivity() {

    private fun createLayout(): ConstraintLayout {
        return ConstraintLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    /**
     * Missing string extras are copied as null, and a missing notification_id becomes -1 so the
     * receiver can tell it was absent.
     */
    private fun createDeepLinkIntent(): Intent {
        return Intent(this, DeepLinkReceiver::class.java).apply {
            putExtra("deeplink", intent.getStringExtra("deeplink"))
            putExtra(AnalyticsConstants.NOTIFICATION_KEY, intent.getStringExtra(AnalyticsConstants.NOTIFICATION_KEY))
            putExtra("notification_id", intent.getIntExtra("notification_id", -1))
        }
    }

    private fun sendAndFinish(intent: Intent) {
        sendBroadcast(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(createLayout())
        sendAndFinish(createDeepLinkIntent())
    }
}
