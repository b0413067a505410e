/*
 * Lists vehicles by number as a single-choice, searchable list and reports a tapped vehicle to
 * onItemClickListener. The checked vehicle is kept as an index into the constructor's full list.
 * The rows shown come from the base adapter's currentList, which a search can shorten, and the
 * click handler maps between the two. Search results are forwarded to the empty-result callback,
 * and rows are diffed by uniqueId first and then by equality.
 */
package app.adapters

import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.binding.ItemRowBinding
import callbacks.EmptyResultCallback
import com.ixlevio.common.base.BaseItemAdapter
import com.ixlevio.common.base.ItemSorter
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import com.yamme1.R
import viewholder.BaseViewHolder

class VehicleAdapter(
    private val vehicleList: List<VehicleDataModel?>,
    private val onSearchEmptyResultCallback: EmptyResultCallback,
    val onItemClickListener: (VehicleDataModel?) -> Unit
) :
    BaseItemAdapter<VehicleDataModel?>(ArrayList(vehicleList)) {

    /**
     * The checked vehicle's index in the constructor's list, so it holds through a search. -1 means
     * no row is checked.
     */
    var selectedPosition: Int = -1

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_select_category
    }

    override fun onSearchQueryChanged(empty: Boolean, searchQuery: String) {
        // Passes only the emptiness flag on; the query itself is not used here.
        onSearchEmptyResultCallback.onResult(empty)
    }

    override fun createDiffCallback(): DiffUtil.ItemCallback<VehicleDataModel?> {
        return VehicleDiffCallback()
    }

    /**
     * A holder built here has no binding, so its safe calls leave the row's views untouched;
     * onCreateViewHolder below builds holders that have one.
     */
    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder<VehicleDataModel?> {
        return VehicleViewHolder(view)
    }

    fun setSelectedVehicle(model: VehicleDataModel?) {
        // A model that is not in the full list gives -1, which clears the check.
        selectedPosition = vehicleList.indexOf(model)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<VehicleDataModel?> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemRowBinding.inflate(inflater, parent, false)
        return VehicleViewHolder(binding.root, binding)
    }

    class VehicleDiffCallback : DiffUtil.ItemCallback<VehicleDataModel?>() {

        override fun areItemsTheSame(
            oldAlert: VehicleDataModel,
            newAlert: VehicleDataModel
        ): Boolean {
            return oldAlert.uniqueId == newAlert.uniqueId
        }

        override fun areContentsTheSame(
            oldAlert: VehicleDataModel,
            newAlert: VehicleDataModel
        ): Boolean {
            return oldAlert == newAlert
        }
    }

    override fun onLoadingStateChanged(loading: Boolean) {}

    override fun getPendingState(): Pair<ItemSorter<VehicleDataModel?>, Boolean>? {
        return null
    }

    inner class VehicleViewHolder(
        view: View, private val binding: ItemRowBinding? = null
    ) :
        BaseViewHolder<VehicleDataModel?>(view) {


        fun setChecked(boolean: Boolean) {
            binding?.selectionButton?.isChecked = boolean
        }

        override fun setListeners() = Unit

        override fun setData(item: VehicleDataModel?) {

            binding?.title?.text = item?.vehicleNumber

            binding?.itemLayout?.setOnClickListener {
                // The previously checked vehicle is looked up in currentList to find its current
                // row; if it is filtered out, indexOf gives -1. For example, with full list A,B,C,
                // B checked and a search showing only B,C, B is row 0 here although its stored
                // index is 1.
                val previousSelectedPosition: Int = currentList.indexOf(vehicleList.getOrNull(this@VehicleAdapter.selectedPosition))
                val selectedPosition: Int = absoluteAdapterPosition
                this@VehicleAdapter.selectedPosition = vehicleList.indexOf(item)
                notifyItemChanged(previousSelectedPosition)
                notifyItemChanged(selectedPosition)
                onItemClickListener.invoke(item)
            }
            setChecked(selectedPosition != -1 && vehicleList[selectedPosition] == item)

        }
    }
}
