package model

import com.google.gson.annotations.SerializedName

/**
 * A GPS device as the device list and the device details show it. statusId is an
 * AssignmentStatus value; assignmentId names the device's current installation on a vehicle.
 */
data class Device(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("serial_number") val serialNumber: String? = null,
    @SerializedName("device_number") val deviceNumber: String? = null,
    @SerializedName("vehicle_number") val vehicleNumber: String? = null,
    @SerializedName("vehicle_name") val vehicleName: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("portable") val portable: Boolean? = null,
    @SerializedName("status_id") val statusId: Long? = null,
    @SerializedName("assignment_id") val assignmentId: Long? = null,
    @SerializedName("details") val details: List<DeviceDetailItem>? = null
)

/** One labelled row of the device details. */
data class DeviceDetailItem(
    @SerializedName("label") val label: String? = null,
    @SerializedName("value") val value: String? = null
)

/** How many devices are assigned to a vehicle and how many are not. */
data class DeviceCount(
    @SerializedName("assigned") val assigned: Int? = null,
    @SerializedName("unassigned") val unassigned: Int? = null
)

/** One page of the device list with the counts of its filters. */
data class DeviceResponse(
    @SerializedName("devices") val devices: List<Device>? = null,
    @SerializedName("device_count") val deviceCount: DeviceCount? = null
)

/** The device found for a scanned or typed serial number. */
data class ScanDeviceResult(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("serial_number") val serialNumber: String? = null
)

/** The answer to an assign or unassign request. */
data class DeviceStatus(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("message") val message: String? = null
)

/** The states of a device's installation on a vehicle, by the value the backend sends. */
enum class AssignmentStatus(val enumValue: Int) {
    UNASSIGNED(0),
    ASSIGNED(1),
    ASSIGNMENT_IN_PROGRESS(2),
    UNASSIGNMENT_IN_PROGRESS(3),
    ASSIGNMENT_FAILED(4),
    UNASSIGNMENT_FAILED(5)
}

/** How a device's assignment status is shown: badge text and colours, action, progress text. */
data class StatusStyle(
    val status: String?,
    val actionLabel: String?,
    val colorRes: Int,
    val backgroundRes: Int,
    val progressLabel: String?
)
