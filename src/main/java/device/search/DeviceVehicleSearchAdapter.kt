/*
 * Lists DeviceSummary entries as checkboxes labelled with their vehicle number and lets a tap make
 * one entry the selected one. onCreateViewHolder inflates the row binding, and each view holder's
 * setData fills the checkbox from its item and wires the click. A click enables the button through
 * buttonEnableListener, clears earlier selections, marks the tapped item and stores its position
 * in selectedPosition; getSelectedItem later reads the marked item back. Filter outcomes from the
 * base class are passed straight on to addNewVehicleListener.
 */
package device.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ItemVehicleSearchBinding
import com.ixlevio.common.base.BaseMultiSelectListAdapter
import model.DeviceSummary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewholder.BaseViewHolder

// This Adapter class is used for showing vehicle numbers for portable devices.
class DeviceVehicleSearchAdapter(
    portableDeviceVehicleList: List<DeviceSummary>,
    private val addNewVehicleListener: (isChecked: Boolean, item: String) -> Unit,
    private val buttonEnableListener: (isEnabled: Boolean) -> Unit
) : BaseMultiSelectListAdapter<DeviceSummary>(portableDeviceVehicleList) {
    /**
     * Adapter position of the last tapped row; it stays -1 until the first tap.
     */
    var selectedPosition = -1
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<DeviceSummary> {
        val binding =
            ItemVehicleSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DeviceVehicleSearchViewHolder(binding.root, binding)
    }

    override fun onFilterResult(isOptionChecked: Boolean, searchQuery: String) {
        addNewVehicleListener(isOptionChecked, searchQuery)
    }

    /**
     * No header row is added to this list.
     */
    override val headerItem: DeviceSummary?
        get() = null

    inner class DeviceVehicleSearchViewHolder(
        view: View,
        binding: ItemVehicleSearchBinding?
    ) :
        BaseViewHolder<DeviceSummary>(view) {
        private val binding: ItemVehicleSearchBinding?

        init {
            this.binding = binding
        }

        override fun setListeners() {}
        /**
         * The click listener is set again on every bind, so a recycled row acts on the item it now
         * shows.
         */
        override fun setData(portableDeviceVehicle: DeviceSummary) {
            binding?.chbVehicleNumber?.text = portableDeviceVehicle.vehicleNumber
            binding?.chbVehicleNumber?.isChecked = portableDeviceVehicle.isSelected
            binding?.chbVehicleNumber?.setOnClickListener { view: View ->
                onItemClicked(
                    portableDeviceVehicle,
                    this,
                    view
                )
            }

        }

        private fun onItemClicked(
            portableDeviceVehicle: DeviceSummary, deviceVehicleSearchViewHolder: DeviceVehicleSearchViewHolder,
            view: View
        ) {

            buttonEnableListener(true)
            // The base class's search state picks the branch, which decides whether all selectable
            // items or only the displayed ones are cleared.
            if (isSearchEnabledState()) {
                // Clears every selection in the background, then refreshes the whole list on the main thread.
                CoroutineScope(Dispatchers.Default).launch {
                    for (selectedItem in getSelectableItems()) {
                        selectedItem.isSelected = false
                    }
                    portableDeviceVehicle.isSelected = true
                    selectedPosition = getBindingAdapterPosition()
                    withContext(Dispatchers.Main) {
                        notifyDataSetChanged()
                    }
                }
            } else {
                // Only rows that were checked are cleared and redrawn; with row 2 checked and row
                // 5 tapped, rows 2 and 5 each get notifyItemChanged.
                getDisplayItems().forEachIndexed { index, item ->
                    if (item.isSelected) {
                        item.isSelected = false
                        notifyItemChanged(index)
                    }
                }
                portableDeviceVehicle.isSelected = true
                selectedPosition = getBindingAdapterPosition()
                notifyItemChanged(getBindingAdapterPosition())
            }
        }

    }
    /**
     * Returns the first selectable item marked as selected, or null when none is.
     */
    fun getSelectedItem(): DeviceSummary? {
        return getSelectableItems().firstOrNull { it.isSelected }
    }

}
