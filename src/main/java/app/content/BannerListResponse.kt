/*
 * Gson model for a banner list response: the banners plus a flag for showing static banners, both
 * nullable.
 */
package app.content

import com.google.gson.annotations.SerializedName
import com.ixlevio.landing.landingdashboard.model.BannerResponse

data class BannerListResponse(
    @SerializedName("banners") val bannerList: List<BannerResponse>? = null,
    @SerializedName("show_static_banners") val showStaticBanners: Boolean? = null
)
