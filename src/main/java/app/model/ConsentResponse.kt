package app.model

import com.google.gson.annotations.SerializedName

/** The reply to a consent: whether it was recorded, and the agreement version accepted. */
data class ConsentResponse(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("version") val version: Int? = null
)
