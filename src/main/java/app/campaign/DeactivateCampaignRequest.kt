package app.campaign

import com.google.gson.annotations.SerializedName

/** Switches a campaign the user acted on off (active false). */
data class DeactivateCampaignRequest(@SerializedName("active") val active: Boolean)
