package com.ixlevio.vehicle1.icon.model

import com.google.gson.annotations.SerializedName
import model.DataExpiryModel

/** The icon a vehicle is shown with: its kind, id, whether custom, and its URLs. */
class VehicleIconDetail(
    @SerializedName("kind") var iconKind: String? = null,
    @SerializedName("id") var vehicleIconId: Int? = null,
    @SerializedName("is_custom") var isCustom: Boolean = false,
    @SerializedName("service_url") var serviceUrl: String? = null,
    @SerializedName("movement_status_icon") var movementStatusIcon: MovementStatusIcon? = null,
) : DataExpiryModel()
