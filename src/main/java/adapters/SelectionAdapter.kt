package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.wallet.model.FilterModel
import com.yamme1.R

/**
 * The options of the passbook filter sheet's picked category, each checked while it is in the
 * selected list; a tap adds it to that list or takes it out (the list is the caller's own).
 */
class SelectionAdapter(
    private var options: List<FilterModel>,
    private var selected: ArrayList<FilterModel>
) : RecyclerView.Adapter<SelectionAdapter.OptionHolder>() {

    class OptionHolder(val box: CheckBox) : RecyclerView.ViewHolder(box)

    fun updateData(options: List<FilterModel>, selected: ArrayList<FilterModel>) {
        this.options = options
        this.selected = selected
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OptionHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_passbook_filter_option, parent, false) as CheckBox)

    override fun onBindViewHolder(holder: OptionHolder, position: Int) {
        val option = options[position]
        holder.box.setOnCheckedChangeListener(null)
        holder.box.text = option.name
        holder.box.isChecked = selected.contains(option)
        holder.box.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                if (!selected.contains(option)) selected.add(option)
            } else {
                selected.remove(option)
            }
        }
    }

    override fun getItemCount() = options.size
}
