package motion

/**
 * The motion statuses the backend groups vehicles by (motionStatusString) and the movement status
 * code each stands for. ALL lists every vehicle; expired and no-device vehicles have no movement.
 */
enum class MotionStatus(val motionStatusString: String, val movementStatus: Int) {
    ALL("all", 0),
    STOPPED("stopped", 1),
    INTERMITTENT("intermittent", 2),
    RUNNING("running", 3),
    DEVICE_OFFLINE("device_offline", 6),
    IDLE("idle", 10),
    LOW_GPS("low_gps", 11),
    SUBSCRIPTION_EXPIRED("subscription_expired", 0),
    NO_DEVICE("no_device", 0);

    companion object {
        fun isKnownStatus(key: String?): Boolean = values().any { it.motionStatusString == key }

        /** The movement status code of a status key; 0 for an unknown key. */
        fun toMovementStatus(key: String?): Int =
            values().firstOrNull { it.motionStatusString == key }?.movementStatus ?: 0
    }
}
