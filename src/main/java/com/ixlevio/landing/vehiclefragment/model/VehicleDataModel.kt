/*
 * Holds one vehicle's data as read from JSON by Gson, with each field tied to a JSON key by its
 * annotation and a few keys accepting an alternate name. It builds on DataExpiryModel and
 * implements BaseItem by giving a string id and a search test on the vehicle number. Any of its
 * fields may be null once parsed.
 */
package com.ixlevio.landing.vehiclefragment.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.common.base.BaseItem
import com.ixlevio.taltazo.model.TaltazoTransactionDetail
import com.ixlevio.sensor.model.SensorData
import com.ixlevio.vehicle1.duty.model.Company
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import extensions.normalize
import model.DataExpiryModel

/**
 * Every parameter has a default, so Kotlin also emits a no-arg constructor, which lets Gson keep
 * these defaults for keys absent from the JSON. sensorDataList has no annotation, so Gson reads it
 * under its own field name.
 */
data class VehicleDataModel(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("number", alternate = ["display_number"]) var number: String? = null,
    @SerializedName("state") var state: Int? = null,
    @SerializedName("expired") var isExpired: Boolean? = null,
    @SerializedName("has_subscription") var hasSubscription: Boolean? = null,
    @SerializedName("has_gps") var isGpsInstalled: Boolean? = null,
    @SerializedName("permissions") var vehiclePermissions: Long? = null,
    @SerializedName("elock_type") var elockType: String? = null,
    @SerializedName("vehicle_movement_status") var vehicleMovementStatus: VehicleMovementStatus? = null,
    @SerializedName("icon_details") var vehicleIcon: VehicleIconDetail? = null,
    @SerializedName("taltazo") var lastTaltazoTransaction: TaltazoTransactionDetail? = null,
    @SerializedName("dtc_fault_count") var dtcFaultCount: Int? = 0,
    @SerializedName("make") var vehicleMake: VehicleMake? = null,
    @SerializedName("vehicle_make") var vehicleMakeString: String? = null,
    @SerializedName("location", alternate = ["last_location"]) var location: Location? = null,
    @SerializedName("active_duty") var activeDuty: Company? = null,
    @SerializedName("uses_immobilization") var isUsesImmobilization: Boolean? = false,
    @SerializedName("expires_at") var expiresAt: Long? = 0,
    @SerializedName("assigned_drivers") var driverIdList: List<Long?>? = null,
    @SerializedName("todays_stats") var todayReport: TodayReport? = null,
    @SerializedName("renewal_status") var renewalStatus: Int? = null,
    @SerializedName("supports_vt") var isVtSupported: Boolean? = null,
    @SerializedName("expiring") var isExpiring: Boolean? = false,
    @SerializedName("stats") var vehicleStats: VehicleStats? = null,
    var sensorDataList: List<SensorData>? = null,
): DataExpiryModel(), BaseItem {

    // A null number becomes an empty string, so callers and the search below never see null.
    val vehicleNumber: String
        get() = number ?: ""

    // Kotlin turns a null id into the text "null", so every item without an id shares that unique
    // id.
    override fun getUniqueId() = id.toString()

    companion object {
        const val INVALID_DEFAULT_VEHICLE_ID = -1L
    }

    // Both the number and the search text go through normalize before the substring check, so both
    // sides are compared in the same form.
    private fun isVehicleNumberPresent(searchText:String): Boolean {
        return vehicleNumber.normalize().contains(searchText.normalize())
    }

    // A null search text never matches; any other text is checked against the vehicle number
    // alone.
    override fun doesSearchPresent(searchText: String?): Boolean {
        return searchText?.let { isVehicleNumberPresent(it) } ?: false
    }

}
