package landingfragment

/** The landing screen's tab page: one class, base.BaseLandingFragment, under the name the landing imports. */
typealias BaseLandingFragment = base.BaseLandingFragment
