/*
 * Keeps the chosen category in the adapter and lets each bind read it. One tap moves the bold row
 * and tells any subscriber on the default EventBus. The adapter's category list itself is never
 * changed.
 */
package adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.wallet.model.FilterModel
import com.yamme1.R
import filterevents.FilterEvent
import org.greenrobot.eventbus.EventBus

/**
 * The passbook filter sheet's categories (credit, debit); the picked one shows bold, and a tap
 * posts a FilterEvent for it.
 */
class VehicleAdapter(
    private val filterKeys: List<FilterModel>,
    private var selectedFilter: FilterModel?
) : RecyclerView.Adapter<VehicleAdapter.CategoryHolder>() {

    class CategoryHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CategoryHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_passbook_filter_category, parent, false) as TextView)

    override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
        val filter = filterKeys[position]
        holder.text.text = filter.name
        /**
         * Equality is decided by FilterModel's equals, and no row is bold while selectedFilter is
         * null. The typeface is set on every bind because a recycled view keeps the one it had.
         */
        holder.text.setTypeface(null, if (filter == selectedFilter) Typeface.BOLD else Typeface.NORMAL)
        holder.text.setOnClickListener {
            // Every row is rebound, since both the previously bold row and the tapped one change
            // their look.
            selectedFilter = filter
            notifyDataSetChanged()
            // Subscribers receive the tapped FilterModel itself.
            EventBus.getDefault().post(FilterEvent(filter))
        }
    }

    override fun getItemCount() = filterKeys.size
}
