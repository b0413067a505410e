package com.ixlevio.taltazo.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.common.base.BaseItem

/** A toll tag: its ids, status, serial number and the vehicle (id) it is assigned to. */
class TaltaZo(
    @SerializedName("id") val id: Int?,
    @SerializedName("unique_id") private val taltazoUniqueId: String?,
    @SerializedName("status") val status: Int?,
    @SerializedName("serial_number") val serialNumber: String?,
    @SerializedName("assigned_to") val assignedTo: Long?,
    @SerializedName("vehicle_number") val vehicleNumber: String?
) : BaseItem {
    override fun getUniqueId(): String = taltazoUniqueId ?: id.toString()

    override fun doesSearchPresent(searchText: String?): Boolean =
        searchText.isNullOrBlank() || listOfNotNull(serialNumber, vehicleNumber).any { it.contains(searchText, ignoreCase = true) }
}
