package com.ixlevio.common.manager

import android.app.Activity
import android.content.Intent
import com.ixlevio.common.activity.AppRatingActivity
import com.ixlevio.common.eventbus.RateUsEvent
import org.greenrobot.eventbus.EventBus
import prefs.PreferenceManager

/**
 * The rate-us prompt: due once the dashboard has loaded on three app starts, it is shown once
 * (a sticky RateUsEvent carries it to the landing).
 */
class AppRatingManager {

    fun onDashboardLoaded() {
        val prefs = PreferenceManager.getInstance()
        val loads = prefs.getInt(KEY_LOADS, 0) + 1
        prefs.putInt(KEY_LOADS, loads)
        if (loads >= 3 && !prefs.getBoolean(KEY_SHOWN, false)) EventBus.getDefault().postSticky(RateUsEvent(true))
    }

    companion object {
        private const val KEY_LOADS = "rate_us_dashboard_loads"
        private const val KEY_SHOWN = "rate_us_shown"

        /** Opens the rating screen when the prompt is due. */
        fun showRateUsDialog(activity: Activity, source: String) {
            val event = EventBus.getDefault().getStickyEvent(RateUsEvent::class.java) ?: return
            EventBus.getDefault().removeStickyEvent(event)
            if (!event.shouldShowRateUs()) return
            PreferenceManager.getInstance().putBoolean(KEY_SHOWN, true)
            activity.startActivity(Intent(activity, AppRatingActivity::class.java).putExtra("source", source))
        }
    }
}
