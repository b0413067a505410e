/*
 * Holds the dashboard's dynamic cards payload parsed by Gson, mapping the JSON keys cards, banners
 * and show_static_banners onto two lists and a flag.
 */
package com.ixlevio.landing.dashboard.model.performance

import com.google.gson.annotations.SerializedName
import com.ixlevio.landing.landingdashboard.model.BannerResponse

data class DashboardDynamicCardsModel(

    @SerializedName("cards")
    val assetModelList : List<AssetModel>,

    @SerializedName("banners")
    val bannersList: List<BannerResponse>,

    @SerializedName("show_static_banners")
    val showStaticBanners: Boolean
)
