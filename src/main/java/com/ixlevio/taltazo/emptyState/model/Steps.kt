package com.ixlevio.taltazo.emptyState.model

import com.google.gson.annotations.SerializedName

/** The "how to buy" section of the toll tab's empty state: its title and numbered steps. */
data class Steps(
    @SerializedName("title") val title: String? = null,
    @SerializedName("steps") val taltaZoSteps: List<Step>? = null
) {
    data class Step(
        @SerializedName("number") val number: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("text") val text: String? = null
    )
}
