/*
 * Shows reports as list rows, each with a title carrying an info icon, a last-generated date and a
 * generate button. Rows are diffed with ReportDiffCallback, and a holder is built either from a
 * freshly inflated row or from an existing view. Taps on a row or its title go to reportListener
 * as a selection, the button goes to generateReportClickListener, and search activity changes are
 * forwarded to reportListener. No pending sort state or loading indicator is handled.
 */
package reports.list

import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.ixlevio.common.base.BaseItemAdapter
import com.ixlevio.common.base.ItemSorter
import com.ixlevio.newReports.model.ReportData
import com.yamme1.R
import databinding.ItemReportListBinding
import extensions.replacePlaceholderWithIcon
import extensions.toLocalTimeMillis
import formats.DateFormats
import viewholder.BaseViewHolder
import java.util.Date

class ReportListAdapter(
    reportDataList: ArrayList<ReportData>,
    private val reportListener: ReportListener,
    private val generateReportClickListener: (ReportData) -> Unit
) : BaseItemAdapter<ReportData>(reportDataList) {

    interface ReportListener {
        fun onReportSelected(reportData: ReportData)
        fun onSearchActiveChanged(isActive: Boolean)
    }

    override fun getItemLayoutId(viewType: Int) = R.layout.item_report_list

    override fun getPendingState(): Pair<ItemSorter<ReportData>, Boolean>? = null

    override fun onLoadingStateChanged(isLoading: Boolean) = Unit

    override fun onSearchQueryChanged(isActive: Boolean, searchQuery: String) {
        reportListener.onSearchActiveChanged(isActive)
    }

    override fun createDiffCallback(): DiffUtil.ItemCallback<ReportData> = ReportDiffCallback()

    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder<ReportData> {
        return ReportViewHolder(ItemReportListBinding.bind(view))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder {
        val binding = ItemReportListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReportViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ReportData>, position: Int) {
        holder.setData(currentList[position])
    }

    inner class ReportViewHolder(private val binding: ItemReportListBinding) :
        BaseViewHolder<ReportData>(binding.root) {

        override fun setListeners() = Unit

        /**
         * Listeners are set here rather than in setListeners so each bind captures the row's
         * current data and replaces the handlers of whatever report the holder showed before.
         */
        override fun setData(data: ReportData) {
            binding.apply {
                // The title is first placed into a string holding the icon placeholder, which the
                // next line swaps for the info drawable.
                titleTv.text = root.context.getString(R.string.text_with_icon_placeholder, data.title)

                titleTv.replacePlaceholderWithIcon("[icon_placeholder]", R.drawable.ic_info_unfilled, 2)

                labelTv.text = String
                    .format(root.context.getString(R.string.str_colon), root.context.getString(R.string.last_generated_on))

                // A null lastGeneratedOn shows the not-generated-yet text; otherwise it is turned
                // into local milliseconds and formatted with the shared date format.
                valueTv.text = data.lastGeneratedOn?.let { lastGeneratedOn ->
                    val time = lastGeneratedOn.toLocalTimeMillis()
                    DateFormats.dateFormat.format(Date(time))
                } ?: root.context.resources.getString(R.string.not_generated_yet)

                // One listener serves both the row and its title, so a tap on the title also
                // selects the report.
                val onItemClick = View.OnClickListener {
                    reportListener.onReportSelected(data)
                }
                root.setOnClickListener(onItemClick)
                titleTv.setOnClickListener(onItemClick)

                generateBtn.setOnClickListener { generateReportClickListener.invoke(data) }
            }
        }
    }
}
