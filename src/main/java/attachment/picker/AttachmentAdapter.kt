/*
 * Backs a RecyclerView of attachments held in the list passed in, which the adapter changes in
 * place, so getItems() and the caller's list are the same object. Every change runs changed():
 * adding, replacing, removing, toggling selection and setting the limit. changed() redraws the
 * rows, tells setflagChecked whether more files may be added and tells the empty listener whether
 * the list is empty. Adding and removing first call their own listeners.
 */
package attachment.picker

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import attachment.Attachment2
import com.yamme1.R

/**
 * The files of a file selector, one row each: a tap hands the row to the crop listener; while
 * selection is enabled each row has a remove button. After each change the selector is told
 * whether more files may be added (below the limit, selection enabled).
 */
class AttachmentAdapter(
    private val items: ArrayList<Attachment2>,
    private var cropListener: ((Uri, Attachment2, Int) -> Unit)?,
    private var limit: Int?,
    private val setflagChecked: (Boolean) -> Unit
) : RecyclerView.Adapter<AttachmentAdapter.Holder>() {

    /**
     * When off, each row's remove button is hidden and changed() reports that no more files may be
     * added.
     */
    private var selectionEnabled = true
    private var addedListener: ((Attachment2) -> Unit)? = null
    private var removedListener: ((Attachment2) -> Unit)? = null
    private var emptyListener: ((Boolean) -> Unit)? = null

    fun getItems(): ArrayList<Attachment2> = items

    fun getAttachments(): List<Attachment2> = items

    fun isSelectionEnabled() = selectionEnabled

    fun setMultiSelect(enable: Boolean) {
        selectionEnabled = enable
        changed()
    }

    fun setLimit(limit: Int) {
        this.limit = limit
        changed()
    }

    fun addAttachment(attachment: Attachment2) {
        items.add(attachment)
        notifyItemInserted(items.lastIndex)
        addedListener?.invoke(attachment)
        changed()
    }

    fun setAttachments(list: List<Attachment2>) {
        items.clear()
        items.addAll(list)
        // Replaces the list rather than appending to it, and calls neither the added nor the
        // removed listener.
        changed()
    }

    fun clearAttachments() = setAttachments(emptyList())

    fun removeAttachmentAt(position: Int) {
        // An out-of-range position, such as -1 from a stale row, returns without calling a
        // listener or changed().
        if (position !in items.indices) return
        val removed = items.removeAt(position)
        notifyItemRemoved(position)
        removedListener?.invoke(removed)
        changed()
    }

    fun setAttachmentAddedListener(listener: (Attachment2) -> Unit) {
        addedListener = listener
    }

    fun setAttachmentRemovedListener(listener: (Attachment2) -> Unit) {
        removedListener = listener
    }

    fun setFileListEmptyListener(listener: (Boolean) -> Unit) {
        emptyListener = listener
    }

    fun setCropListener(listener: ((Uri, Attachment2, Int) -> Unit)?) {
        cropListener = listener
    }

    private fun changed() {
        notifyDataSetChanged()
        // With limit 3, two items give true and three give false. A null limit allows any count
        // while selection is on.
        setflagChecked(selectionEnabled && limit.let { it == null || items.size < it })
        emptyListener?.invoke(items.isEmpty())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_upload_attachment, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // When the name is null, the row falls back to the URI's last path segment. A null uri is
        // parsed as an empty string.
        holder.name.text = item.name ?: Uri.parse(item.uri ?: "").lastPathSegment
        holder.itemView.setOnClickListener {
            // The position is read when the row is tapped, because rows shift after removals. The
            // value -1 (no position) is skipped.
            val pos = holder.bindingAdapterPosition
            if (pos >= 0) cropListener?.invoke(Uri.parse(items[pos].uri ?: ""), items[pos], pos)
        }
        holder.remove.visibility = if (selectionEnabled) View.VISIBLE else View.GONE
        holder.remove.setOnClickListener { removeAttachmentAt(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = items.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.attachment_name)
        val remove: View = view.findViewById(R.id.attachment_remove)
    }
}
