package app.landing

/** A tab of the landing screen: its tag and title. */
data class LandingTabItem(val tag: String, val title: String)
