package app.extensions

// A radius given in the user's distance unit, in metres (as a map's circle takes it).

/** This many kilometres in metres. */
fun Int.kilometersToMeters(): Double = this * 1000.0

/** This many miles in metres. */
fun Int.milesToMeters(): Double = this * 1609.344
