/*
 * Shows a bottom sheet where the user ticks several items in a searchable list, then confirms or
 * cancels with two sticky buttons. After the base sheet builds the view, onViewCreated wires the
 * buttons and header. It then either shows the empty-list message, or builds the adapter from the
 * given items and preselected ids and attaches a search controller that filters it. Confirming
 * reads the adapter's selected ids, hands them to the callback and closes the sheet; cancelling
 * just closes it.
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
import com.ixlevio.common.newWidgets.LocoCardView
import com.ixlevio.common.newWidgets.LocoDualHorizontalButtons
import com.yamme1.R.dimen
import com.yamme1.R.string
import com.yamme1.R.style
import extensions.setVisible
import extensions.show
import extensions.hide
import callbacks.EmptyResultCallback

class MultiSelectBottomSheet<T : SelectableItem>(
    private val items: List<T>?,
    private val entityName: String?,
    private val callback: MultiSelectCallback?,
    private val selectedIds: ArrayList<Long>?,
    private val initialItem: T?
) : BaseSheetDialog() {

    private var binding: SelectSheetBinding? = null
    private var adapter: MultiSelectAdapter<T>? = null


    /**
     * Every non-null query turns search on in the adapter and filters it. A null query is ignored,
     * so the list keeps its last filter. The search field is cleared once when bound, and the
     * controller observes the view lifecycle rather than the fragment's.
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

    /**
     * The primary button gets the continue label and the secondary the cancel label. Padding is
     * 24dp at start and end and 16dp at top and bottom.
     */
    private fun setupStickyButtons() {
        buttons.setTexts(
            getString(string.continue_camel), getString(string.cancel)
        )

        buttons.primaryButton.setOnClickListener { onConfirmClick(it) }
        buttons.secondaryButton.setOnClickListener { onCancelClick(it) }

        buttons.setPaddingRelative(
            buttons.resources.getDimensionPixelSize(dimen.dimen_24_dp),
            buttons.resources.getDimensionPixelSize(dimen.dimen_16_dp),
            buttons.resources.getDimensionPixelSize(dimen.dimen_24_dp),
            buttons.resources.getDimensionPixelSize(dimen.dimen_16_dp)
        )
    }

    /**
     * Created on first use, which needs the sheet attached to a context. setupStickyButtons and
     * createCardView share this one instance, so the card holds the same buttons that got the
     * click listeners.
     */
    private val buttons: LocoDualHorizontalButtons by lazy {
        LocoDualHorizontalButtons(requireContext())
    }

    /**
     * With no adapter or no callback, no ids are delivered, yet the sheet still closes.
     */
    private fun onConfirmClick(it: View) {
        lifecycleScope.launchWhenStarted {
            adapter?.getSelectedItems()?.let {
                @Suppress("UNCHECKED_CAST")
                callback?.onSelectionChanged(it as ArrayList<Long>)
            }
            // Dismissed only once the ids are read: the read runs off the main thread, and a
            // dismissal before it ends would cancel this coroutine and drop the selection.
            dismiss()
        }
    }

    private fun onCancelClick(it: View) {
        dismiss()
    }

    /**
     * When items is null, only the layout manager is set and the list stays without an adapter.
     */
    private fun setupRecyclerView() {
        binding?.recyclerView?.layoutManager = LinearLayoutManager(binding?.root?.context)
        if (items != null) {
            adapter = MultiSelectAdapter(items, initialItem, object : EmptyResultCallback {
                override fun onResult(isEmpty: Boolean) {
                    updateNoSearchResultView(isEmpty)
                }
            })
            // With no ids, every row starts unselected. Otherwise the ids go in as a set, so
            // repeated ids count once; for example [4, 4, 9] restores ids 4 and 9.
            if (selectedIds.isNullOrEmpty()) adapter?.resetSelection(false)
            else  adapter?.restoreSelection(false, HashSet(selectedIds))
            binding?.recyclerView?.adapter = adapter
        }
    }

    /**
     * Hides the header container and keeps the list, search field and title visible. The title
     * fills entityName into the select text.
     */
    private fun setupHeader() {
        binding?.headerContainer?.hide()
        binding?.recyclerView?.show()
        binding?.searchView?.show()
        binding?.headerText?.text = getString(string.select_entity, entityName)
    }

    /**
     * The update waits until the sheet is at least started, so calls made before then still take
     * effect. The message text is only set when showing; hiding leaves the old text in place.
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
        // The binding must exist before setView and setupContent hand its root to the base sheet,
        // and onViewCreated later reads the same binding.
        binding = SelectSheetBinding.inflate(layoutInflater)
        setView(binding?.root)
        setupContent()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupStickyButtons()
        setupHeader()
        // An empty list skips the adapter and search and shows the no-result message at once. A
        // null list takes the else branch, where setupRecyclerView leaves it without an adapter.
        if (items?.isEmpty() == true) {
            updateNoSearchResultView(items?.isEmpty() == true)
        } else {
            setupRecyclerView()
            setupSearch()
        }
    }

    override val peekHeight: Int
        get() = 0

    /**
     * The base sheet uses the inflated root as its content container; it is null before
     * onCreateView.
     */
    override fun getContentContainer(): ViewGroup? {
        return binding?.root
    }

    override fun getThemeResId(): Int {
        return style.LocoBottomSheetDialogTheme
    }

    /**
     * The base sheet asks for this card, which holds the sticky buttons and is raised by a 24dp
     * elevation.
     */
    override fun createCardView(): View {
        return LocoCardView(requireContext()).apply {
            addView(buttons)
            cardElevation = resources.getDimensionPixelSize(dimen.dimen_24_dp).toFloat()
        }
    }

    companion object
}
