package attachment.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yamme1.R

/**
 * The head row of a file selector: its title and an add button that calls onAdd. The button shows
 * while more files may be added (setFlagChecked).
 */
class AttachmentSelectionHelper(
    private val title: String?,
    private val onAdd: () -> Unit
) : RecyclerView.Adapter<AttachmentSelectionHelper.Holder>() {

    private var canAdd = true

    fun setFlagChecked(canAdd: Boolean) {
        if (this.canAdd != canAdd) {
            this.canAdd = canAdd
            notifyItemChanged(0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_attachment_selection, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.title.text = title
        holder.add.visibility = if (canAdd) View.VISIBLE else View.GONE
        holder.add.setOnClickListener { onAdd() }
    }

    override fun getItemCount() = 1

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.attachment_selection_title)
        val add: View = view.findViewById(R.id.attachment_selection_add)
    }
}
