/*
 * Gson shapes for the vehicle-filter lookups: each response wraps its list under data, which stays
 * null when the key is absent, and a sub-user adds its id to the shared value and display.
 */
package com.ixlevio.vehicleFilter.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equals, hashCode and toString use only subUserId, so the inherited value
 * and display take no part in them.
 */
@Keep
data class SubUserValuesModel(
    @SerializedName("sub_user_id")
    val subUserId: Int? = null
) : BaseAutoCompleteValuesModel()

/** Narrows an autocomplete lookup to the chosen sub-users and vehicle groups (null: all). */
@Keep
data class VehicleFiltersRequestModel(
    @SerializedName("sub_user_ids") val subUserIds: ArrayList<Int>?,
    @SerializedName("vehicle_group_ids") val vehicleGroupIds: ArrayList<Int>?
)

@Keep
data class FilterSubUserResponse(@SerializedName("data") val data: List<SubUserValuesModel>? = null)

@Keep
data class FilterVehicleGroupResponse(@SerializedName("data") val data: List<VehicleGroupModel>? = null)

@Keep
data class FilterVehiclesResponse(@SerializedName("data") val data: List<BaseAutoCompleteValuesModel>? = null)
