package com.ixlevio.drivers.model.base

import com.google.gson.annotations.SerializedName
import com.ixlevio.common.base.BaseItem
import model.DataExpiryModel

/** A driver of the fleet, with the vehicle the driver drives (null when none). */
data class DriverModel(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("phone_number") var phoneNumber: String? = null,
    @SerializedName("country_code") var countryCode: String? = null,
    @SerializedName("license_number") var licenseNumber: String? = null,
    @SerializedName("guarantor_name") var guarantorName: String? = null,
    @SerializedName("guarantor_phone_number") var guarantorPhoneNumber: String? = null,
    @SerializedName("vehicle_id") var vehicleId: Long? = null
) : DataExpiryModel(), BaseItem {

    override fun getUniqueId(): String = id.toString()

    /** Matches the name or the phone number, ignoring case. */
    override fun doesSearchPresent(searchText: String?): Boolean =
        searchText != null && (name?.contains(searchText, ignoreCase = true) == true ||
            phoneNumber?.contains(searchText) == true)
}
