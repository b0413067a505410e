package callback

/** Gives a list's item at a position when a row is clicked (the row reads its position then). */
fun interface VehicleLookupCallback<T, P> {
    fun onResponse(position: P): T
}
