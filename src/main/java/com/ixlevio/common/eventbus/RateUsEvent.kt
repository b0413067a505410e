package com.ixlevio.common.eventbus

/** Posted (sticky) when the rate-us prompt is due. */
class RateUsEvent(private val showRateUs: Boolean) : SearchEventHandler("rate_us") {
    fun shouldShowRateUs(): Boolean = showRateUs
}
