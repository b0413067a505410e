package app.session

import toggles.FeatureToggleManager

/** Flags of the signed-in session that decide what the landing tabs show. */
object SessionFlags {
    /** The tracking tab shows the vehicle list even when no vehicle has a GPS device (gate show_vehicle_list). */
    fun shouldShowVehicleList(): Boolean = FeatureToggleManager.getInstance().isEnabled("show_vehicle_list")
}
