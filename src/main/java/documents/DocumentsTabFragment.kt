/*
 * The documents tab shows every document from DocumentDataManager in DocumentAdapter2, sorted by
 * the current sort index and narrowed by the search text. If the manager is already initialised
 * the list shows at once. Otherwise a spinner shows and observeDocumentCount starts the load. The
 * list then appears when a DocumentRefreshEvent arrives on the main thread through EventBus, which
 * also tells a DocumentFabListener host. The sort sheet's choice arrives through onIndexChanged,
 * and card taps arrive through navigateToDocument. The EventBus registration lasts from
 * onViewCreated to onDestroyView.
 */
package documents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.AppComponentHolder
import app.documents.DocumentDataManager
import app.documents.DocumentRefreshEvent
import app.listener.IndexListener
import com.ixlevio.common.base.ItemSorter
import com.ixlevio.documents.models.Document
import com.yamme1.R
import document.reminder.data.ReminderArgsBuilder
import documentactions.DocumentFabListener
import document.sort.ExpirySortOrder
import document.sort.LastModifiedSortOrder
import document.sort.NameSortOrder
import document.sort.SortDialogFragment
import documents.ui.DocumentAdapter2
import extensions.registerEventBus
import extensions.setVisible
import extensions.unregisterEventBus
import listeners.AlertAdapterListener
import navigation.DocumentActionListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.FeatureFlags

/**
 * The landing screen's documents tab: every document of the fleet as a card (DocumentAdapter2),
 * narrowed by the search text and ordered by the sort sheet's choice (last modified, expiry date,
 * name). A card opens its document, or its reminder, in the documents' own screens.
 */
class DocumentsTabFragment : Fragment(), IndexListener, DocumentActionListener {

    /**
     * Exists only while the view does; callbacks use ?. because it is null after onDestroyView.
     */
    private var adapter: DocumentAdapter2? = null
    /**
     * Indexes sorters: 0 is last modified, 1 is expiry, and 2 is name.
     */
    private var sortIndex = 0
    /**
     * Kept so each reload in showDocuments can reapply the query.
     */
    private var searchText = ""

    companion object {
        /**
         * These are factories, so each sort builds a fresh sorter; their order must match the
         * indexes onIndexChanged receives.
         */
        private val sorters: List<() -> ItemSorter<Document>> =
            listOf({ LastModifiedSortOrder() }, { ExpirySortOrder() }, { NameSortOrder() })

        fun newInstance() = DocumentsTabFragment()

        /** Whether the user may see documents (the tab is shown). */
        fun isDocumentsEnabled(): Boolean = FeatureFlags.getPermissions()?.isReadable == true

        /** The documents once loaded (the add-document button shows then), else null. */
        fun getDocumentConfig(): List<Document>? =
            DocumentDataManager.getInstance().takeIf { it.isInitialised }?.getDataList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_documents_tab, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progress = view.findViewById<View>(R.id.documents_progress)
        val empty = view.findViewById<TextView>(R.id.documents_empty_tv)
        // The first callback shows or hides the spinner. The second shows the empty text when the
        // adapter reports nothing found.
        adapter = DocumentAdapter2(mutableListOf(), object : AlertAdapterListener {
            override fun showLoader(isLoading: Boolean) = progress.setVisible(isLoading)
        }, { nothingFound -> empty.setVisible(nothingFound) }, this).also { it.setSearchEnabled(true) }
        view.findViewById<RecyclerView>(R.id.documents_list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@DocumentsTabFragment.adapter
        }
        view.findViewById<SearchView>(R.id.documents_search_view).apply {
            queryHint = getString(R.string.documents_search_hint)
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Returning false leaves submit to the default handling; filtering already happens
                // on every change.
                override fun onQueryTextSubmit(text: String?) = false

                override fun onQueryTextChange(text: String?): Boolean {
                    // A null query becomes empty, so clearing the box passes "" to the adapter.
                    searchText = text.orEmpty()
                    adapter?.setSearchQuery(searchText)
                    return true
                }
            })
        }
        view.findViewById<View>(R.id.documents_sort_tv).setOnClickListener {
            // Opened in the child fragment manager with the current index. This fragment is the
            // IndexListener, and its onIndexChanged re-sorts the list.
            SortDialogFragment.newInstance("vehicle", sortIndex).show(childFragmentManager, "document_sort")
        }
        // Registered before the manager check, so a refresh event posted after
        // observeDocumentCount starts is received.
        registerEventBus(this)
        val manager = DocumentDataManager.getInstance()
        if (manager.isInitialised) {
            showDocuments()
        } else {
            progress.setVisible(true)
            // The spinner stays until onDocumentsRefreshed hides it.
            manager.observeDocumentCount()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the registration in onViewCreated, so no event reaches a fragment without a
        // view.
        unregisterEventBus(this)
        adapter = null
    }

    /** The manager's documents changed (loaded, saved or deleted); once loaded the landing
     * shows its add-document button. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDocumentsRefreshed(event: DocumentRefreshEvent) {
        // view may already be gone when the event arrives; ?. then skips the spinner.
        view?.findViewById<View>(R.id.documents_progress)?.setVisible(false)
        showDocuments()
        (activity as? DocumentFabListener)?.onDocumentsLoaded()
    }

    private fun showDocuments() {
        // toMutableList copies the list, so sorting reorders only this copy, not the manager's
        // list.
        val documents = DocumentDataManager.getInstance().getDataList().toMutableList()
        sorters[sortIndex]().sortList(documents, true)
        adapter?.setItems(documents)
        // After setItems the query is applied again, so a reload during a search still shows
        // filtered results.
        if (searchText.isNotEmpty()) adapter?.setSearchQuery(searchText)
        // The empty text here follows the full list; the adapter's callback covers a search that
        // matches nothing.
        view?.findViewById<View>(R.id.documents_empty_tv)?.setVisible(documents.isEmpty())
    }

    override fun onIndexChanged(index: Int) {
        // Out-of-range indexes are clamped; for example, 5 becomes 2 (name) and -1 becomes 0 (last
        // modified).
        sortIndex = index.coerceIn(0, sorters.size - 1)
        showDocuments()
    }

    override fun navigateToDocument(documentId: Int, openReminder: Boolean, isUpdate: Boolean?) {
        // May be null; navigation still happens, and the entity type and id are then null.
        val document = DocumentDataManager.getInstance().getDocumentById(documentId.toString())
        AppComponentHolder.getInstance().activityNavigator().navigate(requireContext(), Bundle().apply {
            putInt("nav_graph_res", R.navigation.nav_graph_document_templates)
            putString(Document.DOCUMENT_ID, documentId.toString())
            putString(Document.ENTITY_TYPE, document?.entityType)
            putString(Document.ENTITY_ID, document?.entityId?.toString())
            putString("open_details_type", "show_document")
            putBoolean("open_reminder", openReminder)
            // is_edit is put only when isUpdate is not null.
            isUpdate?.let { putBoolean("is_edit", it) }
            // The reminder screen's arguments, as the document's date field gives them.
            if (openReminder) putAll(ReminderArgsBuilder.buildReminderArgs(document?.name, null, document?.documentTypeName, documentId.toString(),
                document?.reminder?.id?.toString(), document?.expiryDate, document?.reminder?.overDueDate, isUpdate))
        })
    }
}
