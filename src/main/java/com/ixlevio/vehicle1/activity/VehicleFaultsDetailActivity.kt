/*
 * Shows the active fault codes of the vehicle whose id comes from the intent. onCreate sets up the
 * view, fills in the vehicle number and starts observing the faults. Each result goes to
 * onFaultsResult, which either shows the empty state or fills the list. It also writes the fault
 * count back onto the vehicle held by VehicleFragmentDataManager. The binding and adapter exist
 * between onCreate and onDestroy, so every use goes through a null check.
 */
package com.ixlevio.vehicle1.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.vehicle1.model.VehicleDtcFaultsResponse
import app.data.Resource
import app.binding.ActivityFaultsBinding
import vehicle.manager.VehicleFragmentDataManager
import extensions.hide
import extensions.setVisible
import extensions.show
import faults.FaultsAdapter
import util.ToastUtils
import app.vehicle.details.VehicleDtcFaultSheetViewModel

class VehicleFaultsDetailActivity : BaseActivity() {

    private var binding: ActivityFaultsBinding? = null
    private val viewModel: VehicleDtcFaultSheetViewModel by viewModels()
    private var adapter: FaultsAdapter? = null

    private fun observeFaults() {
        // With no valid id, nothing is observed and the loading view is never shown.
        getVehicleIdFromIntent()?.let { vehicleId ->
            binding?.faultDataLoadingLl?.show()
            val faultsLiveData = viewModel.getVehicleFaults(vehicleId)
            // Observe only when nothing is observing this data yet
            if (!faultsLiveData.hasObservers()) {
                faultsLiveData.observe(this@VehicleFaultsDetailActivity) { result ->
                    onFaultsResult(result)
                }
            }
        }
    }

    private fun onFaultsResult(resource: Resource<VehicleDtcFaultsResponse>) {
        binding?.faultDataLoadingLl?.hide()

        // Data and error are handled separately, so a resource carrying both fills or empties the
        // list and then still shows the empty state and a toast.
        resource.data?.let {
            val faultList = it.faultList

            // A null success flag counts as neither failed nor empty, so it falls through to the
            // list branch. For example, success=true with an empty list shows the empty state,
            // while success=null with three faults shows three rows.
            val isFailResponse = (it.success == false)
            val isEmptyResponse = (it.success == true) && (faultList.isNullOrEmpty())

            if (isFailResponse || isEmptyResponse) {
                setEmptyState(true)
            } else {
                setEmptyState(false)
                // The layout manager is reset on every result, but the adapter is created once and
                // reused.
                setupRecyclerView()
                // The new count is stored on the vehicle object returned by the manager; a null
                // size is stored as 0.
                updateFaultCountInVehicle(resource.data?.faultList?.size)
                adapter?.setFaults(resource.data?.faultList)
            }
        }

        resource.error?.let {
            setEmptyState(true)
            ToastUtils.showToast(it.message)
        }
    }

    /**
     * A missing extra defaults to 0, so an id of 0 is treated the same as having no id.
     */
    private fun getVehicleIdFromIntent(): Long? =
        intent?.getLongExtra("vehicle_id", 0L)?.takeIf { it != 0L }

    private fun setupRecyclerView() {
        binding?.faultListRv?.layoutManager = LinearLayoutManager(this)
        if (adapter == null) adapter = FaultsAdapter()
        binding?.faultListRv?.adapter = adapter
    }

    private fun setDataInView() {
        // The lookup suspends until the activity is started, and the text is set only after the
        // async vehicle fetch completes.
        lifecycleScope.launchWhenStarted {
            getVehicleIdFromIntent()?.let { id ->
                binding?.vehicleNumberTv?.text =
                    VehicleFragmentDataManager.getInstance().getVehicleByIdAsync(id)
                        .await()?.vehicleNumber
            }
        }
    }

    private fun setEmptyState(isEmpty: Boolean) {
        binding?.faultListRv?.setVisible(!isEmpty)
        binding?.noDataTv?.setVisible(isEmpty)
    }

    private fun updateFaultCountInVehicle(faultCount: Int?) {
        lifecycleScope.launchWhenStarted {
            val vehicle =
                VehicleFragmentDataManager.getInstance()
                    .getVehicleByIdAsync(getVehicleIdFromIntent() ?: return@launchWhenStarted).await()
            vehicle?.dtcFaultCount = faultCount ?: 0
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFaultsBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        setupToolbar(getString(R.string.active_fault_codes), true)
        setDataInView()
        observeFaults()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing these lets late callbacks fall through their null checks instead of touching
        // views after destroy.
        binding = null
        adapter = null
    }

}
