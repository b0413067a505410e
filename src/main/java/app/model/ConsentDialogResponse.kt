package app.model

import com.google.gson.annotations.SerializedName

/** The legal agreement's state for the signed-in user: whether the consent dialog must be shown. */
data class ConsentDialogResponse(
    @SerializedName("show_dialog") val show: Boolean? = null,
    @SerializedName("version") val version: Int? = null
) {
    fun showDialog(): Boolean = show == true
}
