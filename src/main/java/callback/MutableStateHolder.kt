package callback

/** Hands a picked item, with its position, to the function it holds. */
class MutableStateHolder<T>(private val onItemClick: (Int, T) -> Unit) {
    fun onItemClick(position: Int, item: T) = onItemClick.invoke(position, item)
}
