/*
 * Keeps two lists: originalItems as the unfiltered source and dataSet as what the RecyclerView
 * shows. A refresh replaces the originals, rebuilds dataSet from them through the filters list,
 * narrows it with activeFilters, sorts it in place, and, when search is on, rebuilds it again from
 * the originals by query. These steps run in coroutines on the main dispatcher and end in
 * notifyDataSetChanged. Subclasses supply layouts, view holders and the sorter, and createFilters
 * defaults to one AllFilterItem.
 */
package com.ixlevio.common.base

import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import viewholder.BaseViewHolder
import viewholder.NullViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import filter.AllFilterItem

abstract class BaseRecyclerListAdapter<T : BaseItem?> protected constructor(list: List<T>) :
    RecyclerView.Adapter<BaseViewHolder<T>>() {

    /**
     * Both lists start as copies of list; getItemCount and onBindViewHolder read only dataSet.
     */
    private val originalItems: MutableList<T> = ArrayList(list)
    /**
     * A viewType equal to this value is inflated with the null layout instead of calling
     * getLayoutRes.
     */
    private val nullViewType: Int = -1
    private var activeFilters: List<Filter2<T>> = ArrayList()
    /**
     * Filled lazily by getSorter; second is the ascending flag handed to sortList.
     */
    private var sorterPair: Pair<ItemSorter<T>, Boolean>? = null
    private var filters: List<Filter2<T>>? = null
    protected val dataSet: MutableList<T> = ArrayList(list)
    var isSearchEnabled = false
    var searchQuery: String = ""
        private set

    /**
     * The query is stored at once, but filtering runs later in a coroutine and only when
     * isSearchEnabled is true.
     */
    open fun setSearchQueryAndApply(searchQuery: String) {
        this.searchQuery = searchQuery
        CoroutineScope(Dispatchers.Main).launch {
            filterBySearchQuery()
        }
    }

    abstract fun createSorter(): Pair<ItemSorter<T>, Boolean>?
    protected open fun createFilters(): MutableList<Filter2<T>>? {
        return createDefaultFilters()
    }

    init {
        applyFilterAndSort(createFilters())
    }

    abstract fun getLayoutRes(viewType: Int): Int
    /**
     * A null result is not cached, so createSorter is called again on the next request.
     */
    fun getSorter(): Pair<ItemSorter<T>, Boolean>? {
        if (sorterPair == null) {
            sorterPair = createSorter()
        }
        return sorterPair
    }

    private fun setFilters(filters: List<Filter2<T>>?) {
        this.filters = filters
    }

    /**
     * replaceDataSet inside applyFilters already notifies, and sortItems(true) notifies once more
     * after sorting.
     */
    private fun applyFilterAndSort(filters: List<Filter2<T>>?) {
        setFilters(filters)
        CoroutineScope(Dispatchers.Main).launch {
            applyFilters(false)
            sortItems(true)
        }
    }


    /**
     * Sorts dataSet in place, ascending when the pair's second value is true.
     */
    private fun sortItems(notify: Boolean) {

        getSorter()?.let { sorter ->
            sorter.first?.sortList(dataSet, sorter.second)

        }
        if (notify)
            CoroutineScope(Dispatchers.Main).launch {
                notifyDataSetChanged()
            }
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    private suspend fun replaceDataSet(items: List<T>){
        replaceItems(true, dataSet, items);
    }

    /**
     * The originals are not displayed, so replacing them passes notify as false.
     */
    private suspend fun replaceOriginalItems(items: List<T>){
        replaceItems(false, originalItems, items);
    }

    /**
     * Order matters: the filters read the new originals, sorting reads the filtered dataSet, and
     * search rebuilds dataSet last.
     */
    fun refreshData(items: List<T>) {
        CoroutineScope(Dispatchers.Main).launch {
            replaceOriginalItems(items)
            applyFilters(false)
            sortItems(false)
            if(isSearchEnabled){
                filterBySearchQuery()
            }
            withContext(Dispatchers.Main) {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * filterOriginalList resets dataSet from the originals first, so activeFilters only ever
     * narrow that result.
     */
    private suspend fun applyFilters(notify: Boolean) {
        filterOriginalList()
        applyActiveFilters(false)
        if (!notify) return
        withContext(Dispatchers.Main){
            notifyDataSetChanged()
        }
    }

    private suspend fun filterBySearchQuery() {
        if (isSearchEnabled) {
            val searchFilteredList = mutableListOf<T>()
            if (searchQuery.isEmpty()) {
                // Empty query: bring back original items missing from the data set
                val diffList = originalItems.toMutableList()
                // Example: originals [a,b,c] and dataSet [b] give diffList [a,c], so dataSet
                // becomes [b,a,c].
                diffList.removeAll(dataSet)
                dataSet.addAll(diffList)
                searchFilteredList.addAll(dataSet)
            } else {

                // Matches come from originalItems rather than dataSet, so the result follows the
                // originals' order, not the filtered and sorted one.
                for (item in originalItems) {
                    if (item?.doesSearchPresent(searchQuery) == true) {
                        searchFilteredList.add(item)
                    }
                }
            }


            replaceDataSet(searchFilteredList)
        }
    }


    private suspend fun applyActiveFilters(filterOriginalList: Boolean) {
        // With no active filters, dataSet is left as it is unless the caller asks for a reset from
        // the originals.
        if (activeFilters.isEmpty() ) {
            if(filterOriginalList)
                filterOriginalList()
            return
        }
        val filteredItems = mutableListOf<T>()
        // An item is added once when it matches any active filter.
        for (item in dataSet) {
            for (filter in activeFilters) {
                if (filter.matches(item)) {
                    filteredItems.add(item)
                    break
                }
            }

        }
        replaceDataSet(filteredItems)
    }

    private suspend fun filterOriginalList() {

        // When filters is null, dataSet is not touched.
        filters?.let { filters ->
            // A single AllFilterItem keeps every original item
            val filteredItems = if (filters.size == 1 && filters[0] is AllFilterItem) {
                originalItems
            }else {
                val filteredItemsRet = mutableListOf<T>()
                for (item in originalItems) {
                    for (filter in filters) {
                        if (filter.matches(item)) {
                            filteredItemsRet.add(item)
                            break
                        }
                    }
                }
                filteredItemsRet
            }
            // Passing originalItems here copies its contents into dataSet, so the two lists stay
            // separate objects.
            replaceDataSet(filteredItems)
        }
    }

    private fun createDefaultFilters(): MutableList<Filter2<T>> {
        val list: MutableList<Filter2<T>> = ArrayList();
        list.add(AllFilterItem())
        return list;
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        // A null entry binds nothing, so the holder keeps whatever it showed before.
        val item = dataSet[position] ?: return
        holder.setData(item)
    }

    abstract fun createViewHolder(v: View?, viewType: Int): BaseViewHolder<T>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        if (viewType == nullViewType) {
            return NullViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_null_view,
                    parent, false
                )
            )
        }
        val v = LayoutInflater.from(parent.context).inflate(
            getLayoutRes(viewType),
            parent, false
        )
        return createViewHolder(v, viewType)
    }

    /**
     * itemList is cleared before addAll, so items must be a different list object or it would be
     * emptied too. A null itemList skips the copy, but notify still triggers a refresh.
     */
    private suspend fun replaceItems(notify: Boolean, itemList: MutableList<T>?, items: List<T>) {

        itemList?.let {
            itemList.clear()
            itemList.addAll(items)
        }
        if(notify)
            withContext(Dispatchers.Main){
                notifyDataSetChanged()
            }
    }

}
