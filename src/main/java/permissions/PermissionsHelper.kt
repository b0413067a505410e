package permissions

import prefs.PreferenceManager
import toggles.FeatureToggleManager

/** The user's module permissions, from the feature gates login stores. */
object PermissionsHelper {
    /** Whether the user may see the orders (gate orders); null before the gates load. */
    fun getOrderManagementPermissions(): OrderManagementPermissions? =
        if (!PreferenceManager.getInstance().contains("FEATURE_GATES")) null
        else OrderManagementPermissions(FeatureToggleManager.getInstance().isEnabled("orders"))
}

data class OrderManagementPermissions(val orders: Boolean)
