package callbacks

/** Told, after each search of a list, whether nothing matched. */
fun interface EmptyResultCallback {
    fun onResult(isEmpty: Boolean)
}
