package features

import toggles.FeatureToggleManager

object FeatureToggleAlt {
    /** The landing menu's "Manage driver" (gate driver_management). */
    fun isDriverManagementEnabled(): Boolean = FeatureToggleManager.getInstance().isEnabled("driver_management")
}
