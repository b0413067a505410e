package app.content

import c8.c_2
import com.ixlevio.landing.landingdashboard.model.BannerResponse

/**
 * Both fields stay null when their key is absent from the payload.
 */
data class BannerListResponse(
    @c_2("banners") val bannerList: List<BannerResponse>? = null,
    @c_2("show_static_banners") val showStaticBanners: Boolean? = null
)
