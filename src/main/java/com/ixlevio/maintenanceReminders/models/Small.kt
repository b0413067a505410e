/*
 * Small Gson models for maintenance: service tasks, vendors, the request bodies that add them, and
 * the reminder counts in each status.
 */
package com.ixlevio.maintenanceReminders.models

import com.google.gson.annotations.SerializedName

/**
 * Extends DataExpiryModel, so each task also carries that base class's members.
 */
data class ServiceTask(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("title") var title: String? = null,
) : model.DataExpiryModel()

data class VendorModel(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("phone") var phone: String? = null,
)

/**
 * Request body for adding a vendor; a null field is left out of the JSON by Gson's default
 * settings.
 */
data class AddVendorRequest(
    @SerializedName("name") val name: String?,
    @SerializedName("phone") val phone: String?,
)

data class AddServiceTaskRequest(@SerializedName("title") val title: String)

/** The number of reminders in each status, for the filter tabs. */
data class RemindersCountModel(
    @SerializedName("all") var all: Int? = null,
    @SerializedName("completed") var completed: Int? = null,
    @SerializedName("upcoming") var upcoming: Int? = null,
    @SerializedName("overdue") var overdue: Int? = null,
)
