/*
 * Declares the callback that receives the ids chosen when a multi-select sheet is confirmed.
 */
package ui.selectsheet

fun interface MultiSelectCallback {
    fun onSelectionChanged(selectedIds: ArrayList<Long>)
}
