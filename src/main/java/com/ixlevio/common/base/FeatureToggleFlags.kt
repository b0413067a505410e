package com.ixlevio.common.base

/**
 * The base of a vehicle detail screen's tab: its toolbar title, and the hooks the screen calls when
 * the tab is picked, when its vehicle changes and when back is pressed on it.
 */
abstract class FeatureToggleFlags : BaseFragment() {

    abstract fun getToolbarTitle(): String

    /** The tab was picked in the bottom bar. */
    open fun onFragmentSelected() {}

    /** Shows the vehicle's data, from the backend when forceApiCall. */
    open fun loadDocuments(vehicleId: Long, forceApiCall: Boolean) {}

    /** Back was pressed while the tab was shown. */
    open fun handleBackNavigation() {}
}
