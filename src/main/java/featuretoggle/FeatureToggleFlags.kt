package featuretoggle

import toggles.FeatureToggleManager

/** Switches of the feature gates read by the vehicle screens. */
object FeatureToggleFlags {
    /** The lock service is down for maintenance (gate downtime): its controls stay hidden. */
    fun isDowntimeFlag(): Boolean = FeatureToggleManager.getInstance().isEnabled("downtime")

    // MAINT: a user limited to some vehicles (gate restricted_user) has no maintenance tab; the
    // maintenance tab reloads its filters and lists on every refresh under gate maintenance_refresh.
    fun isRestrictedUser(): Boolean = FeatureToggleManager.getInstance().isEnabled("restricted_user")

    fun isEnabled(): Boolean = FeatureToggleManager.getInstance().isEnabled("maintenance_refresh")
}
