package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName
import java.util.Locale

/** A measured value with its unit, such as a distance in km or a speed in km/h. */
data class UnitModel(
    @SerializedName("value") var value: Double? = null,
    @SerializedName("unit") var unit: String? = null,
) : java.io.Serializable {
    /** The value to one decimal place followed by the unit, e.g. "12.5 km"; empty without a value. */
    val valueUptoOneDecimalWithUnit: String
        get() = value?.let { String.format(Locale.US, "%.1f %s", it, unit.orEmpty()).trim() } ?: ""

    // The live stream's speed, rounded, e.g. "42 km/h"; null without a value.
    val roundedOffValueWithUnit: String?
        get() = value?.let { "${Math.round(it)} ${unit.orEmpty()}".trim() }
}
