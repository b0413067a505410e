package com.ixlevio.taltazo.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.common.base.BaseItem

/** A toll tag: its ids, status, serial number and the vehicle (id) it is assigned to. */
class TaltaZo(
    @SerializedName("id") var id: String? = null,
    @SerializedName("unique_id") private val taltazoUniqueId: String? = null,
    @SerializedName("status") var status: Int? = null,
    @SerializedName("serial_number") var serialNumber: String? = null,
    @SerializedName("assigned_to") var assignedTo: Long? = null,
    @SerializedName("vehicle_number") val vehicleNumber: String? = null,
    // Whether the user or the admin blocked the tag, its spending limit's attributes (JSON),
    // its last toll (amount, toll plaza), when it paid it and when the tag last changed (epoch
    // millis), the status's message to show
    @SerializedName("is_user_blocked") val isUserBlocked: Boolean = false,
    @SerializedName("is_admin_blocked") val isAdminBlocked: Boolean = false,
    @SerializedName("limiting_req_atributes") val limitingReqAtributes: com.google.gson.JsonElement? = null,
    @SerializedName("last_txn_ts") val lastTxnTs: Long? = null,
    @SerializedName("last_updated") val lastUpdated: Long? = null,
    @SerializedName("last_txn_amount") val lastTxnAmount: String? = null,
    @SerializedName("last_txn_toll_name") val lastTxnTollName: String? = null,
    @SerializedName("status_message") val statusMessage: String? = null
) : BaseItem {
    // Set on the list's banner row only (the list's one campaign banner), never by the backend
    @Transient
    var taltazoBannerModel: TaltazoBannerCampaignModel.Banner? = null

    override fun getUniqueId(): String = taltazoUniqueId ?: id.toString()

    override fun doesSearchPresent(searchText: String?): Boolean =
        searchText.isNullOrBlank() || listOfNotNull(serialNumber, vehicleNumber).any { it.contains(searchText, ignoreCase = true) }
}
