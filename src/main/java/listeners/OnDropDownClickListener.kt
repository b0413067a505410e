package listeners

/** Told when the drop-down part of a field is tapped. */
fun interface OnDropDownClickListener {
    fun onDropDownClick()
}
