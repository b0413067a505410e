/*
 * Shows the sort labels as radio rows, checks the row whose index equals selectedPosition, and
 * reports taps through onSelected.
 */
package documents.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.yamme1.R

/** The sort sheet's options, one radio row each with the selected one checked; a tap hands back its index. */
class SortOptionAdapter(
    private val labels: List<String>,
    private val selectedPosition: Int,
    private val onSelected: (Int) -> Unit,
) : RecyclerView.Adapter<SortOptionAdapter.OptionHolder>() {

    class OptionHolder(val option: RadioButton) : RecyclerView.ViewHolder(option)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = OptionHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_document_sort_option, parent, false) as RadioButton
    )

    override fun onBindViewHolder(holder: OptionHolder, position: Int) {
        holder.option.text = labels[position]
        /**
         * selectedPosition is fixed at construction; a value outside 0 until labels.size leaves
         * every row unchecked.
         */
        holder.option.isChecked = position == selectedPosition
        /**
         * bindingAdapterPosition is read when the tap happens, so the index is still right if rows
         * moved after binding.
         */
        holder.option.setOnClickListener { onSelected(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = labels.size
}
