package com.ixlevio.alertsAndSubscriptions.model

import com.google.gson.annotations.SerializedName
import notifications.ReminderNotification

/** An alert subscription as the subscription list shows it. */
data class Subscription(
    @SerializedName("id") val subscriptionId: Int? = null,
    @SerializedName("alert_name") val alertName: String? = null,
    @SerializedName("alert_kind") val alertKind: String? = null,
    @SerializedName("alert_id") val alertId: Int? = null,
    @SerializedName("alert_details") val alertDetails: String? = null,
    @SerializedName("notification_topic") val alertNotificationTopic: AlertNotificationTopic? = null
)

data class AlertNotificationTopic(
    @SerializedName("entity_type") val entityType: String? = null,
    @SerializedName("entities") val entities: List<String>? = null
)

/** An alert type a subscription list may be filtered by, or a new subscription made for. */
data class SubscriptionAlertFilter(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("alert_kind") val alertKind: String? = null,
    @SerializedName("display_name") val displayName: String? = null,
    @SerializedName("alert_id") val alertId: Int? = null
)

data class SubscriptionFilterListResponse(@SerializedName("data") val alertFilterDataList: List<SubscriptionAlertFilter>? = null)

data class SubscriptionListDataRequestModel(
    @SerializedName("page") val page: Int,
    @SerializedName("page_size") val pageSize: Int,
    @SerializedName("kinds") val kinds: List<String>
)

data class SubscriptionListResponseModel(
    @SerializedName("subscriptions") val subscriptionList: List<Subscription>? = null,
    @SerializedName("total_count") val totalSubscriptionCount: Int = 0
)

/** A subscription as it is created or updated: an id only for an update. */
data class AlertSubscriptions(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("alert_id") val alertId: Int? = null,
    @SerializedName("config") val config: Map<String, Any?>? = null,
    @SerializedName("subscription_notification") val notifications: List<ReminderNotification>? = null
)

data class CreateOrUpdateAlertSubscriptionsModel(@SerializedName("subscriptions") val subscriptions: List<AlertSubscriptions>)

/** A subscription's fields, to be filled in for a new one or edited for an existing one. */
data class SubscriptionResponseDataModel(@SerializedName("data") val subscriptionData: SubscriptionData? = null)

data class SubscriptionData(
    @SerializedName("sms_enabled") val smsEnabled: Boolean? = null,
    @SerializedName("alert_config") val alertConfig: List<SubscriptionFieldsModel>? = null,
    @SerializedName("subscription_notification") val subscriptionNotification: List<ReminderNotification>? = null
)

/**
 * One field of a subscription: a group when it has options, a picker of autocomplete entities (or of
 * its own optionValues) for a clickable spinner, else a text, number or time input checked against
 * min and max.
 */
data class SubscriptionFieldsModel(
    @SerializedName("field_key") val fieldKey: String = "",
    @SerializedName("display_name") val displayName: String? = null,
    @SerializedName("field_type") val fieldType: String? = null,
    @SerializedName("field_value") var fieldValue: Any? = null,
    @SerializedName("is_mandatory") val isMandatory: Boolean? = null,
    @SerializedName("options") val options: List<SubscriptionFieldsModel>? = null,
    @SerializedName("dependent_on") val dependentOn: List<String>? = null,
    @SerializedName("option_values") val optionValues: List<FilterListDataModel>? = null,
    @SerializedName("autocomplete_id") val autoCompleteId: String? = null,
    @SerializedName("multiple_allowed") val multipleAllowed: Boolean? = null,
    @SerializedName("min") val minimumAllowedValue: Int? = null,
    @SerializedName("max") val maximumAllowedValue: Int? = null,
    @SerializedName("field_error") val fieldError: String? = null
)
