package com.ixlevio.landing.dashboard.model

import com.google.gson.annotations.SerializedName

/** The in-app campaign to show the user, with its picture. */
class InAppNotifResponse(
    @SerializedName("id") val id: Int?,
    @SerializedName("image_path") val imagePath: String?,
    // LANDING (landing-more): the campaign popup's texts, its call-to-action buttons and how long
    // (ms) its close button counts down.
    @SerializedName("campaign_name") val campaignName: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("cta") val cta: List<Cta>? = null,
    @SerializedName("max_times_screen_visibility") val maxTimesScreenVisiblity: Int? = null,
    @SerializedName("include_sub_fps") val includeSubFps: Boolean? = null
) {
    /** A button: its text, what it does (CtaKind) with landing (a number, address or link). */
    class Cta(
        @SerializedName("text") val text: String? = null,
        @SerializedName("kind") val kind: Int? = null,
        @SerializedName("landing") val landing: String? = null,
        @SerializedName("dismissable") val dismissable: Boolean? = null,
        @SerializedName("deactivate") val deactivate: Boolean? = null
    )
}
