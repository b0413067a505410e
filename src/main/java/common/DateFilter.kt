package common

/** A time range: its start and end. */
data class DateFilter<A, B>(val firstParam: A, val secondParam: B)
