package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

/** The distance units the user may choose from. */
data class UnitsListModel(
    @SerializedName("units") var units: List<UnitsItem>? = null
) {
    /** The units, none when the reply had none (SelectUnitActivity reads data). */
    val data: List<UnitsItem> get() = units ?: emptyList()
}

/** A distance unit: its name, abbreviation (km, mi) and id. */
data class UnitsItem(
    @SerializedName("name") var name: String? = null,
    @SerializedName("abbrv") var abbrv: String? = null,
    @SerializedName("value") var value: Int? = null
)
