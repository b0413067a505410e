package delivery

import c8.a_2
import c8.c_2

/**
 * Every field is nullable, and only city lacks the a_2 annotation.
 */
data class DeliveryAddressRequest (
    @c_2("city") val city: String?,
    @a_2 @c_2("state") val state: Int?,
    @a_2 @c_2("pincode") val pincode: Int?,
    @a_2 @c_2("house_number") val house_number: String?,
    @a_2 @c_2("address_line_1") val address_line_1: String?,
)
