package com.ixlevio.landing.common.model

/** A landing call-to-action button: its label and the deep link it opens. */
data class RequestDemoCtaModel(val title: String? = null, val deeplink: String? = null)
