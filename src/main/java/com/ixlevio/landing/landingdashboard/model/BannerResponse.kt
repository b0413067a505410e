package com.ixlevio.landing.landingdashboard.model

/**
 * One dashboard banner of the banners payload. The screens that show banners add the fields they
 * read.
 */
class BannerResponse
