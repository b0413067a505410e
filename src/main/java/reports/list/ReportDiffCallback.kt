/*
 * Decides whether two reports are the same row by id, and whether the row must redraw by full
 * equality.
 */
package reports.list

import androidx.recyclerview.widget.DiffUtil
import com.ixlevio.newReports.model.ReportData

class ReportDiffCallback : DiffUtil.ItemCallback<ReportData>() {
    override fun areItemsTheSame(oldObject: ReportData, newObject: ReportData): Boolean = oldObject.id == newObject.id

    override fun areContentsTheSame(oldObject: ReportData, newObject: ReportData): Boolean = oldObject == newObject
}
