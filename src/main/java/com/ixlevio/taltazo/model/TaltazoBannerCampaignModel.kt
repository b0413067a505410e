package com.ixlevio.taltazo.model

import com.google.gson.annotations.SerializedName

/**
 * The toll tags' dashboard: the user's KYC status (an app.imageviewer.KycStatus value) and the
 * campaign banner the tag list shows (its image, the link it opens, whether it may be closed).
 */
class TaltazoBannerCampaignModel(
    @SerializedName("kyc_status") val kyc_status: Int?,
    @SerializedName("banner") val banner: Banner?,
    // The campaign the toll-tag list shows above its filters.
    @SerializedName("campaign") val campaign: com.ixlevio.landing.dashboard.model.InAppNotifResponse? = null
) {
    class Banner(
        @SerializedName("image_path") val image_path: String?,
        @SerializedName("deep_link") val deep_link: String?,
        @SerializedName("dismissable") val dismissable: Boolean?
    )
}
