package reports.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yamme1.R

/** The columns of a report, one per row, in its details sheet. */
class ReportLabelAdapter : RecyclerView.Adapter<ReportLabelAdapter.LabelHolder>() {
    private val labels = ArrayList<String>()

    fun setData(data: List<String>) {
        labels.clear()
        labels.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LabelHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_report_label, parent, false) as TextView)

    override fun onBindViewHolder(holder: LabelHolder, position: Int) {
        holder.text.text = labels[position]
    }

    override fun getItemCount(): Int = labels.size

    class LabelHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
