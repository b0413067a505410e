/*
 * Declares the callback that receives the single item a user taps.
 */
package ui.selectsheet

fun interface SingleSelectListener<T: SelectableItem> {
    fun onSelected(item: T)
}
