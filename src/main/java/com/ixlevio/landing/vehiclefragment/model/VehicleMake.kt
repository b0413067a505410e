/*
 * Gson fills these three text fields by their JSON keys; a field missing from the JSON stays null.
 */
package com.ixlevio.landing.vehiclefragment.model

import com.google.gson.annotations.SerializedName

/** The vehicle's manufacturer, type and model. */
class VehicleMake {
    @SerializedName("manufacturer_name") var manufactureName: String? = null
    @SerializedName("vehicle_type") var vehicleType: String? = null
    @SerializedName("model_name") var modelName: String? = null
}
