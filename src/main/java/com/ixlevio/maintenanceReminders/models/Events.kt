package com.ixlevio.maintenanceReminders.models

/** EventBus: lists received, and "update_reminder_list" for the screen named by source. */
class MaintenanceReminderEvent(
    val message: String,
    val `object`: Any? = null,
    val source: ReminderSource? = null,
) {
    enum class ReminderSource { MAINTENANCE_FRAGMENT, SCHEDULE_DETAILS }
}

/** EventBus: "update_schedule_list" after a schedule changed. */
class ScheduleDetailEvent(val message: String)

/** EventBus: a schedule was created or updated (SCHEDULE_CREATED_SUCCESS / SCHEDULE_UPDATED_SUCCESS). */
class ServiceScheduleEvent(val message: String)
