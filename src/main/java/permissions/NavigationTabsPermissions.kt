package permissions

import prefs.PreferenceManager
import toggles.FeatureToggleManager

/** The landing tabs the user may open: each is a feature gate (maintenance_tab). */
class NavigationTabsPermissions {
    val maintenance: Boolean get() = FeatureToggleManager.getInstance().isEnabled("maintenance_tab")

    // The vehicle list tab.
    val vehicles: Boolean get() = FeatureToggleManager.getInstance().isEnabled("vehicles_tab")

    // The toll-tag (cards) tab.
    val fastags: Boolean get() = FeatureToggleManager.getInstance().isEnabled("fastags_tab")

    /** The permissions once the feature gates have loaded, else null. */
    class Holder {
        fun currentValue(): NavigationTabsPermissions? =
            if (PreferenceManager.getInstance().contains("FEATURE_GATES")) NavigationTabsPermissions() else null
    }
}
