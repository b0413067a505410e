package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import app.callback.ResponseCallback
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import com.ixlevio.maintenanceReminders.models.ServiceTask
import com.ixlevio.maintenanceReminders.models.VendorModel
import listeners.AlertAdapterListener

/**
 * The maintenance picker's list of vehicles, service tasks or vendors, filtered by a query. A
 * single pick calls onItemClick; in multi-select mode the rows toggle their ids and
 * onSelectionChanged says whether any is picked. allItem, when given, is a first row that picks
 * every item. onAddNew is told whether a query found nothing (so the screen offers to add it).
 */
class SearchAdapter<T : Any>(
    items: List<T>,
    private val listener: AlertAdapterListener,
    private val onAddNew: (Boolean, String?) -> Unit,
    private val onItemClick: (T) -> Unit,
    private val allItem: T? = null,
    private val multiSelect: Boolean = false,
    preselected: List<Int>? = null,
    private val onSelectionChanged: ResponseCallback<Boolean>? = null
) : RecyclerView.Adapter<SearchAdapter.Holder>() {

    class Holder(val text: CheckedTextView) : RecyclerView.ViewHolder(text)

    private var allItems: List<T> = items
    private var shown: List<T> = items
    private var query: String? = null
    private val selectedIds: ArrayList<Int> = ArrayList(preselected.orEmpty())

    private fun rows(): List<T> = if (allItem != null && query.isNullOrEmpty()) listOf(allItem) + shown else shown

    override fun getItemCount(): Int = rows().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false) as CheckedTextView
        if (!multiSelect) view.checkMarkDrawable = null
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = rows()[position]
        holder.text.text = labelOf(item)
        holder.text.isChecked = multiSelect &&
            (if (item === allItem) allItems.isNotEmpty() && allItems.all { idOf(it) in selectedIds } else idOf(item) in selectedIds)
        holder.text.setOnClickListener { onRowClicked(item) }
    }

    private fun onRowClicked(item: T) {
        if (!multiSelect) {
            onItemClick(item)
            return
        }
        if (item === allItem) {
            val allPicked = allItems.all { idOf(it) in selectedIds }
            allItems.mapNotNull { idOf(it) }.forEach { id -> selectedIds.remove(id); if (!allPicked) selectedIds.add(id) }
        } else {
            val id = idOf(item) ?: return
            if (!selectedIds.remove(id)) selectedIds.add(id)
        }
        notifyDataSetChanged()
        onSelectionChanged?.onResponse(selectedIds.isNotEmpty())
    }

    fun filter(text: String) {
        query = text
        shown = if (text.isEmpty()) allItems else allItems.filter { labelOf(it).contains(text, ignoreCase = true) }
        notifyDataSetChanged()
        setLoading(false)
        onAddNew(text.isNotEmpty() && shown.isEmpty(), text)
    }

    fun setLoading(loading: Boolean) = listener.setLoaderVisible(loading)

    fun updateList(items: List<T>) {
        allItems = items
        query?.let { filter(it) } ?: run { shown = items; notifyDataSetChanged() }
        onSelectionChanged?.onResponse(selectedIds.isNotEmpty())
    }

    /** The ids of the picked rows. */
    fun getSelectedIds(): ArrayList<Int> = selectedIds

    /** The ids of the picked rows, as the record and the schedule store them. */
    fun getSelectedItems(): ArrayList<Int> = ArrayList(selectedIds)

    private fun labelOf(item: Any): String = when (item) {
        is ServiceTask -> item.title.orEmpty()
        is VendorModel -> item.name.orEmpty()
        is VehicleDataModel -> item.vehicleNumber
        else -> item.toString()
    }

    private fun idOf(item: Any): Int? = when (item) {
        is ServiceTask -> item.id
        is VendorModel -> item.id?.toInt()
        is VehicleDataModel -> item.uniqueId?.toIntOrNull()
        else -> null
    }
}
