/*
 * Shows OBD fuel report rows in a RecyclerView, binding each OBDReportResponse's location, fuel
 * level and time into an inflated item layout. The given list is copied into mConfigList, the base
 * adapter's list, and both onBindViewHolder and getItemCount read from that copy. Any missing
 * field shows the shared no-data string instead.
 */
package app.reports.obd

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ItemObdFuelReportBinding
import com.ixlevio.common.adapter.BaseRecyclerAdapter
import com.ixlevio.reports.obd_fuel.model.OBDReportResponse
import com.yamme1.R
import viewholder.BaseViewHolder

class ObdReportAdapter(obdReportResponses: List<OBDReportResponse>) :
    BaseRecyclerAdapter<ObdReportAdapter.ObdViewHolder, OBDReportResponse>() {

    init {
        // toMutableList makes a new list, so later changes to the caller's list are not seen here.
        mConfigList = obdReportResponses.toMutableList()
    }

    override fun onBindViewHolder(holder: ObdViewHolder, position: Int) {
        val item = mConfigList[position]
        // A null entry is skipped, and a recycled holder keeps whatever it showed before.
        item?.let {
            holder.setData(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ObdViewHolder {
        val binding: ItemObdFuelReportBinding = ItemObdFuelReportBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return ObdViewHolder(binding)

    }

    override fun getItemCount(): Int {
        return mConfigList.size
    }

    inner class ObdViewHolder(
        private val binding: ItemObdFuelReportBinding
    ) : BaseViewHolder<OBDReportResponse>(binding.root) {

        override fun setData(t: OBDReportResponse) {
            binding.locationText.text =
                t.location ?: (itemView.context.getString(R.string.hyphen_no_data))
            binding.fuelLevelText.text = t.fuel_level?.value
                ?: (itemView.context.getString(R.string.hyphen_no_data))
            // Every space becomes a line break, so a value such as "a b" shows "a" above "b".
            binding.timeText.text = t.time?.let { it.replace(" ", "\n", true) }
                ?: (itemView.context.getString(R.string.hyphen_no_data))
        }

        override fun setListeners() {
        }
    }
}
