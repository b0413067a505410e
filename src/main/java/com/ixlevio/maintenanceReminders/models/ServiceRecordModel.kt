/*
 * Describes a service record as Gson reads and writes it, with nested RecordAttachment entries.
 * Every field is nullable and defaults to null, so a partial payload still parses. The Kotlin name
 * daysTaken reads the time_taken key.
 */
package com.ixlevio.maintenanceReminders.models

import com.google.gson.annotations.SerializedName

/** A service done on a vehicle, maybe completing a reminder; dates are epoch milliseconds. */
data class ServiceRecordModel(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("truck_id") var truckId: Long? = null,
    @SerializedName("reminder_id") var reminderId: Long? = null,
    @SerializedName("serviced_on") var servicedOn: Long? = null,
    @SerializedName("odometer_reading") var odometerReading: Int? = null,
    @SerializedName("original_service_date") var originalServiceDate: Long? = null,
    @SerializedName("task_ids") var taskIds: ArrayList<Int>? = null,
    @SerializedName("vendor_id") var vendorId: Long? = null,
    @SerializedName("time_taken") var daysTaken: Int? = null,
    @SerializedName("total_cost") var totalCost: Float? = null,
    @SerializedName("remarks") var remarks: String? = null,
    @SerializedName("attachments") var attachments: List<RecordAttachment>? = null,
)

/**
 * One attachment of a record, known by its id and URL.
 */
data class RecordAttachment(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("url") var url: String? = null,
)
