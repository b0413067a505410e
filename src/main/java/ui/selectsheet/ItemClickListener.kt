/*
 * Declares the callback that receives the item of a tapped row.
 */
package ui.selectsheet

interface ItemClickListener<in T: SelectableItem> {
    fun onItemClick(item: T)
}
