package com.ixlevio.landing.landingdashboard.model

import com.google.gson.annotations.SerializedName

/**
 * One dashboard banner of the banners payload. The screens that show banners add the fields they
 * read.
 */
class BannerResponse(
    // The banner's picture, loaded ahead of time.
    @SerializedName("image_path") val imagePath: String? = null
)
