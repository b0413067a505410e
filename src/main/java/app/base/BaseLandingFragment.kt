package app.base

/** The landing screen's tab page: one class, base.BaseLandingFragment, under the name its tabs import. */
typealias BaseLandingFragment = base.BaseLandingFragment
