package com.ixlevio.taltazo.emptyState.model

import com.google.gson.annotations.SerializedName

/** A card of the toll tab's empty state: its title, text, icon and the link its CTA opens. */
data class Component(
    @SerializedName("title") val title: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("icon_url") val iconUrl: String? = null,
    @SerializedName("cta") val cta: Cta? = null
) {
    data class Cta(
        @SerializedName("cta_title") val ctaTitle: String? = null,
        @SerializedName("cta_action_link") val ctaActionLink: String? = null
    )
}
