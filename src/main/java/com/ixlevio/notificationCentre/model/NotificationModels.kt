package com.ixlevio.notificationCentre.model

import com.google.gson.annotations.SerializedName
import ui.selectsheet.SelectableItem

/** One notification of the centre: what it says, its kind, when it came and the screen it opens. */
data class NotificationModel(
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("kind") val kind: String = "",
    @SerializedName("time_stamp") val timeStamp: String? = null,
    @SerializedName("deeplink") val deeplink: String? = null
)

data class NotificationResponse(@SerializedName("notifications") val notificationList: List<NotificationModel>? = null)

/** A filter tab: the kind it keeps, and its label. */
data class NotificationFilter(
    @SerializedName("key") val key: String? = null,
    @SerializedName("display_name") val displayName: String = ""
)

data class NotificationFilterResponse(@SerializedName("filters") val notificationFilterList: List<NotificationFilter>? = null)

/** A vehicle the notifications can be narrowed to. */
class NotificationVehicleModel(val entityId: Long?, private val entityName: String?) : SelectableItem() {
    fun getEntityName(): String = entityName ?: ""

    override fun getTitle(): String = getEntityName()

    override fun getUniqueId(): String = entityId?.toString() ?: ""

    override fun doesSearchPresent(searchText: String): Boolean = getTitle().contains(searchText, ignoreCase = true)
}
