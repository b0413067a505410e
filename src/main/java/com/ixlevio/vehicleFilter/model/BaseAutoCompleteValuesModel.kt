package com.ixlevio.vehicleFilter.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import ui.selectsheet.SelectableItem

/**
 * One value of a report filter: the value sent with the request (null stands for "All") and the
 * text shown for it.
 */
@Keep
open class BaseAutoCompleteValuesModel : SelectableItem() {
    @SerializedName("value")
    var value: String? = null

    @SerializedName("display")
    var display: String = ""

    override fun doesSearchPresent(s: String?): Boolean =
        s != null && display.contains(s.trim(), ignoreCase = true)

    override fun getTitle(): String = display

    override fun getUniqueId(): String = value.toString()
}
