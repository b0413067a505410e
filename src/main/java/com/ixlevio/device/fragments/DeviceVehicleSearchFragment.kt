/*
 * Lists device summaries from the view model, lets the user filter them and pick one, then
 * confirms assigning that vehicle to the device named by the "device_id" and "device_number"
 * arguments. Once a non-null list arrives, the adapter is built first, then the search controller,
 * then the search view is bound to it. Adapter callbacks enable the assign button or swap the list
 * for an add-vehicle row that navigates to the add screen. A confirmed assignment shows a toast;
 * on success it also posts a refresh event and goes back.
 */
package com.ixlevio.device.fragments

import device.search.DeviceVehicleSearchAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.DeviceVehicleSearchBinding
import org.greenrobot.eventbus.EventBus
import com.ixlevio.R
import com.ixlevio.common.base.BaseNavigationFragment
import com.ixlevio.common.controller.SearchController
import dialogs.ConfirmDialog
import dialogs.ConfirmListener
import devices.DeviceEvent
import extensions.capitalizeFirst
import extensions.hide
import extensions.setButtonEnabled
import extensions.setVisible
import kotlinx.coroutines.launch
import model.DeviceSummary
import util.ToastUtils
import app.devices.viewmodel.DeviceSummaryViewModel

class DeviceVehicleSearchFragment : BaseNavigationFragment() {

    /**
     * Nullable so they can be dropped in onDestroyView; binding calls use safe calls, so after
     * that they do nothing.
     */
    private var binding: DeviceVehicleSearchBinding? = null
    private var searchController: SearchController<DeviceSummary>? = null
    private var adapter: DeviceVehicleSearchAdapter? = null

