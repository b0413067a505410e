/*
 * Shows a bottom sheet where the user picks one item from a searchable list; tapping a row closes
 * the sheet and reports that item. onViewCreated sets the header first. It then either shows the
 * empty-list message, or marks the preselected item, builds the adapter and attaches the search
 * controller. There are no confirm buttons: the tap itself is the choice.
 */
package ui.selectsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SelectSheetBinding
import com.ixlevio.common.controller.SearchController
import com.yamme1.R.string
import com.yamme1.R.style
import extensions.hide
import extensions.setVisible
import extensions.show
import callbacks.EmptyResultCallback

class SingleSelectBottomSheet<T : SelectableItem>(
    private val items: List<T>?,
    private val listener: SingleSelectListener<T>,
    private val selectedItem: T?,
    private val entityName: String?
) : BaseBottomSheet() {

    private var binding: SelectSheetBinding? = null
    private var adapter: SingleSelectAdapter<T>? = null


    /**
     * A non-null query turns search on in the adapter and filters it, and a null query is ignored.
     * The search field is cleared once, and the controller observes the view lifecycle.
     */
    private fun setupSearch() {
        with(SearchController<T> { query ->
            query?.let {
                adapter?.setSearchEnabled(true)
                adapter?.searchItems(query)
            }
        }) {
            bindSearchView(binding?.searchView)
            clearSearch()
            viewLifecycleOwner.lifecycle.addObserver(this)
        }
    }

    private fun setupList() {
        // This mutates isSelected on the caller's own items so the adapter shows the preselected
        // row, and clears every other row. When selectedItem is null, neither line changes anything.
        items?.firstOrNull { selectedItem != null && it.uniqueId == selectedItem.uniqueId }?.isSelected = true
        items?.filter { selectedItem != null && it.uniqueId != selectedItem.uniqueId }?.forEach { it.isSelected = false }

        // When items is null, only the layout manager is set, so the list stays empty and no tap
        // can fire.
        binding?.recyclerView?.layoutManager = LinearLayoutManager(binding?.root?.context)
        if (items != null) {
            adapter = SingleSelectAdapter(items, object : EmptyResultCallback {
                override fun onResult(isEmpty: Boolean) {
                    updateNoSearchResultView(isEmpty)
                }
            }, object : ItemClickListener<T> {
                // Dismissal is requested before the listener hears of the item.
                override fun onItemClick(item: T) {
                    dismiss()
                    listener.onSelected(item)
                }
            })
            binding?.recyclerView?.adapter = adapter
        }
    }

    private fun setupHeader() {
        binding?.headerContainer?.hide()
        binding?.recyclerView?.show()
        binding?.searchView?.show()
        binding?.headerText?.text = getString(string.select_entity, entityName)
    }

    /**
     * The update waits until the sheet is started. The message text is only rewritten when
     * showing, and hiding just turns the view off.
     */
    private fun updateNoSearchResultView(show: Boolean) {
        lifecycleScope.launchWhenStarted {
            binding?.noResult?.let {
                if (show) it.messageText.text =
                    getString(string.no_entity_found_text, entityName)
                it.root.setVisible(show)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The binding must exist before setView and setupContent use its root, and onViewCreated
        // reuses the same binding.
        binding = SelectSheetBinding.inflate(layoutInflater)
        setView(binding?.root)
        setupContent()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupHeader()
        // An empty list shows the no-result message and skips list and search setup; a null list
        // takes the else branch.
        if (items?.isEmpty() == true) {
            updateNoSearchResultView(items?.isEmpty() == true)
        } else {
            setupList()
            setupSearch()
        }
    }

    override val peekHeight: Int
        get() = 0

    override fun getThemeResId(): Int {
        return style.LocoBottomSheetDialogTheme
    }

    companion object
}
