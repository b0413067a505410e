/*
 * One alert type, as Gson reads it from the alerts report and as a row of alerts_report stores it.
 * It holds how often the type fired and when it last fired. DataExpiryModel adds the expiry time
 * that is stored beside these fields.
 */
package com.ixlevio.alertsAndSubscriptions.model

import com.google.gson.annotations.SerializedName
import model.DataExpiryModel

/** One alert type of the alerts report (a row of the alerts_report table): how often it fired in the range. */
class Alert : DataExpiryModel() {
    @SerializedName("alert_id") var alertId: Long? = null
    @SerializedName("alert_name") var alertName: String? = null
    @SerializedName("kind") var kind: String? = null
    /**
     * The stored list is sorted on this field, newest first.
     */
    @SerializedName("latest_alert_epoch") var latestAlertEpoch: Long? = null
    @SerializedName("sub_category") var subCategory: String? = null
    @SerializedName("description") var description: String? = null
    @SerializedName("is_sensor_based") var isSensorBased: Boolean? = null
    @SerializedName("is_configurable") var isConfigurable: Boolean? = null
    @SerializedName("is_configurations_present") var isConfigurationsPresent: Boolean? = null
    @SerializedName("alert_count") var alertCount: Int? = null
    @SerializedName("primary") var primary: String? = null
    @SerializedName("secondary") var secondary: String? = null
    @SerializedName("cta") var cta: String? = null
}
