/*
 * Lists asset report rows, each showing an address, the reading time and a value. The reportType
 * string picks both the value field and its unit. The constructor list goes to the base adapter
 * through setData, and the other methods read the base adapter's list.
 */
package app.report

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ReportItemBinding
import com.ixlevio.common.adapter.BaseRecyclerAdapter
import com.yamme1.R
import formats.DateFormats
import com.ixlevio.reports.asset.model.AssetInputData
import util.NumberFormatter
import java.util.Date

/**
 * mConfigList is only a constructor parameter. Inside the methods the same name refers to the
 * inherited list that setData fills.
 */
class ReportAdapter(mConfigList: List<AssetInputData>?, val reportType: String?) :
    BaseRecyclerAdapter<ReportAdapter.ReportViewHolder, AssetInputData>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = ReportViewHolder(
        itemBinding = ReportItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    )

    init {
        setData(mConfigList)
    }

    override fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
        holder.bind(mConfigList[position])
    }

    /**
     * A null list yields zero rows.
     */
    override fun getItemCount() = mConfigList?.size ?: 0

    inner class ReportViewHolder(itemBinding: ReportItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        private val binding: ReportItemBinding = itemBinding

        fun bind(config: AssetInputData?) {
            // Only "temperature_report" gets °C. Every other value, including null and
            // "fuel_report", gets %.
            val unit = when (reportType) {
                "temperature_report" -> "\u00B0C"
                else -> "%"
            }

            binding.addressTv.text = when {
                // A null or empty address falls back to the no-location text, while a
                // whitespace-only address is shown as it is.
                !config?.location?.address.isNullOrEmpty() -> config?.location?.address
                else -> binding.root.context.getString(R.string.no_loc_found)
            }

            // Without receivedTs, both the date and the time show the offline text.
            config?.location?.receivedTs?.toLong()?.let { time ->
                binding.dateTv.text = DateFormats.dateFormat.format(Date(time))
                binding.timeTv.text = DateFormats.timeFormat().format(Date(time))
            } ?: kotlin.run {
                binding.dateTv.text = binding.root.context.getString(R.string.device_offline_text)
                binding.timeTv.text = binding.root.context.getString(R.string.device_offline_text)
            }
            // Example: a "fuel_report" row with no fuelLevel has its 0.0 formatted by
            // NumberFormatter and joined with "%".
            binding.reportValueTv.text = String.format(
                binding.root.context.getString(R.string.str_str),
                NumberFormatter.formatDecimal(getValue(config)),
                unit
            )
        }

        /**
         * Fuel reports read fuelLevel and all others read temperature. A missing field becomes
         * 0.0, so an absent reading shows up the same as a true zero.
         */
        private fun getValue(config: AssetInputData?): Double = when (reportType) {
            "fuel_report" -> config?.fuelLevel?.toDouble() ?: 0.0
            else -> config?.temperature?.toDouble() ?: 0.0
        }
    }
}
