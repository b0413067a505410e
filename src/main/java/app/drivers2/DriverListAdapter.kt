/*
 * Shows drivers with their name, phone and vehicle, keeps one row highlighted as the chosen
 * driver, and announces each choice over EventBus as a driver_layout_selected event. Any list a
 * caller hands in passes through showDrivers, which applies the search filter and the saved sort
 * before setItems, so updateList, applySorter and applyFilter all redraw from the same stored
 * state. The choice is held as the driver's uniqueId plus the layout last highlighted. Binding
 * reapplies it, selecting again the matching row, or row 0 when nothing is chosen yet.
 */
package app.drivers2

import android.content.Context
import android.util.Pair
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.DiffUtil
import com.ixlevio.common.base.BaseItemAdapter
import com.ixlevio.common.base.ItemSorter
import com.ixlevio.drivers.model.base.DriverModel
import com.yamme1.R
import util.ThemeColors
import event.MessageEvent
import org.greenrobot.eventbus.EventBus
import app.binding.ItemDriverListBinding
import vehicle.manager.VehicleFragmentDataManager
import viewholder.BaseViewHolder

class DriverListAdapter(itemList: List<DriverModel>) :
    BaseItemAdapter<DriverModel>(ArrayList(itemList)) {
    private var selectedLayout: LinearLayout? = null
    private var selectedDriverId: String? = null

    /** A pick list whose row for this driver (the current choice) starts selected. */
    constructor(driverId: Long, itemList: List<DriverModel>) : this(itemList) {
        // The id is kept as a string so it can be compared with uniqueId; updateList then runs the
        // list through showDrivers.
        selectedDriverId = driverId.toString()
        updateList(itemList)
    }
    override fun getItemLayoutId(viewType: Int): Int = R.layout.item_driver_list

    override fun createDiffCallback(): DiffUtil.ItemCallback<DriverModel> = DriverDiffCallback()

    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder<DriverModel> =
        DriverViewHolder(ItemDriverListBinding.bind(view))


    override fun getPendingState(): Pair<ItemSorter<DriverModel>, Boolean>? = null

    override fun onLoadingStateChanged(loading: Boolean) {}

    override fun onSearchQueryChanged(isActive: Boolean, searchQuery: String) {}

    override fun onBindViewHolder(holder: BaseViewHolder<DriverModel>, position: Int) =
        holder.setData(currentList[position])

    // The screen's list, sort and search: each change shows the drivers that match the search,
    // in the sort's order.
    private var drivers: List<DriverModel> = itemList
    private var sortState: Pair<ItemSorter<DriverModel>, Boolean>? = null
    private var searchActive = false
    private var searchQuery = ""

    fun updateList(list: List<DriverModel>) {
        drivers = list
        showDrivers()
    }

    fun applySorter(sorter: Pair<ItemSorter<DriverModel>, Boolean>) {
        sortState = sorter
        showDrivers()
    }

    fun setSearchActive(active: Boolean) {
        // The flag is only stored; it takes effect on the next updateList, applySorter or
        // applyFilter call.
        searchActive = active
    }

    fun applyFilter(query: String) {
        searchQuery = query
        showDrivers()
    }

    private fun showDrivers() {
        // When search is off every driver passes; when it is on, only drivers whose
        // doesSearchPresent accepts the query pass. The filtered result is a new list, so sorting
        // it leaves drivers in its stored order.
        val shown = ArrayList(drivers.filter { !searchActive || it.doesSearchPresent(searchQuery) })
        // The Boolean is passed to sortList along with the sorter; with no sort state, the
        // filtered order is kept.
        sortState?.let { it.first.sortList(shown, it.second) }
        setItems(shown)
    }
    class DriverDiffCallback : DiffUtil.ItemCallback<DriverModel>() {

        override fun areItemsTheSame(oldDriver: DriverModel, newDriver: DriverModel): Boolean {
            return oldDriver.uniqueId == newDriver.uniqueId
        }


        override fun areContentsTheSame(
            oldDriver: DriverModel,
            newDriver: DriverModel
        ): Boolean {
            return oldDriver == newDriver
        }

    }

    inner class DriverViewHolder(
        itemBinding: ItemDriverListBinding
    ) : BaseViewHolder<DriverModel>(itemBinding.root) {
        private val binding = itemBinding
        private val vehicleText: TextView = binding.status
        private val driverLayout: LinearLayout = binding.driverLayout
        private val context: Context = itemView.context


        override fun setListeners() = Unit


        override fun setData(item: DriverModel) {
            binding.driverName.text = item.name
            binding.driverPhone.text = item.phoneNumber
            setVehicleDetails(item)
            highlightIfSelected(item)
            bindClickListener(item)
        }

        private fun setVehicleDetails(item: DriverModel) {
            val vehicleId = item.vehicleId
            // There are three cases: no vehicleId gives the error-styled unassigned text, an id
            // with no known number gives no_vehicle, and a known number shows that number.
            if (vehicleId != null) {
                val vehicleNumber =
                    VehicleFragmentDataManager.getInstance()
                        .getVehicleNumber2(vehicleId.toLong())
                if (vehicleNumber != null) {
                    vehicleText.text = vehicleNumber
                    TextViewCompat.setTextAppearance(vehicleText, R.style.ListMediumInfoDark)
                } else {
                    vehicleText.text = context.getString(R.string.no_vehicle)
                    TextViewCompat.setTextAppearance(vehicleText, R.style.ListMediumInfoDark)

                }
            } else {
                TextViewCompat.setTextAppearance(vehicleText, R.style.ListErrorMediumInfo)
                vehicleText.text = context.getString(R.string.unassigned)
            }
        }

        private fun bindClickListener(model: DriverModel) {
            driverLayout.setOnClickListener { selectDriver(model) }

        }

        // With no selection yet, the first row becomes the selected driver
        private fun highlightIfSelected(model: DriverModel) {
            when {
                // && binds tighter than ||, so this reads as (nothing chosen and first row) or
                // (this row is the chosen driver).
                selectedDriverId == null && bindingAdapterPosition == 0 || selectedDriverId == model.uniqueId -> {
                    selectDriver(model)
                }

                else -> {
                    resetBackground()

                }
            }
        }

        fun selectDriver(driver: DriverModel) {
            // Whitening the previously highlighted layout before highlighting this one leaves a
            // single highlighted row.
            selectedLayout?.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.white
                )
            )
            driverLayout.setBackgroundColor(ThemeColors.highlightColor())
            selectedLayout = driverLayout
            selectedDriverId = driver.uniqueId
            // Because bind calls this for the chosen row, the event is posted again each time that
            // row is bound, not only on taps.
            EventBus.getDefault().post(MessageEvent("driver_layout_selected", driver))
        }

        private fun resetBackground() {
            driverLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        }
    }
}
