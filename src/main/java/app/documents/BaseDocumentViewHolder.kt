/*
 * Base for document view holders whose setListeners override does nothing.
 */
package app.documents

import android.view.View
import viewholder.BaseViewHolder

abstract class BaseDocumentViewHolder<T>(view: View) : BaseViewHolder<T>(view) {

    override fun setListeners() {

    }

}
