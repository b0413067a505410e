/*
 * Keeps the upload box's files in its own list, which setItems replaces whole and addItem grows
 * one at a time, and binds each file to a row that shows its name. Row taps and remove taps read
 * the holder's current adapter position, not the position it was bound at, so they act on the
 * right file after rows above were removed; a negative position (a row on its way out) is ignored.
 * setAddVisible shows or hides every row's remove button by rebinding all rows.
 */
package com.ixlevio.common.newWidgets.uploadAttachments

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import attachment.Attachment2
import com.yamme1.R

/**
 * The files of an upload box, one row each: a tap hands the row to the listener; while files may
 * be added, each row also has a remove button.
 */
class AttachmentListAdapter : RecyclerView.Adapter<AttachmentListAdapter.Holder>() {
    private val items = mutableListOf<Attachment2>()
    private var addVisible = true
    private var listener: ((Uri, Attachment2, Int) -> Unit)? = null

    /**
     * This is the live list, not a copy, so it follows later adds and removals.
     */
    fun getItems(): List<Attachment2> = items

    fun setItems(list: List<Attachment2>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun addItem(item: Attachment2) {
        items.add(item)
        notifyItemInserted(items.lastIndex)
    }

    fun setAddVisible(visible: Boolean) {
        addVisible = visible
        notifyDataSetChanged()
    }

    fun setListener(listener: ((Uri, Attachment2, Int) -> Unit)?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_upload_attachment, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // A file with no name shows the last segment of its uri's path instead.
        holder.name.text = item.name ?: Uri.parse(item.uri ?: "").lastPathSegment
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos >= 0) listener?.invoke(Uri.parse(items[pos].uri ?: ""), items[pos], pos)
        }
        holder.remove.visibility = if (addVisible) View.VISIBLE else View.GONE
        holder.remove.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos >= 0) {
                // Removing here changes the list that getItems returns; the listener is not told.
                items.removeAt(pos)
                notifyItemRemoved(pos)
            }
        }
    }

    override fun getItemCount() = items.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.attachment_name)
        val remove: View = view.findViewById(R.id.attachment_remove)
    }
}
