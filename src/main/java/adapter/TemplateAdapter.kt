/*
 * Shows each Template's documentName and document count in item_document_template rows. A tap
 * reports the row's adapter position rather than the Template, so the caller looks the template up
 * in its own list.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.documents.models.Template
import com.yamme1.R

/** The templates (document types) of an entity, each with its count of documents; a tap hands back its position. */
class TemplateAdapter(
    private val templates: List<Template>,
    private val onClick: (Int) -> Unit,
) : RecyclerView.Adapter<TemplateAdapter.TemplateHolder>() {

    class TemplateHolder(root: View) : RecyclerView.ViewHolder(root) {
        val name: TextView = root.findViewById(R.id.template_name)
        val count: TextView = root.findViewById(R.id.template_count)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TemplateHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_document_template, parent, false))

    override fun onBindViewHolder(holder: TemplateHolder, position: Int) {
        val template = templates[position]
        holder.name.text = template.documentName
        // A null documentCount shows as "0".
        holder.count.text = (template.documentCount ?: 0).toString()
        // The position is read at tap time and is RecyclerView.NO_POSITION (-1) if the row is no
        // longer bound.
        holder.itemView.setOnClickListener { onClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = templates.size
}
