/*
 * Binds each TemplateDocument to a row of a paginated list. Both the row tap and the check box
 * change go to the same DocumentActionListener.onDocumentClick, and its second argument tells them
 * apart.
 */
package documents.ui

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.ixlevio.common.base.BasePaginatedListAdapter
import com.ixlevio.documents.models.TemplateDocument
import com.yamme1.R
import listeners.DocumentActionListener
import viewholder.BaseViewHolder

/**
 * The documents of one template, page by page: a row opens its document; its check box switches
 * the document on or off.
 */
class DocumentDataSource(private val listener: DocumentActionListener) : BasePaginatedListAdapter<TemplateDocument>() {

    override fun getLayoutResId(viewType: Int) = R.layout.item_template_document

    override fun onBindViewHolder(holder: BaseViewHolder<TemplateDocument>, position: Int) = holder.setData(getItems()[position])

    override fun createViewHolder(viewType: Int, view: View, parent: ViewGroup): BaseViewHolder<TemplateDocument> =
        object : BaseViewHolder<TemplateDocument>(view) {
            private val name: TextView = view.findViewById(R.id.template_document_name_tv)
            private val active: CheckBox = view.findViewById(R.id.template_document_active_cb)

            override fun setListeners() {}

            override fun setData(t: TemplateDocument) {
                name.text = t.name
                // The old listener is cleared before isChecked is set, so setting the state of a
                // recycled row does not fire the callback of the document it showed before.
                active.setOnCheckedChangeListener(null)
                // A null isActive shows as unchecked.
                active.isChecked = t.isActive == true
                // A toggle passes true with the new checked state; the row tap below passes false
                // and the stored isActive, which may be null.
                active.setOnCheckedChangeListener { _, checked -> listener.onDocumentClick(t.id, true, checked) }
                itemView.setOnClickListener { listener.onDocumentClick(t.id, false, t.isActive) }
            }
        }
}
