package config

import com.ixlevio.landing.dashboard.model.InAppNotifResponse
import prefs.PreferenceManager

/** How often an in-app campaign shows: each campaign once. */
object AppConfigFlags {
    private const val SHOWN_KEY = "in_app_campaign_shown_"

    fun shouldShow(campaign: InAppNotifResponse): Boolean =
        !PreferenceManager.getInstance().getBoolean(SHOWN_KEY + campaign.id, false)

    fun markShown(campaign: InAppNotifResponse) =
        PreferenceManager.getInstance().putBoolean(SHOWN_KEY + campaign.id, true)
}
