package featuretoggle

import toggles.FeatureToggleManager

/** Switches of the feature gates read by the vehicle screens. */
object FeatureToggleFlags {
    /** The lock service is down for maintenance (gate downtime): its controls stay hidden. */
    fun isDowntimeFlag(): Boolean = FeatureToggleManager.getInstance().isEnabled("downtime")

    // A user limited to some vehicles (gate restricted_user) has no maintenance tab; the
    // maintenance tab reloads its filters and lists on every refresh under gate maintenance_refresh.
    fun isRestrictedUser(): Boolean = FeatureToggleManager.getInstance().isEnabled("restricted_user")

    fun isEnabled(): Boolean = FeatureToggleManager.getInstance().isEnabled("maintenance_refresh")

    // The notification badge's count (gate notification_count); the toll-tag tab titled
    // in sentence case (gate alternate_cards_title).
    fun isNotificationCountEnabled(): Boolean = FeatureToggleManager.getInstance().isEnabled("notification_count")

    fun isAlternateCardsTitle(): Boolean = FeatureToggleManager.getInstance().isEnabled("alternate_cards_title")

    // The vehicle detail screen's "Details" entry (gate vehicle_detail)
    fun isVehicleDetailEnabled(): Boolean = FeatureToggleManager.getInstance().isEnabled("vehicle_detail")

    // The toll-tag product switched off (gate taltazo_disabled): no campaign banner, no tab.
    fun isTaltazoDisabled(): Boolean = FeatureToggleManager.getInstance().isEnabled("taltazo_disabled")

    fun isDisabled(): Boolean = isTaltazoDisabled()
}
