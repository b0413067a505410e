/*
 * Shows strings as radio buttons, with only the one equal to selected checked. A tap on a
 * different item makes it the selection and redraws all rows so the old check clears. onSelected
 * runs on every tap, including a tap on the item already selected.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.yamme1.R

/** A single-choice list of texts; the current one starts checked, and a tap checks and reports another. */
class SelectionAdapter(
    private val items: List<String>,
    private var selected: String?,
    private val onSelected: (String) -> Unit
) : RecyclerView.Adapter<SelectionAdapter.ItemHolder>() {

    class ItemHolder(val button: RadioButton) : RecyclerView.ViewHolder(button)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_selection, parent, false) as RadioButton)

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        holder.button.text = item
        /**
         * Rows are compared by string equality, so equal texts share one checked state.
         */
        holder.button.isChecked = item == selected
        holder.button.setOnClickListener {
            if (selected != item) {
                selected = item
                notifyDataSetChanged()
            }
            onSelected(item)
        }
    }

    override fun getItemCount() = items.size
}
