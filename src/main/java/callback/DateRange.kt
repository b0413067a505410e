package callback

/** A range between two bounds, such as a start and an end time in epoch millis. */
data class DateRange<A, B>(val start: A, val end: B)
