/*
 * Adapter for the vehicle list, built on BaseItemAdapter. getItemViewType assigns each vehicle one
 * of three row types, checking GPS first and expiry second. getItemLayoutId and createViewHolder
 * then map that type to a layout and to the holder that binds it. Holders fetch their vehicle
 * through a lookup callback that indexes currentList by position. Before each bind, entries from
 * VehicleFragmentDataManager's initDataMap are merged into the model. Loader, loading-state and
 * search-result signals are passed on to the listeners, and nothing happens when a nullable
 * listener is null.
 */
package app.vehicle.list

import listeners.AlertAdapterListener
import android.util.Pair
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActiveVehicleItemBinding
import app.binding.ExpiredVehicleItemBinding
import app.binding.NoGpsVehicleItemBinding
import callback.VehicleLookupCallback
import com.ixlevio.common.base.BaseItemAdapter
import com.ixlevio.common.base.ItemSorter
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import com.yamme1.R
import vehicle.manager.VehicleFragmentDataManager
import callbacks.EmptyResultCallback
import listing.LoadingStateCallback
import vehicle.list.VehicleDataSource
import viewholder.BaseViewHolder

class VehicleListAdapter(
    vehicleList: List<VehicleDataModel>,
    private val fragmentManager: FragmentManager,
    private val layoutManager: LinearLayoutManager,
    private val showLoaderListener: AlertAdapterListener,
    private val searchListener: EmptyResultCallback?,
    private val scrollListener: LoadingStateCallback?
) : BaseItemAdapter<VehicleDataModel>(ArrayList(vehicleList)) {

    fun getVehicleAt(position: Int): VehicleDataModel =
            currentList[position]

    override fun showLoader(loading: Boolean) {
        showLoaderListener.showLoader(loading)
    }

    override fun onLoadingStateChanged(loading: Boolean) {
        scrollListener?.onLoadingStateChanged(loading)
    }

    /**
     * Only the loaded flag is passed on; searchQuery is not used here.
     */
    override fun onSearchQueryChanged(loaded: Boolean, searchQuery: String) {
        searchListener?.onResult(loaded)
    }

    /**
     * Copies init data onto the shared model in place before binding. If the map is null or has no
     * entry for this id, the row is bound with the model as it is.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<VehicleDataModel>, position: Int) {
        val initDataMap = VehicleFragmentDataManager.getInstance().initDataMap
        initDataMap?.let {
            // The lookup key is the model's current id. That id is then overwritten with
            // initModel.vehicleId, so later binds look it up under the new value.
            val model = it[getVehicleAt(position).id]
            model?.let { initModel ->
                with(getVehicleAt(position)) {
                    id = initModel.vehicleId
                    // Movement status is updated only when the model already has a
                    // vehicleMovementStatus object; otherwise that value is skipped.
                    vehicleMovementStatus?.movementStatus = initModel.motionsStatus
                    isExpired = initModel.isExpired
                    isExpiring = initModel.isExpiring
                    hasSubscription = initModel.hasSubscription
                    isGpsInstalled = initModel.hasGps
                }
            }
        }
        // Binding happens after the merge, so the row shows the merged flags.
        holder.setData(
            getVehicleAt(position)
        )
    }

    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder<VehicleDataModel> {
        // One lookup lambda is made per holder, and it resolves the position against currentList
        // each time it is called.
        val listener = VehicleLookupCallback<VehicleDataModel, Int> {
            getVehicleAt(it)
        }
        // The when falls back to the active holder for any other value, VEHICLE_ACTIVE included.
        return when(viewType) {
            VehicleType.VEHICLE_NO_DEVICE.value -> NoGpsVehicleViewHolder(
                    NoGpsVehicleItemBinding.bind(view),
                    listener
            )
            VehicleType.VEHICLE_EXPIRED.value -> ExpiredVehicleViewHolder(
                    ExpiredVehicleItemBinding.bind(view),
                    fragmentManager,
                    listener
            )
            else -> VehicleListViewHolder(
                    ActiveVehicleItemBinding.bind(view),
                    fragmentManager,
                    listener
            )
        }
    }

    /**
     * This mapping must stay in step with createViewHolder, because each binding's bind expects
     * the views of its own layout.
     */
    override fun getItemLayoutId(viewType: Int) =
            when (viewType) {
                VehicleType.VEHICLE_NO_DEVICE.value -> R.layout.item_vehicle_list_no_device
                VehicleType.VEHICLE_EXPIRED.value -> R.layout.item_vehicle_list_expired
                else -> R.layout.item_vehicle_list_active
            }

    /**
     * The order of checks matters: a vehicle with isGpsInstalled false and isExpired true gets the
     * no-device row. A null isGpsInstalled counts as installed, and a null isExpired counts as not
     * expired, so both lead to the active row.
     */
    override fun getItemViewType(position: Int) = getVehicleAt(position).run {
        when {
            isGpsInstalled == false -> VehicleType.VEHICLE_NO_DEVICE.value
            isExpired == true -> VehicleType.VEHICLE_EXPIRED.value
            else -> VehicleType.VEHICLE_ACTIVE.value
        }
    }

    override fun getPendingState(): Pair<ItemSorter<VehicleDataModel>, Boolean> {
        // A new VehicleDataSource is returned as the sorter on every call, paired with true.
        return Pair(VehicleDataSource(), true)
    }

    override fun createDiffCallback(): DiffUtil.ItemCallback<VehicleDataModel> {
        return VehicleDiffCallback()
    }

    class VehicleDiffCallback : DiffUtil.ItemCallback<VehicleDataModel>() {
        override fun areItemsTheSame(
            oldVehicle: VehicleDataModel,
            newVehicle: VehicleDataModel
        ): Boolean {
            // Rows count as the same item when their uniqueId matches, even if id or other fields
            // changed.
            return oldVehicle.uniqueId == newVehicle.uniqueId
        }

        override fun areContentsTheSame(
            oldVehicle: VehicleDataModel,
            newVehicle: VehicleDataModel
        ): Boolean {
            // Contents are compared with the model's equals, so the row rebinds whenever that
            // comparison finds a difference.
            return oldVehicle == newVehicle
        }
    }
}
