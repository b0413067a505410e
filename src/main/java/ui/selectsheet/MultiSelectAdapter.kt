package ui.selectsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ItemRowBinding
import callbacks.EmptyResultCallback
import com.ixlevio.common.base.BaseMultiSelectListAdapter
import viewholder.BaseViewHolder

/**
 * The multi-select sheet's list: headerItem (the "all" row, when given) heads the list, and a tap
 * on a row toggles it, or all rows for the header.
 */
class MultiSelectAdapter<T : SelectableItem>(
    items: List<T>,
    override val headerItem: T?,
    private val emptyResultCallback: EmptyResultCallback
) : BaseMultiSelectListAdapter<T>(items, true) {

    /** Clears the selection, or selects every row. */
    fun resetSelection(selectAll: Boolean) = restoreSelection(selectAll, HashSet())

    /** Selects the rows whose ids are given (all rows when selectAll). */
    fun restoreSelection(selectAll: Boolean, ids: HashSet<Long>) {
        getSelectableItems().forEach { it.isSelected = selectAll || it.uniqueId?.toLongOrNull() in ids }
        setDefaultSelectedItemSet(selectAll, ids)
    }

    override fun onFilterResult(resultsEmpty: Boolean, searchQuery: String) {
        emptyResultCallback.onResult(resultsEmpty)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        val binding = ItemRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return object : BaseViewHolder<T>(binding.root) {
            init {
                binding.root.setOnClickListener { toggleItemSelection(bindingAdapterPosition) }
            }

            override fun setData(t: T) {
                binding.title.text = t.title
                binding.checkBox.isChecked = t.isSelected
            }

            override fun setListeners() {}
        }
    }
}
