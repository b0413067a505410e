/*
 * Gson request body carrying one serialized "active" flag, held privately.
 */
package app.campaign

import com.google.gson.annotations.SerializedName

data class DeactivateInAppCampaignRequestModel(
    @SerializedName("active")
    private val active: Boolean
)
