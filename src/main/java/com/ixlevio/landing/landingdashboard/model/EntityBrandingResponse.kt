package com.ixlevio.landing.landingdashboard.model

/** The entity branding reply: the branding, when the user's entity has one. */
data class EntityBrandingResponse(val data: EntityBrandingDetailModel?)
