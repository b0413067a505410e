/*
 * Shows pages of AlertDetailCommentsModel, held by BasePaginatedListAdapter, in item_alert_comment
 * rows. Each row writes the comment's author through setTextOrHide and its text directly.
 * clearComments empties the held pages through the base clear().
 */
package adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixlevio.alertsAndSubscriptions.model.AlertDetailCommentsModel
import com.ixlevio.common.base.BasePaginatedListAdapter
import com.yamme1.R
import extensions.setTextOrHide
import viewholder.BaseViewHolder

/** An alert's comments, page by page: who wrote each and what. */
class CommentsAdapter : BasePaginatedListAdapter<AlertDetailCommentsModel>() {

    override fun onBindViewHolder(holder: BaseViewHolder<AlertDetailCommentsModel>, position: Int) {
        // A position whose getItem is null is left unbound.
        holder.setData(getItem(position) ?: return)
    }

    override fun getLayoutResId(viewType: Int): Int = R.layout.item_alert_comment

    override fun createViewHolder(viewType: Int, view: View, parent: ViewGroup): BaseViewHolder<AlertDetailCommentsModel> =
        object : BaseViewHolder<AlertDetailCommentsModel>(view) {
            // Comment rows take no taps.
            override fun setListeners() {}

            override fun setData(t: AlertDetailCommentsModel) {
                itemView.findViewById<TextView>(R.id.comment_user).setTextOrHide(t.userName)
                itemView.findViewById<TextView>(R.id.comment_text).text = t.comment
            }
        }

    fun clearComments() = clear()
}
