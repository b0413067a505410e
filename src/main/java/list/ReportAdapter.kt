/*
 * A paginated list of recent generated reports, each row bound by RecentReportViewHolder from
 * getItem. Row taps and the share and delete buttons go straight to reportListener. The download
 * button opens a popup of three formats; picking one records the row's report as selectedReport
 * before menuListener is called, so the screen can read it through getSelectedReport until
 * clearSelection. The "generating" label is read from the fragment's shared pendingTokens, so it
 * only changes when the row is bound again.
 */
package list

import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import callback.MutableStateHolder
import com.ixlevio.common.base.BasePaginatedListAdapter
import com.ixlevio.newReports.model.RecentGeneratedReportModel
import com.yamme1.R
import java.text.DateFormat
import java.util.Date
import menu.OverflowMenuItemModel
import reports.listener.ReportListener
import reports2.RecentGeneratedReportFragment
import viewholder.BaseViewHolder

/**
 * The recent generated reports: each row views, shares or deletes its run (reportListener), and
 * its download menu picks a format (menuListener), for the row it remembers as selected.
 */
class ReportAdapter(
    private val menuListener: MutableStateHolder<OverflowMenuItemModel>,
    private val reportListener: ReportListener
) : BasePaginatedListAdapter<RecentGeneratedReportModel>() {

    /**
     * Null until a download format is picked; a later pick on another row overwrites it.
     */
    private var selectedReport: RecentGeneratedReportModel? = null

    fun getSelectedReport(): RecentGeneratedReportModel? = selectedReport

    fun clearSelection() {
        selectedReport = null
    }

    /** The row's run is no longer awaited: it is bound again without its "generating" mark. */
    fun notifyItemRemovedAt(position: Int) = notifyItemChanged(position)

    override fun getLayoutResId(viewType: Int): Int = R.layout.item_recent_report

    override fun createViewHolder(viewType: Int, view: View, parent: ViewGroup): BaseViewHolder<RecentGeneratedReportModel> =
        RecentReportViewHolder(view)

    override fun onBindViewHolder(holder: BaseViewHolder<RecentGeneratedReportModel>, position: Int) {
        // Binding is skipped when getItem yields null for the position.
        getItem(position)?.let { holder.setData(it) }
    }

    private inner class RecentReportViewHolder(view: View) : BaseViewHolder<RecentGeneratedReportModel>(view) {
        /**
         * Listeners are set in setData instead, since each closure needs that row's model t.
         */
        override fun setListeners() = Unit

        override fun setData(t: RecentGeneratedReportModel) {
            val context = itemView.context
            itemView.findViewById<TextView>(R.id.report_name_tv).text = t.reportName
            // createdAt is read as epoch millis and formatted as a medium date with a short time
            // in the device locale; a null createdAt clears the text.
            itemView.findViewById<TextView>(R.id.report_time_tv).text =
                t.createdAt?.let { DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(it)) }
            itemView.findViewById<View>(R.id.generating_tv).visibility =
                if (t.token in RecentGeneratedReportFragment.pendingTokens) View.VISIBLE else View.GONE
            itemView.setOnClickListener { reportListener.onViewReport(t) }
            itemView.findViewById<View>(R.id.share_btn).setOnClickListener { reportListener.onShareReport(t) }
            itemView.findViewById<View>(R.id.delete_btn).setOnClickListener { reportListener.onDeleteReport(t) }
            itemView.findViewById<View>(R.id.download_btn).setOnClickListener { anchor ->
                val items = listOf(
                    OverflowMenuItemModel(context.getString(R.string.download_pdf), "REPORT_PDF"),
                    OverflowMenuItemModel(context.getString(R.string.download_csv), "REPORT_CSV"),
                    OverflowMenuItemModel(context.getString(R.string.download_xlsx), "REPORT_XLSX")
                )
                PopupMenu(context, anchor).apply {
                    // Each menu entry's id and order is its index in items, so picked.itemId
                    // indexes straight back into the list: the entry with id 1 is the CSV model.
                    items.forEachIndexed { index, item -> menu.add(0, index, index, item.title) }
                    setOnMenuItemClickListener { picked ->
                        selectedReport = t
                        // selectedReport is set first so the listener can already read it;
                        // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) if the row is no
                        // longer in the adapter.
                        menuListener.onItemClick(bindingAdapterPosition, items[picked.itemId])
                        true
                    }
                }.show()
            }
        }
    }
}
