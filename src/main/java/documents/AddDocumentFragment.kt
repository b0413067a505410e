/*
 * An add button that toggles a sheet listing four entity types as single-choice rows. The chosen
 * index is kept in selected. The sheet's sticky button closes the sheet and opens the document
 * templates navigation graph with the chosen type string. setAddButtonVisible and refreshDocuments
 * let the host show the button or close the sheet. Both do nothing when the view is gone, because
 * binding is null then.
 */
package documents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.AddDocumentSheetBinding
import app.di.AppComponentHolder
import app.documents.DocumentTypeLabels
import com.yamme1.R

/**
 * The landing's add-document button: it opens a sheet of the kinds of entity a document belongs
 * to; "Add document" opens the documents' search for the kind chosen, to find or add the entity.
 */
class AddDocumentFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?. for that
     * reason.
     */
    private var binding: AddDocumentSheetBinding? = null
    /**
     * selected indexes this list and the rows are labelled from it, so order and count decide what
     * each row sends.
     */
    private val entityTypes = listOf("vehicle", "driver", "user", "company")
    /**
     * Starts at 0, so "vehicle" is sent if the user picks nothing.
     */
    private var selected = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val sheetBinding = AddDocumentSheetBinding.inflate(inflater, container, false)
        binding = sheetBinding
        sheetBinding.addDocumentRv.layoutManager = LinearLayoutManager(requireContext())
        sheetBinding.addDocumentRv.adapter = EntityTypeAdapter()
        // Opens the sheet when it is GONE or INVISIBLE, and closes it when it is VISIBLE.
        sheetBinding.addFab.setOnClickListener { setSheetOpen(sheetBinding.sheet.visibility != View.VISIBLE) }
        sheetBinding.addDocumentStickyButton.setOnClickListener {
            setSheetOpen(false)
            // The navigator gets the graph and the raw type string; for example, choosing row 1
            // sends "driver".
            AppComponentHolder.getInstance().activityNavigator().navigate(requireContext(), Bundle().apply {
                putInt("nav_graph_res", R.navigation.nav_graph_document_templates)
                putString("entity_type", entityTypes[selected])
            })
        }
        return sheetBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun setAddButtonVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden button takes no space.
        binding?.addFab?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Back on the documents tab: the sheet starts closed again. */
    fun refreshDocuments() = setSheetOpen(false)

    private fun setSheetOpen(open: Boolean) {
        binding?.sheet?.visibility = if (open) View.VISIBLE else View.GONE
    }

    private inner class EntityTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The row is the platform single-choice layout, a CheckedTextView, so no custom holder is
         * needed.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_single_choice, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as CheckedTextView).apply {
                text = DocumentTypeLabels.getDocumentTypeDetails(entityTypes[position])
                // The check follows selected, not the view's own state, so recycled rows never
                // keep a stale check.
                isChecked = position == selected
            }
            holder.itemView.setOnClickListener {
                // The position is read at click time, and notifyDataSetChanged then rebinds all
                // four rows to move the check.
                selected = holder.bindingAdapterPosition
                notifyDataSetChanged()
            }
        }

        override fun getItemCount() = entityTypes.size
    }

    companion object {
        fun newInstance() = AddDocumentFragment()
    }
}
