package com.ixlevio.maintenanceReminders.models

import com.google.gson.annotations.SerializedName

/** One condition of a group: kind is a ReminderConditionKindEnum value, units ReminderConditionUnitEnum values. */
data class ScheduleCondition(
    @SerializedName("kind") var kind: Int? = null,
    @SerializedName("value") var value: Long? = null,
    @SerializedName("unit") var unit: Int? = null,
    @SerializedName("remind_value") var remindValue: Long? = null,
    @SerializedName("remind_unit") var remindUnit: Int? = null,
    // A saved condition comes without _destroy: it is kept (the editor shows it switched on).
    @SerializedName("_destroy") var isDestroy: Boolean? = false,
)

/** The conditions of a schedule that fall due together; status is a ReminderStatus value. */
data class ScheduleConditionsGroup(
    @SerializedName("status") var status: Int? = null,
    @SerializedName("group") var group: Int? = null,
    @SerializedName("values") var values: ArrayList<ScheduleCondition>? = null,
)
