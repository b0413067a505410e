package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.common.base.BaseItem
import com.yamme1.R
import common.AlertAdapterListener
import com.ixlevio.documents.models.DocumentSearch

/**
 * The entities a document can belong to, narrowed by the search text. When no entity matches a
 * search, addNewListener gets (true, the text) so the screen can offer to add one; otherwise
 * (false, ""). A tap on a row hands its entity to clickListener.
 */
class DocumentSearchAdapter<T : BaseItem>(
    private val items: List<T>,
    private val alertAdapterListener: AlertAdapterListener,
    private val addNewListener: (Boolean, String) -> Unit,
    private val clickListener: (T) -> Unit,
) : RecyclerView.Adapter<DocumentSearchAdapter.EntityHolder>() {

    class EntityHolder(val title: TextView, val subtitle: TextView, root: android.view.View) : RecyclerView.ViewHolder(root)

    private var shown: List<T> = items
    private var searchMode = false

    fun setSearchMode(searchMode: Boolean) {
        this.searchMode = searchMode
    }

    /** Shows the entities matching the text (all of them for an empty text, or outside search mode). */
    fun filter(query: String) {
        alertAdapterListener.setProgressVisibility(true)
        shown = if (!searchMode || query.isBlank()) items else items.filter { it.doesSearchPresent(query.trim()) }
        notifyDataSetChanged()
        alertAdapterListener.setProgressVisibility(false)
        val noMatch = shown.isEmpty() && query.isNotBlank()
        addNewListener(noMatch, if (noMatch) query.trim() else "")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntityHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_document_search, parent, false)
        return EntityHolder(root.findViewById(R.id.entity_title), root.findViewById(R.id.entity_subtitle), root)
    }

    override fun onBindViewHolder(holder: EntityHolder, position: Int) {
        val item = shown[position]
        val entity = item as? DocumentSearch
        holder.title.text = entity?.valuePoint1 ?: item.uniqueId
        holder.subtitle.text = entity?.valuePoint2.orEmpty()
        holder.itemView.setOnClickListener { clickListener(item) }
    }

    override fun getItemCount() = shown.size
}
