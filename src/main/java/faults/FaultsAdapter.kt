/*
 * Shows a vehicle's fault codes as list rows: setFaults swaps in the whole list and redraws it,
 * and each row binds the code and description of the fault at its position.
 */
package faults

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.vehicle1.model.DtcFault

/** The rows of a vehicle's active fault codes: the code and its description. */
class FaultsAdapter : RecyclerView.Adapter<FaultsAdapter.Holder>() {
    private var faults: List<DtcFault> = emptyList()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val code: TextView = view.findViewById(R.id.fault_code_tv)
        val description: TextView = view.findViewById(R.id.fault_description_tv)
    }

    /**
     * A null list shows as no rows. notifyDataSetChanged redraws every row, since no per-item
     * difference is worked out.
     */
    fun setFaults(faults: List<DtcFault>?) {
        this.faults = faults.orEmpty()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_fault, parent, false))

    /**
     * The position always lies below getItemCount, so the index stays within faults.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.code.text = faults[position].code
        holder.description.text = faults[position].description
    }

    override fun getItemCount() = faults.size
}
