package ui.selectsheet

/**
 * Receives the picked item itself, not its id.
 */
interface SingleSelectListener<T: SelectableItem> {
    fun onSelected(item: T)
}
