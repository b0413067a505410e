package app.landing

/** The landing screen as its tab pages reach it. */
interface LandingHost {
    /** The tracking tab shows its no-tracking-device screen (true) or the vehicle list (false). */
    fun updateTrackingState(visible: Boolean)
}
