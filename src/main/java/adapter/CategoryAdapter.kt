/*
 * Lists SubscriptionAlertFilter categories by displayName and passes a tapped one to onClick.
 * shown starts as the full list. search rebuilds it from categories on each call, filtering only
 * while searching is on, and wraps the change in loading callbacks on the listener. setSearching
 * only sets the flag, so nothing changes on screen until the next search call.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.alertsAndSubscriptions.model.SubscriptionAlertFilter
import listeners.AlertAdapterListener

/** The alert types a subscription may be created for; a tapped one goes to onClick. */
class CategoryAdapter(
    private val categories: List<SubscriptionAlertFilter>,
    private val listener: AlertAdapterListener,
    private val onClick: (SubscriptionAlertFilter) -> Unit
) : RecyclerView.Adapter<CategoryAdapter.Holder>() {

    /**
     * Always either categories itself or a filtered copy of it, never a narrowing of an earlier
     * search.
     */
    private var shown: List<SubscriptionAlertFilter> = categories
    /**
     * Read only by search.
     */
    private var searching = false

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.category_name)
    }

    fun setSearching(isSearching: Boolean) {
        searching = isSearching
    }

    /** Shows the alert types whose name holds the query (all of them when not searching). */
    fun search(query: String) {
        listener.onLoadingStateChanged(true)
        // Matching ignores case, so "spe" finds "Overspeed"; a null displayName counts as "",
        // which matches only an empty query, and an empty query keeps every category.
        shown = if (searching) categories.filter { it.displayName.orEmpty().contains(query, true) } else categories
        notifyDataSetChanged()
        listener.onLoadingStateChanged(false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_alert_category, parent, false))

    override fun getItemCount() = shown.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val category = shown[position]
        holder.name.text = category.displayName
        // The click lambda captures this bind's category, so a rebind after a search makes the row
        // report its new item.
        holder.itemView.setOnClickListener { onClick(category) }
    }
}
