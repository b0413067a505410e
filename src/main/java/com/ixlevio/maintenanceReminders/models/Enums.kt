/*
 * Maps the backend's integer codes for reminder status, condition kind and condition unit to
 * enums; fromStatus and fromUnitEnum give null for a null or unknown code.
 */
package com.ixlevio.maintenanceReminders.models

enum class ReminderStatus(val value: Int) {
    INITIATED(0), UPCOMING(1), COMPLETED(2), OVERDUE(3);

    companion object {
        /**
         * Scans the values in order: 3 gives OVERDUE, 9 gives null.
         */
        fun fromStatus(status: Int?): ReminderStatus? = values().firstOrNull { it.value == status }
    }
}

enum class ReminderConditionKindEnum(val enumValue: Int) {
    BY_TIME(1), BY_MILEAGE(2), BY_ENGINE_RUNNING(3)
}

enum class ReminderConditionUnitEnum(val enumValue: Int) {
    DAYS(1), WEEKS(2), MONTHS(3), YEARS(4), KM(5), MILES(6), HOURS(7);

    companion object {
        fun fromUnitEnum(unit: Int?): ReminderConditionUnitEnum? = values().firstOrNull { it.enumValue == unit }
    }
}

enum class ServiceRecordScreenMode {
    ADD_NEW_RECORD, RECORD_EDIT, RECORD_DETAILS, RECORD_MARK_AS_COMPLETE
}
