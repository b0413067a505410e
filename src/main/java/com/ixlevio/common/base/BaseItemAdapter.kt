package com.ixlevio.common.base

import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import viewholder.BaseViewHolder

/**
 * A list adapter that diffs each new list against the shown one (currentList), sorted first by the
 * subclass's pending sort state when it has one.
 */
abstract class BaseItemAdapter<T>(private val items: ArrayList<T>) : RecyclerView.Adapter<BaseViewHolder<T>>() {

    // Each new list is diffed and shown at once, so currentList is the list just set (the
    // renewal screen reads it right after setItems to tell an empty list).
    private val differ by lazy {
        AsyncListDiffer(AdapterListUpdateCallback(this), AsyncDifferConfig.Builder(createDiffCallback())
            .setBackgroundThreadExecutor { it.run() }.setMainThreadExecutor { it.run() }.build())
    }

    val currentList: List<T> get() = differ.currentList

    abstract fun getItemLayoutId(viewType: Int): Int

    /** The sorter and direction to apply to a new list, or null to keep its order. */
    abstract fun getPendingState(): Pair<ItemSorter<T>, Boolean>?

    abstract fun onLoadingStateChanged(isLoading: Boolean)

    abstract fun onSearchQueryChanged(isActive: Boolean, searchQuery: String)

    abstract fun createDiffCallback(): DiffUtil.ItemCallback<T>

    abstract fun createViewHolder(view: View, viewType: Int): BaseViewHolder<T>

    /** Shows these items in place of the current ones. */
    fun setItems(newItems: List<T>) {
        items.clear()
        items.addAll(newItems)
        showLoader(items.isEmpty())
        getPendingState()?.let { it.first.sortList(items, it.second) }
        differ.submitList(ArrayList(listFilter?.let { filter -> items.filter { filter.matches(it) } } ?: items))
    }

    fun setLoading(isLoading: Boolean) = onLoadingStateChanged(isLoading)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> =
        createViewHolder(LayoutInflater.from(parent.context).inflate(getItemLayoutId(viewType), parent, false), viewType)

    override fun getItemCount(): Int = currentList.size

    // Widgets (VehicleAdapter): the items the adapter is made with show until others replace
    // them; a search shows the items that match it and tells onSearchQueryChanged whether none do.
    private var searchEnabled = false

    init {
        if (items.isNotEmpty()) differ.submitList(ArrayList(items))
    }

    fun setSearchEnabled(enabled: Boolean) {
        searchEnabled = enabled
    }

    fun setSearchQuery(query: String) {
        if (!searchEnabled) return
        val shown = if (query.isEmpty()) items else items.filter { (it as? BaseItem)?.doesSearchPresent(query) ?: false }
        differ.submitList(ArrayList(shown))
        onSearchQueryChanged(shown.isEmpty(), query)
    }

    // A filter tab shows the items that match its filter.
    // The filter stays on for the items that replace these (setItems).
    private var listFilter: Filter2<T>? = null

    fun applyFilter(filter: com.ixlevio.common.base.Filter2<T>) {
        listFilter = filter
        differ.submitList(items.filter { filter.matches(it) })
    }

    // A list with one extra row (a banner) where the subclass puts it; a filter tab that also
    // sorts; search applied only while the adapter is enabled.
    open fun insertBannerItem(finalList: ArrayList<T>): ArrayList<T> = finalList

    fun fillData(newItems: List<T>) {
        items.clear()
        items.addAll(newItems)
        getPendingState()?.let { it.first.sortList(items, it.second) }
        differ.submitList(insertBannerItem(ArrayList(items)))
    }

    fun filterAndSort(filter: Filter2<in T>, sort: Pair<ItemSorter<T>, Boolean>) {
        val shown = ArrayList(items.filter { filter.matches(it) })
        sort.first.sortList(shown, sort.second)
        differ.submitList(insertBannerItem(shown))
    }

    fun setEnabledState(enabled: Boolean) = setSearchEnabled(enabled)

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) = holder.setData(currentList[position])

    // Told after each new list whether it is empty (the vehicle list shows its loader
    // until vehicles arrive).
    open fun showLoader(loading: Boolean) {}
}
