package app.campaign

import c8.c_2

/**
 * Carries only the active flag sent for a campaign.
 */
data class DeactivateInAppCampaignRequestModel(
    @c_2("active")
    private val active: Boolean
)
