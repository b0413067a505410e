package com.ixlevio.common.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import viewholder.BaseViewHolder

/**
 * Base adapter class that implements the pagination.
 */
abstract class BasePaginatedListAdapter<T> :
    RecyclerView.Adapter<BaseViewHolder<T>>() {

    private val items = mutableListOf<T>()

    fun addItem(item: T) {
        items.add(item)
        notifyItemInserted(items.size.minus(1))
    }

    /**
     * Appends the retrieved paginated data page to the adapter.
     * @param paginatedDataList The page to add to the adapter
     */
    fun appendPage(paginatedDataList: List<T>) {
        // Sends one insert notification per item, then calls onDataLoaded once for the whole page.
        paginatedDataList.forEach {
            addItem(it)
        }
        onDataLoaded()
    }

    /**
     * Hook for derived classes to handle logic when new data is loaded.
     */
    open fun onDataLoaded() {
        // do nothing
    }

    fun clear() {
        // Always removes the head item, sending one removal notification each time until the list
        // is empty.
        while (itemCount > 0) {
            getItem(0)?.let { removeItem(it) }
        }
    }

    fun getItems(): MutableList<T> {
        return items
    }

    fun getItem(position: Int): T? {
        // Throws for an out-of-range position even though the return type is nullable.
        return items[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun removeItem(item: T) {
        // Only the first equal item is removed; nothing happens if the item is absent.
        val pos = items.indexOf(item)
        if (pos > -1) {
            items.removeAt(pos)
            notifyItemRemoved(pos)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        val layoutId = getLayoutResId(viewType)
        // attachToRoot is false because RecyclerView attaches the view itself.
        val view: View = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return createViewHolder(viewType, view, parent)
    }

    /**
     * Implementing classes must return the layout resource ID for the given view type.
     */
    abstract fun getLayoutResId(viewType: Int): Int

    /**
     * All the implementing classes shall return their own type view holder here
     */
    abstract fun createViewHolder(
        viewType: Int,
        view: View,
        parent: ViewGroup
    ): BaseViewHolder<T>
}
