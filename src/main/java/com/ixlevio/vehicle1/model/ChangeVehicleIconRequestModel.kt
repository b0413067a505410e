package com.ixlevio.vehicle1.model

import com.google.gson.annotations.SerializedName

/**
 * This is the data model for request for vehicle icon change
 * @Property iconKind - type of icon
 */
data class ChangeVehicleIconRequestModel(@field:SerializedName("icon_kind")
                                    val iconKind:String?,
                                    @field:SerializedName("vehicle_icon_id")
                                    val vehicleIconId:Int? = null,
                                    @field:SerializedName("is_custom")
                                    val isCustom:Boolean = false)
