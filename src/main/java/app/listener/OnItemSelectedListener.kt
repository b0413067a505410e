package app.listener

/** Told the item picked in a list and its position. */
interface OnItemSelectedListener<T> {
    fun onItemSelected(item: T, position: Int)
}
