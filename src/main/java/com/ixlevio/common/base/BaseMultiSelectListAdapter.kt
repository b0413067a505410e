/*
 * Backs a RecyclerView list whose rows can be picked one at a time, or all at once through an
 * optional header row, and narrowed by a search query. Selection is kept in two places: the
 * isSelected flag on each model, and a set of Long ids parsed from uniqueId. The all-selected flag
 * drives the header's own flag. Every change to the shown rows goes through updateDisplayList,
 * which posts recreateDataSet to the main thread; that rebuilds displayedItems, adds or drops the
 * header, and notifies the whole list.
 */
package com.ixlevio.common.base

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewholder.BaseViewHolder

/**
 * Base adapter for list with multi-select and search functionality.
 */
abstract class BaseMultiSelectListAdapter<T : BaseMultiSelectSupportDataModel>(
    itemList: List<T>,
    private val isMultiSelectEnabled: Boolean = true
) :
    RecyclerView.Adapter<BaseViewHolder<T>>() {


    private var isAllSelected = false
    private var isSearchEnabled = false
    /**
     * This is the caller's list itself, while originalItems and displayedItems are copies taken at
     * construction.
     */
    private val selectableItems = itemList
    private val originalItems = arrayListOf<T>().apply { addAll(itemList) }
    private val displayedItems = arrayListOf<T>().apply { addAll(itemList) }
    private var searchQuery = ""
    /**
     * Each uniqueId must parse as a Long for a row to be toggled.
     */
    private val selectedIds: HashSet<Long> = hashSetOf()

    abstract val headerItem: T?

    // The header item is only shown while no search query is entered
    private fun updateSelectionState() {
        if (searchQuery.isBlank()) {
            val headerItem = this@BaseMultiSelectListAdapter.headerItem
            headerItem?.let { headerModel ->
                headerModel.isSelected = isAllSelected
                // Equality looks only at uniqueId, so contains finds the header even after its
                // selection flag changes.
                if (!displayedItems.contains(headerModel))
                    displayedItems.add(0, headerModel)
            }
        } else {
            val headerItem = this@BaseMultiSelectListAdapter.headerItem
            headerItem?.let {headerModel ->
                displayedItems.remove(headerModel)
            }
        }
    }

    private fun applySearchFilter() {
        if (isSearchEnabled) {
            val filteredList = ArrayList<T>()

            // An empty query restores every original row, so the empty check below reports only
            // whether the whole list is empty.
            if (searchQuery.isEmpty()) {
                displayedItems.clear()
                displayedItems.addAll(originalItems)
                filteredList.addAll(displayedItems)
            } else {
                originalItems.forEach { item ->
                    if (item.doesSearchPresent(searchQuery)) {
                        filteredList.add(item)
                    }
                }
            }
            // The rebuild is posted to the main thread, so onFilterResult runs before
            // displayedItems actually changes.
            updateDisplayList(filteredList)
            onFilterResult(filteredList.isEmpty(), searchQuery)
        }
    }

    private suspend fun recreateDataSet(list: List<T>) {
        displayedItems.clear()
        displayedItems.addAll(list)
        // The header is added or removed after the copy, so callers never need to include it in
        // the list.
        updateSelectionState()
        withContext(Dispatchers.Main) {
            notifyDataSetChanged()
        }
    }

    /**
     * A hook for filter and paginated adapters to handle additional logic related to current
     * filtered results
     */
    open fun onFilterResult(resultsEmpty: Boolean, searchQuery: String) {
        // do nothing
    }


    fun setDefaultSelectedItemSet(
        selectAll: Boolean,
        selectedItemList: HashSet<Long> = HashSet()
    ): HashSet<Long> {
        if (selectAll) {
            selectAll()
        } else {
            val list = selectedItemList.asIterable()
            list.forEach { id ->
                selectedIds.add(id)
            }
            // For example, 3 selectable items with ids {1,2,3} passed in gives all selected. The
            // set returned is the adapter's own, not a copy.
            isAllSelected = selectedIds.size == selectableItems.size
            updateDisplayList(selectableItems)
        }
        return selectedIds
    }

    private fun updateDisplayList(list: List<T>) {
        // Each call makes a new scope and keeps no handle to it; the rebuild runs after the
        // current main-thread work.
        CoroutineScope(Dispatchers.Main).launch {
            recreateDataSet(list)
        }
    }

    override fun getItemCount(): Int {
        return getDisplayItems().size
    }

    protected fun getDisplayItems(): MutableList<T> = displayedItems

    fun getSelectableItems() = selectableItems

    fun getSearchQuery() = searchQuery

    /**
     * Returns the matching item in single-select mode, or null if nothing is selected, otherwise
     * a list of ids without the header's id.
     */
    suspend fun getSelectedItems(): Any? {
        return withContext(Dispatchers.Default) {
            // Handle one select case by finding the item with selected id
            if(!isMultiSelectEnabled) {
                // Ids are matched as strings, so id 7 matches uniqueId "7" but not "07".
                return@withContext selectedIds.firstOrNull()?.let { id ->
                    originalItems.firstOrNull { it.uniqueId == id.toString() }
                }
            }
            // The header id is removed from selectedIds itself, not only from the returned copy.
            val headerItem = this@BaseMultiSelectListAdapter.headerItem
            headerItem?.let {
                it.uniqueId?.let { uniqueId -> selectedIds.remove(uniqueId.toLong()) }
            }
            ArrayList(selectedIds)
        }
    }

    fun getSelectedIds(): HashSet<Long> {
        return selectedIds
    }

    fun isSearchEnabledState() = isSearchEnabled


    protected fun toggleItemSelection(position: Int) {
        // In single-select mode, taps change nothing here.
        if(position < 0 || !isMultiSelectEnabled)
            return
        // Row 0 counts as the header only while no query is typed and a header exists.
        if (position == 0 && searchQuery.isEmpty() && headerItem != null) {
            if (isAllSelected) deselectAll() else selectAll()
        } else {
            val item = displayedItems[position]
            item.isSelected = !item.isSelected

            if (item.isSelected) {
                selectedIds.add(item.uniqueId.toLong())
            } else {
                selectedIds.remove(item.uniqueId.toLong())
            }

            // All are selected when every selectable item's id is stored; the header row is not
            // one of them, and rows hidden by a search still count.
            isAllSelected = selectedIds.size == selectableItems.size
            if (searchQuery.isEmpty() && headerItem != null) {
                // While the header shows, this replaces the check above. For example, 5 items plus
                // the header make 6 displayed rows, so all-selected needs 5 ids.
                isAllSelected = !(selectedIds.size != displayedItems.size - 1)
                displayedItems[0].isSelected = isAllSelected
                notifyItemChanged(0)

            }
            notifyItemChanged(position)
        }
    }

    protected fun selectAll() {
        isAllSelected = true
        selectableItems.forEach {
            it.isSelected = true
            // A null uniqueId counts as 0, so items without a positive id are flagged selected but
            // never stored in selectedIds.
            if(it.uniqueId?.toLong() ?: 0L > 0)
                selectedIds.add(it.uniqueId.toLong())
        }
        updateDisplayList(selectableItems)
    }

    protected fun deselectAll() {
        isAllSelected = false
        selectedIds.clear()
        selectableItems.forEach { it.isSelected = false }
        updateDisplayList(selectableItems)
    }

    open fun searchItems(searchQuery: String) {
        // The query is stored even when search is disabled, and it still decides whether the
        // header shows at the next rebuild.
        this.searchQuery = searchQuery
        applySearchFilter()
    }

    fun setSearchEnabled(value: Boolean) {
        isSearchEnabled = value
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        // Positions index displayedItems, which has the header at 0 whenever it is shown.
        holder.setData(getDisplayItems()[position])
    }

    companion object {}

}
