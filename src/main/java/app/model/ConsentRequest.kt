package app.model

import com.google.gson.annotations.SerializedName

/** The user's consent to the current legal agreement. */
data class ConsentRequest(@SerializedName("consent") val consent: Boolean = true)
