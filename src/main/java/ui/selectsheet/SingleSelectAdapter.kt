/*
 * Lists items as rows with a title and a checkbox that mirrors each item's isSelected flag, and
 * reports the item of a tapped row to the listener. Filtering comes from the base adapter, and
 * each filter result is passed on to the empty-result callback. Clicks resolve against the list as
 * currently displayed, which may be filtered.
 */
package ui.selectsheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ItemRowBinding
import com.ixlevio.common.base.BaseMultiSelectListAdapter
import viewholder.BaseViewHolder
import callbacks.EmptyResultCallback

class SingleSelectAdapter<T : SelectableItem>(
    private val items: List<T>,
    private val emptyResultCallback: EmptyResultCallback,
    val listener: ItemClickListener<T>
) : BaseMultiSelectListAdapter<T>(items,  false) {

    override val headerItem: T?
        get() = null

    override fun onFilterResult(isEmpty: Boolean, searchQuery: String) {
        emptyResultCallback.onResult(isEmpty)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        val binding = ItemRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SingleSelectViewHolder(binding.root, binding)
    }

    inner class SingleSelectViewHolder(view: View, private val binding: ItemRowBinding?) : BaseViewHolder<T>(view) {

        init {
            binding?.root?.setOnClickListener {
                // The position indexes the displayed list, so after a search a tap returns the
                // filtered item at that row, not the item at the same index in items.
                listener.onItemClick(getDisplayItems()[bindingAdapterPosition])
            }
        }

        override fun setData(item: T) {
            binding?.title?.text = item.title
            binding?.checkBox?.isChecked = item.isSelected

        }

        override fun setListeners() {}
    }
}
