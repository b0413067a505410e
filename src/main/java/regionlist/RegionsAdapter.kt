/*
 * Shows one TextView row per region and calls onRegionClick with the tapped one. A null list shows
 * no rows.
 */
package regionlist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.user.data.model.RegionsModel
import com.yamme1.R

/** The regions a new user may pick, each a tile with its name; a tap picks it. */
class RegionsAdapter(
    private val regions: List<RegionsModel>?,
    private val onRegionClick: (RegionsModel) -> Unit
) : RecyclerView.Adapter<RegionsAdapter.RegionHolder>() {

    class RegionHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RegionHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_region, parent, false) as TextView)

    override fun onBindViewHolder(holder: RegionHolder, position: Int) {
        /**
         * The !! holds because getItemCount returns 0 for a null list, so onBindViewHolder is
         * never called then.
         */
        val region = regions!![position]
        holder.name.text = region.name
        /**
         * The listener is set again on each bind, so a recycled row reports the region it now
         * shows.
         */
        holder.name.setOnClickListener { onRegionClick(region) }
    }

    override fun getItemCount() = regions?.size ?: 0
}
