package com.ixlevio.maintenanceReminders.models

import com.google.gson.annotations.SerializedName
import notifications.ReminderNotification

/** A service schedule: the tasks due on a vehicle, recurring or at set conditions, and who is told. */
class ServiceSchedule {
    @SerializedName("id") var id: Int? = null
    @SerializedName("title") var title: String? = null
    @SerializedName("recurring") var recurring: Boolean? = null
    @SerializedName("task_ids") var taskIds: ArrayList<Int>? = null
    @SerializedName("truck_id") var truckId: Long? = null
    @SerializedName("start_date") var startDate: Long? = null
    @SerializedName("is_active") var isActive: Boolean? = null
    @SerializedName("notifications") var notifications: ArrayList<ReminderNotification>? = null
    @SerializedName("conditions") var conditions: ArrayList<ScheduleConditionsGroup>? = null
}
