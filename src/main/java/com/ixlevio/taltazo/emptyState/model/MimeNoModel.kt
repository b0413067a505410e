package com.ixlevio.taltazo.emptyState.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.landing.common.model.RequestDemoCtaModel

/** The toll tab's empty state, for an account with no toll tag: banner, cards, steps and demo CTA. */
data class MimeNoModel(
    @SerializedName("banner_url") val bannerUrl: String? = null,
    @SerializedName("cards") val cards: List<Component>? = null,
    @SerializedName("steps") val steps: Steps? = null,
    @SerializedName("cta") val cta: RequestDemoCtaModel? = null
)
