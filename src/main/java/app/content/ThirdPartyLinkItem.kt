/*
 * Gson model for one link entry, with a name and a URL that are both nullable.
 */
package app.content

import com.google.gson.annotations.SerializedName

data class ThirdPartyLinkItem(
    @SerializedName("name") val name: String? = null,
    @SerializedName("url") val url: String? = null
)
