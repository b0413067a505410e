package app.landing

/** A tab of the landing's tab list: its tag and title. */
data class LandingTabListItem(val tag: String, val title: String)
