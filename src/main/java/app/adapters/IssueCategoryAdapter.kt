/*
 * Shows issue categories as a single-choice list in which one row at a time is checked, and
 * tapping a row reports its category to the callback. The checked row is tracked by adapter
 * position. A category handed in through setSelectedCategory is turned into a position only in
 * onDataLoaded, and only while no position is set yet. Each bind sets the title, the separator and
 * the check state, and wires the row tap.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ItemRowBinding
import com.ixlevio.common.base.BasePaginatedListAdapter
import com.ixlevio.helpdesk.models.IssueCategoryModel
import com.yamme1.R
import extensions.showIf
import viewholder.BaseViewHolder

class IssueCategoryAdapter(onItemClickListener: (IssueCategoryModel) -> Unit) :
    BasePaginatedListAdapter<IssueCategoryModel>() {

    var onItemClickListener: (IssueCategoryModel) -> Unit = onItemClickListener
        private set
    /**
     * Position of the checked row; -1 means none, and no row matches it.
     */
    private var selectedPosition: Int = -1
    private var selectedCategory: IssueCategoryModel? = null
    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.item_select_category
    }

    override fun createViewHolder(
        itemViewType: Int,
        viewType: View,
        parent: ViewGroup
    ): BaseViewHolder<IssueCategoryModel> {
        val binding = ItemRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return IssueCategoryViewHolder(binding)
    }

    inner class IssueCategoryViewHolder(itemBinding: ItemRowBinding) :
        BaseViewHolder<IssueCategoryModel>(itemBinding.root) {
        private val binding = itemBinding

        fun setChecked(boolean: Boolean) {

            binding.selectionButton.isChecked = boolean
        }

        override fun setListeners() = Unit


        override fun setData(item: IssueCategoryModel) {

            binding.title.text = item.categoryName


            binding.itemLayout.setOnClickListener {
                // For example, with row 2 checked, a tap on row 5 stores 5 and refreshes rows 2
                // and 5, so row 2 rebinds unchecked and row 5 rebinds checked.
                val previousSelectedPosition: Int = this@IssueCategoryAdapter.selectedPosition
                val selectedPosition: Int = absoluteAdapterPosition
                this@IssueCategoryAdapter.selectedPosition = selectedPosition
                notifyItemChanged(previousSelectedPosition)
                notifyItemChanged(selectedPosition)
                this@IssueCategoryAdapter.onItemClickListener.invoke(item)
            }
            // No separator below the last row
            binding.separator.showIf(absoluteAdapterPosition != getItems().lastIndex)
            setChecked(selectedPosition == bindingAdapterPosition)
        }


    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<IssueCategoryModel>,
        position: Int
    ) {

        holder.setData(getItems()[position])
    }

    override fun onDataLoaded() {
        if (selectedPosition == -1 && selectedCategory != null) {
            // indexOf gives -1 if the category is not among the loaded items, so nothing stays
            // checked.
            selectedPosition = getItems().indexOf(selectedCategory)
        }
    }

    fun clearSelection() {
        selectedPosition = -1
        selectedCategory = null
    }

    fun setSelectedCategory(category: IssueCategoryModel?) {
        selectedCategory = category
    }
}
