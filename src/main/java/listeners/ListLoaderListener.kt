package listeners

/** Told when a list's loader should show or hide. */
fun interface ListLoaderListener {
    fun onLoaderChanged(show: Boolean)
}
