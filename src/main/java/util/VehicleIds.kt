package util

/** A vehicle's unique id (text) as the renewal sheet takes it; null when it is not a number. */
fun String.toVehicleId(): Int? = toIntOrNull()
