package com.ixlevio.alertsAndSubscriptions.model

import com.google.gson.annotations.SerializedName
import model.DataExpiryModel

/** The filters an alert list may be narrowed by, each under its key. */
data class AlertFilters(@SerializedName("filters") val filters: List<AlertFilterItem>? = null)

data class AlertFilterItem(
    @SerializedName("key") val key: String? = null,
    @SerializedName("display_name") val displayName: String? = null
)

data class AlertFilterResponse(@SerializedName("data") val filterData: AlertFilters? = null)

/** One option of a filter (a vehicle, a group...). */
data class FilterListDataModel(
    @SerializedName("id") val filterId: Int? = null,
    @SerializedName("name") val filterName: String? = null
) : DataExpiryModel()

data class AlertFilterListResponse(@SerializedName("data") val filterList: List<FilterListDataModel>? = null)

enum class AlertFilterType { OTHER_FILTER, ALERT_SUBSCRIPTION_ENTITY }

/** An entity a subscription may name. */
data class EntityListDataModel(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("name") val name: String? = null
)

data class EntityListResponse(@SerializedName("data") val entityResultList: MutableList<EntityListDataModel>? = null)
