package app.landing

/** A landing tab that holds the vehicle list (the tracking tab). */
interface LandingTabContent {
    /** Loads what the tab shows when it is first opened. */
    fun initializeTracking()

    /** The analytics event of a tap on the tab. */
    fun getTabAnalyticsName(): String

    /** Whether the tab's list took the back press (closing its own search or filter). */
    fun hasActiveVehicleList(): Boolean
}
