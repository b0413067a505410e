/*
 * Gson fills these nullable strings from JSON; any missing key leaves its field null.
 */
package app.coordinate

import com.google.gson.annotations.SerializedName

data class CurrentAddressInfo(

    @SerializedName(value = "address") val address: String? = null,
    @SerializedName(value = "lat") val lat: String? = null,
    @SerializedName(value = "long") val long: String? = null,
    @SerializedName("coordinate") val coordinate: String? = null
)
