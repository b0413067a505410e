package delivery

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, and only city lacks the Expose annotation.
 */
data class DeliveryAddressRequest (
    @SerializedName("city") val city: String?,
    @Expose @SerializedName("state") val state: Int?,
    @Expose @SerializedName("pincode") val pincode: Int?,
    @Expose @SerializedName("house_number") val house_number: String?,
    @Expose @SerializedName("address_line_1") val address_line_1: String?,
)