    /**
     * viewModels() scopes the view model to this fragment, so it outlives view recreation.
     */
    private val viewModel: DeviceSummaryViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DeviceVehicleSearchBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        searchController = null
        adapter = null
    }

    /**
     * Assign starts disabled with no listener; buttonEnableListener from the adapter later enables
     * it with assignClickListener when an item is selected.
     */
    override fun initViews3() {
        setActivityTitle(getString(R.string.select_vehicle))
        binding?.bottomBar?.assign?.setButtonEnabled(false, null)
        observeVehicles()
        binding?.bottomBar?.cancel?.text = getString(R.string.cancel_text)
        binding?.bottomBar?.assign?.isAllCaps = false
        binding?.bottomBar?.assign?.text = getString(R.string.assign).capitalizeFirst()
        binding?.bottomBar?.cancel?.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun observeVehicles() {
        val deviceList = viewModel.getDeviceList()
        val owner = viewLifecycleOwner
        // Only attach an observer if none is attached yet
        if (!deviceList.hasObservers()) {
            // Tied to viewLifecycleOwner, so the observer goes away with the view. A result with
            // null data leaves the loader visible and builds nothing, while each non-null emission
            // rebuilds the adapter and makes a new search controller.
            deviceList.observe(owner) {
                val list = it.data
                if (list != null) {
                    binding?.loaderLl?.hide()
                    setupVehicleList(list)
                    // Order matters: the search callback uses the adapter, and setupSearchView
                    // binds nothing while searchController is still null.
                    setupSearchController()
                    setupSearchView()
                }
            }
        }
    }

    private fun setupSearchView() {
        binding?.searchView?.let { searchController?.bindSearchView(it) }
        searchController?.setSearchHint(getString(R.string.search_vehicle_hint))
    }

    private fun setupVehicleList(list: List<DeviceSummary>) {
        adapter = DeviceVehicleSearchAdapter(
            portableDeviceVehicleList = list,
            addNewVehicleListener = { isVisible, vehicleNumber ->
                setAddNewVehicleView(isVisible, vehicleNumber)
            },
            buttonEnableListener = { isItemSelected ->
                binding?.bottomBar?.assign?.setButtonEnabled(
                    isItemSelected,
                    assignClickListener
                )
            }
        )
        binding?.recyclerView?.layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL,
            false
        )
        binding?.recyclerView?.adapter = adapter
    }

    private fun setAddNewVehicleView(show: Boolean, vehicleNumber: String) {
        // Runs on lifecycleScope, so the view changes happen on the main thread.
        lifecycleScope.launch {
            binding?.addVehicleLayout?.container?.setVisible(show)
            binding?.recyclerView?.setVisible(!show)
            // Hiding only toggles visibility; the title, hint text and click listener from the
            // last show stay in place.
            if (show) {
                binding?.addVehicleLayout?.title?.text = vehicleNumber
                binding?.addVehicleLayout?.hint?.text = getString(R.string.taptoadd_vehicle)
                setAddVehicleClick(vehicleNumber)
            }
        }
    }

    private fun setAddVehicleClick(vehicleNumber: String) {
        // Each call replaces the listener, so a tap uses only the latest vehicleNumber. The search
        // is cleared before navigating away.
        binding?.addVehicleLayout?.hint?.setOnClickListener {
            searchController?.clearSearch()
            val bundle = Bundle()
            bundle.apply {
                putString("entity_value", vehicleNumber)
                putString("entity_type", "vehicle")
                putString("entry_source", "source_device_select_vehicle")
                // requireArguments throws if the fragment has no arguments; getInt gives 0 when
                // "device_id" is absent.
                putInt("device_id", requireArguments().getInt("device_id"))
                putString(
                    "device_number",
                    requireArguments().getString(
                        "device_number"
                    )
                )
                putString("cta_text", getString(R.string.add_assign_vehicle))
            }
            navigateTo(R.id.action_deviceVehicleSearchFragment_to_addVehicleFragment, bundle)
        }
    }

    private fun setupSearchController() {
        searchController = SearchController { query ->
            if (query != null) {
                adapter?.setSearchEnabled(true)
                adapter?.searchItems(query)
            }
        }
        // The non-null assertion holds because searchController was assigned just above.
        viewLifecycleOwner.lifecycle.addObserver(searchController!!)
    }

    private val assignClickListener: View.OnClickListener = View.OnClickListener {
        // Does nothing when the adapter reports no selected item.
        adapter?.getSelectedItem()?.let {
            showAssignDialog(it)
        }
    }

    private fun showAssignDialog(device: DeviceSummary) {
        ConfirmDialog(
            context = requireContext(),
            title = "",
            message = getString(R.string.assign_dialog_text),
            confirmButtonText = getString(R.string.assign),
            cancelButtonText = getString(R.string.cancel_text).capitalizeFirst(),
            confirmListener = object : ConfirmListener {
                override fun onConfirm() {
                    assignVehicle(device)
                }

                // Cancelling only dismisses; no state changes.
                override fun onCancel() {
                }
            }
        )
    }

    private fun assignVehicle(device: DeviceSummary) {
        // A summary with a null vehicleId is skipped without any message.
        device.vehicleId?.toInt()?.let { vehicleId ->
            val assignResult =
                viewModel.getDeviceStatusRange(requireArguments().getInt("device_id"), vehicleId)
            val owner = viewLifecycleOwner
            // Only attach an observer if none is attached yet
            if (!assignResult.hasObservers()) {
                assignResult.observe(owner) {
                    // Only an explicit true counts as success; null data, or a null or false
                    // success flag, goes to the error branch.
                    if (it.data?.success == true) {
                        ToastUtils.showToast(
                            getString(
                                R.string.assign_success_text,
                                requireArguments().getString("device_number").toString(),
                                device.vehicleNumber
                            )
                        )
                        // Subscribers to DeviceEvent can reload the device list before this screen
                        // pops back.
                        EventBus.getDefault().post(DeviceEvent("notify_refresh_device_list", null))
                        requireActivity().onBackPressed()
                    } else {
                        ToastUtils.showToast(
                            when {
                                // With no data, the toast shows the error's message, which may
                                // itself be null; otherwise it shows the response message or a
                                // generic error string.
                                it.data == null -> {
                                    it.error?.message
                                }
                                else -> {
                                    it.data?.message ?: getString(R.string.error_something_went_wrong)
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * A fixed name, not the localized title set in initViews3.
     */
    override fun getScreenTitle(): String {
        return "Device Vehicle Search Fragment"
    }
}
