package com.ixlevio.vehicle1.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.common.base.BaseItem

/** A state the fleet puts its vehicles in ("On trip"...), keyed by its id. */
data class VehicleState(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
) : BaseItem {
    override fun getUniqueId(): String = id.toString()

    override fun doesSearchPresent(searchText: String?): Boolean =
        searchText != null && name?.contains(searchText, ignoreCase = true) == true
}
