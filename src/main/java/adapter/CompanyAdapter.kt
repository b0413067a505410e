/*
 * Shows Company names as padded TextView rows. filter rebuilds shown from the full companies list
 * on each call, so successive queries don't narrow each other. A tap reports the row's current
 * adapter position together with its company.
 */
package adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.vehicle1.duty.model.Company

/** The consignor companies of the duty picker, a row each, narrowed by a search on their names. */
class CompanyAdapter(
    private val context: Context,
    private val companies: List<Company>,
    private val onSelected: (Int, Company) -> Unit
) : RecyclerView.Adapter<CompanyAdapter.Holder>() {
    private var shown: List<Company> = companies

    class Holder(val name: TextView) : RecyclerView.ViewHolder(name)

    fun filter(query: String) {
        /**
         * Matching ignores case, and a company with a null name never matches, so an empty query
         * shows every company that has a name.
         */
        shown = companies.filter { it.name?.contains(query, ignoreCase = true) == true }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(TextView(context).apply { setPadding(32, 24, 32, 24) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val company = shown[position]
        holder.name.text = company.name
        // The position is read at tap time and is RecyclerView.NO_POSITION (-1) if the row is no
        // longer bound.
        holder.name.setOnClickListener { onSelected(holder.bindingAdapterPosition, company) }
    }

    override fun getItemCount() = shown.size
}
