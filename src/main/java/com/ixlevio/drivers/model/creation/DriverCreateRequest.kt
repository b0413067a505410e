package com.ixlevio.drivers.model.creation

import com.google.gson.annotations.SerializedName

/** A driver to create, or the new details of one. An empty guarantor phone number means none. */
class DriverCreateRequest {
    @SerializedName("name") var name: String? = null
    @SerializedName("phone_number") var phoneNumber: String? = null
    @SerializedName("country_code") var driverCountryCode: String? = null
    @SerializedName("guarantor_name") var guarantorName: String? = null
    @SerializedName("guarantor_phone_number") var guarantorPhoneNumber: String? = null
    @SerializedName("guarantor_country_code") var guarantorCountryCode: String? = null
    @SerializedName("license_number") var licenseNumber: String? = null
    @SerializedName("vehicle_id") var vehicleId: Long? = null
}

/** Names the driver a vehicle request is about. */
data class ChangeDriverRequest(@SerializedName("driver_id") val driverId: Long?)

/** The answer to a driver request. */
data class DriverCreateResponse(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("message") val message: String? = null
)
