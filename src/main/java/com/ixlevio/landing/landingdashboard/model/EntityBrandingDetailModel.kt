package com.ixlevio.landing.landingdashboard.model

/** The user's entity branding: its name, an optional emoji (as a code point) and the logo URL. */
data class EntityBrandingDetailModel(val name: String?, val emoji_unicode: String?, val logo: String?)
