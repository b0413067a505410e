/*
 * Stored record of how many sessions one campaign has been shown in, and when it was last shown.
 */
package app.campaign

data class InAppCampaignDbModel(
    val campaignId: Int? = null,
    var noOfShownSession: Int = 0,
    var lastShownAt: Long = 0
)
