package cta

import com.ixlevio.landing.dashboard.model.InAppNotifResponse

/** Told when a campaign's call-to-action button is clicked. */
interface CtaListener {
    fun onCtaClicked(cta: InAppNotifResponse.Cta?)
}
