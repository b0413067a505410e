/*
 * Gson model for a response that holds a success flag and a list of name/url link items.
 */
package app.content

import com.google.gson.annotations.SerializedName

data class ThirdPartyLink(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("data") val dataList: List<ThirdPartyLinkItem>? = null
)
