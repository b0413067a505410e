package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

/** The signed-in user as the backend describes it (GET user). */
data class UserDataResponse(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("login_id") var loginId: String? = null,
    @SerializedName("authentication_token") var authenticationToken: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("entity") var entity: String? = null,
    @SerializedName("entity_name") var entityName: String? = null,
    @SerializedName("alert_email") var alertEmail: String? = null,
    @SerializedName("contact_number") var contactNumber: String? = null,
    @SerializedName("phone_number") var phoneNumber: PhoneNumber? = null,
    @SerializedName("country_code") var countryCode: String? = null,
    @SerializedName("region_name") var regionName: String? = null,
    @SerializedName("transporter_role") var transporterRole: String? = null,
    @SerializedName("transporter_type") var transporterType: String? = null,
    @SerializedName("kyc_status") var kycStatus: Int? = null,
    @SerializedName("client_id") var clientId: String? = null,
    @SerializedName("parent_id") var parentId: String? = null,
    @SerializedName("fleet_data") var fleetData: FleetData? = null,
    @SerializedName("partner_kind") var partnerKind: String? = null,
    @SerializedName("partner_id") var partnerId: String? = null,
    @SerializedName("vehicles_count") var vehiclesCount: Int? = null,
    @SerializedName("timezone") var timezone: String? = null,
    @SerializedName("distance_unit") var distanceUnit: String? = null,
    @SerializedName("user_currency") var userCurrency: String? = null,
    @SerializedName("asset_type") var assetType: String? = null,
    @SerializedName("animate_live_track") var animateLiveTrack: Boolean? = null,
    @SerializedName("slug") var slug: String? = null
)

/** The user's phone number, and whether it was verified by OTP. */
data class PhoneNumber(
    @SerializedName("id") var id: Long = 0L,
    @SerializedName("number") var number: String? = null,
    @SerializedName("otp_verified") var otpVerified: Boolean = false
)

/** The fleet the user described at onboarding. */
data class FleetData(
    @SerializedName("fleet_size") var fleetSize: Int? = null,
    @SerializedName("fleet_type") var fleetType: Int? = null
)
