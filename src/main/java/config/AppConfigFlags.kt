package config

import com.ixlevio.landing.dashboard.model.InAppNotifResponse
import prefs.PreferenceManager

/** How often an in-app campaign shows: each campaign once. */
object AppConfigFlags {
    private const val SHOWN_KEY = "in_app_campaign_shown_"

    fun shouldShow(campaign: InAppNotifResponse): Boolean =
        !PreferenceManager.getInstance().getBoolean(SHOWN_KEY + campaign.id, false)

    fun markShown(campaign: InAppNotifResponse) {
        PreferenceManager.getInstance().putBoolean(SHOWN_KEY + campaign.id, true)
        defaultCampaign = campaign
    }

    // LANDING (landing-more): the campaign marked shown is the one the popup shows; whether this
    // session's popup was hidden or dismissed, and whether its close button is still counting down.
    private var defaultCampaign: InAppNotifResponse? = null

    fun getDefaultCampaignResponse(): InAppNotifResponse? = defaultCampaign

    var isInAppCampaignHidden = false
    var isInAppCampaignDismissed = false
    var isCountdownRunning = false

    // Whether the screen with this id (6 history, 8 documents) shows its in-app campaign,
    // as the user's feature gates say.
    fun isEnabled(screenId: Int): Boolean =
        toggles.FeatureToggleManager.getInstance().isEnabled("in_app_campaign_$screenId")
}
