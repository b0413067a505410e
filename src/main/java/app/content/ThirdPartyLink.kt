package app.content

import c8.c_2

/**
 * success and dataList are parsed independently; either may be null.
 */
data class ThirdPartyLink(
    @c_2("success") val success: Boolean? = null,
    @c_2("data") val dataList: List<ThirdPartyLinkItem>? = null
)
