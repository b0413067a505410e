package app.rating

import com.google.gson.annotations.SerializedName

/**
 * What the app sends when the user rates it: the stars given (1 to 5) and the feedback text typed.
 */
data class AppRatingRequest(
    @SerializedName("rating") val rating: Int,
    @SerializedName("feedback") val feedback: String
)
