package app.content

import c8.c_2

/**
 * name and url are both optional and may be null.
 */
data class ThirdPartyLinkItem(
    @c_2("name") val name: String? = null,
    @c_2("url") val url: String? = null
)
