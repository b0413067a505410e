package com.ixlevio.newReports.model

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ixlevio.vehicleFilter.model.BaseAutoCompleteValuesModel

/** A report's filters: a JSON object keyed by filter id, each value a ReportFiltersModel. */
@Keep
data class FilterResponse(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("data") val data: JsonObject? = null
)

/** One filter of a report; its id is the key it stands under in FilterResponse.data. */
@Keep
data class ReportFiltersModel(
    var id: String = "",
    @SerializedName("display_name") val displayName: String = "",
    @SerializedName("required") val required: Boolean? = null,
    /** "autocomplete", "select" or "date_time" (FilterType.filterKey). */
    @SerializedName("input") val input: String? = null,
    /** The longest date range the filter allows, in seconds. */
    @SerializedName("max_time_interval") val maxTimeInterval: Long? = null,
    @SerializedName("options") val options: List<BaseAutoCompleteValuesModel>? = null
)

/** Autocomplete values loaded for the filter whose id is entity. */
data class FilterAutoCompleteWithEntityModel<T>(
    val entity: String,
    val list: List<T>?
)
