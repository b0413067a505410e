package markers

/** What a map marker stands for (MarkerTag.value). */
object MarkerType {
    /** A trip's start or end point. */
    const val TRIP_POINT = 1
}
