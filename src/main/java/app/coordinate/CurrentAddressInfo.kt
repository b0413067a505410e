package app.coordinate

import c8.c_2

/**
 * Every field defaults to null, so it can be built with no arguments.
 */
data class CurrentAddressInfo(

    @c_2(value = "address") val address: String? = null,
    @c_2(value = "lat") val lat: String? = null,
    @c_2(value = "long") val long: String? = null,
    @c_2("coordinate") val coordinate: String? = null
)
