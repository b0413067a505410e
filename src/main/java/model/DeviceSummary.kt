package model

import com.google.gson.annotations.SerializedName
import com.ixlevio.common.base.BaseMultiSelectSupportDataModel

/** A vehicle a portable device can be installed on, as the vehicle pick list shows it. */
class DeviceSummary(
    @SerializedName("vehicle_id") val vehicleId: Long? = null,
    @SerializedName("vehicle_number") val vehicleNumber: String? = null
) : BaseMultiSelectSupportDataModel() {

    override fun getUniqueId(): String = vehicleId.toString()

    override fun doesSearchPresent(searchText: String?): Boolean =
        searchText != null && vehicleNumber?.contains(searchText, ignoreCase = true) == true
}
