package listener

/** Hands on a value, such as whether a selection may be applied. */
fun interface ValueListener<T> {
    fun onValueChanged(value: T)
}
