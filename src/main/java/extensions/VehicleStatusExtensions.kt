package extensions

// The live view's movement status colour and texts.

fun getMovementStatusColor(movementStatus: Int?): Int = movementStatus.getMovementColor()

fun getResourceString(resId: Int): String = getString(resId)

/** An idle time as today's report gives it (seconds) in seconds. */
fun Long.idleSeconds(): Long = this
