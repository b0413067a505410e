/*
 * A screen for adding a vehicle: the user enters a name and number, picks an icon from a
 * horizontal list with dot indicators, and submits. initViews3 sets up the title, button and list;
 * if VehicleIconManager is not ready yet, it shows the loader and calls softInit, and the
 * "vehicle_icon_manager_initialised" TrackingEvent later runs initIcons again. On submit, the
 * number is validated and the view model is asked to create the vehicle. The result then either
 * assigns the vehicle to a device or navigates on, depending on the "entry_source" argument.
 * EventBus is registered in onCreateView and unregistered in onDestroyView, so events only arrive
 * while the binding exists.
 */
package com.ixlevio.documents.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.documents2.BaseDocumentFragment
import com.ixlevio.R
import com.ixlevio.documents.models.AddVehicleRequest
import com.ixlevio.documents.models.DocumentSearch
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import com.ixlevio.vehicle1.viewModels.VehicleIconDetailsActivityViewModel
import databinding.AddVehicleBinding
import devices.DeviceEvent
import app.documents.DocumentTypeLabels
import utils.ActionBarUtils
import extensions.registerEventBus
import extensions.setVisible
import kotlinx.coroutines.launch
import extensions.unregisterEventBus
import app.vehicle.icons.VehicleIconAdapter
import events.IconSelectedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.ToastUtils
import events.TrackingEvent
import vehicle.manager.VehicleFragmentDataManager
import app.vehicleicon.VehicleIconManager
import app.document.viewmodel.AddVehicleViewModel

/**
 * Reads all its input from the fragment arguments ("entity_value", "entity_type", "cta_text",
 * "entry_source", "device_id", "device_number"); requireArguments throws if the fragment was
 * created without a Bundle.
 */
class AddVehicleFragment : BaseDocumentFragment() {

    lateinit var binding: AddVehicleBinding

    private val viewModel: AddVehicleViewModel by viewModels()

    /**
     * Null until initIcons picks the first icon, then replaced by IconSelectedEvent; its iconKind
     * goes into the request, and is null if no icon was ever set.
     */
    private var selectedIcon: VehicleIconDetail? = null

    /**
     * Runs through lifecycleScope, so the change happens on the main dispatcher and is dropped
     * once the fragment's lifecycle is destroyed.
     */
    private fun showHideLoader(status: Boolean) {
        lifecycleScope.launch {
            binding.progressView.llLoader.setVisible(status)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = AddVehicleBinding.inflate(inflater)
        registerEventBus(this)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus(this)
    }

    /**
     * Delivered on the main thread because of ThreadMode.MAIN, so writing selectedIcon here does
     * not race the click handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBackgroundThread(selectIconEventBus: IconSelectedEvent) {
        if (selectIconEventBus.message == "icon_selected_event") {
            // The payload must be an Int; any other type throws ClassCastException, and a position
            // outside allIconsCopy throws on the lookup.
            val iconPosition: Int = selectIconEventBus.`object` as Int
            // set selected icon with details
            selectedIcon = VehicleIconManager.getInstance().allIconsCopy[iconPosition]
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveVehicleIconAndDetails(vehicleIconEvent: TrackingEvent) {
        // Completes the deferred path in initIcons: after softInit finishes, this event builds the
        // list and dots.
        if (vehicleIconEvent.message == "vehicle_icon_manager_initialised") {
            initIcons()
        }
    }

    override fun initViews3() {
        setupTitle()
        setupCtaText()
        setupClickListener()
        // Prefills the name field; a missing "entity_value" leaves the field empty.
        binding.etVehicleName.setText(requireArguments().getString("entity_value"))
        initIcons()
    }

    override fun getScreenTitle() = "Document Add Vehicle Fragment"


    private fun addDotIndicators() {
        val size = VehicleIconManager.getInstance().allIconsCopy.size
        // The loop starts at 1, so it adds one dot fewer than there are icons; for example, 5
        // icons give 4 dots, indices 0 to 3.
        for (i in 1 until size) {
            // The throwaway RelativeLayout only supplies layout params, since attachToRoot is
            // false; the view is attached by addView below.
            val dotsView = layoutInflater.inflate(R.layout.layout_vehicle_icon_dots,
                    RelativeLayout(requireContext()),
                    false)
            dotsView.findViewById<ImageView>(R.id.vehicle_icon_dots_iv)
                    .setImageResource(R.drawable.bg_shape_dot_gray)
            binding.iconLayout.layoutVehicleIconDots.addView(dotsView)
        }
        selectDot(0)
    }

    private fun observeAssignResult(searchModel: DocumentSearch) {
        // If the id is null, the let block is skipped and nothing is observed or assigned.
        searchModel.id?.toInt()
                ?.let { documentId ->
                    val liveData = viewModel
                            .getDeviceLiveData(requireArguments().getInt("device_id"), documentId)
                    // observe only when nobody is observing yet
                    if (!liveData.hasObservers()) {
                        // On success it shows a toast, posts "notify_refresh_device_list", then
                        // pops back to and including deviceVehicleSearchFragment; if that
                        // destination is not on the back stack, it finishes the activity.
                        liveData.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                                if (it.data != null) {
                                    ToastUtils.showToast(
                                            getString(
                                                    R.string.assign_success_text,
                                                    requireArguments().getString("device_number")
                                                            .toString(), searchModel.valuePoint1
                                            )
                                    )
                                    // sending event to refresh device list
                                    EventBus.getDefault()
                                            .post(DeviceEvent("notify_refresh_device_list", null))
                                    if (!findNavController().popBackStack(R.id
                                                    .deviceVehicleSearchFragment, true)) {
                                        requireActivity().finish()
                                    }
                                }

                            })
                    }
                }
    }

    /**
     * Highlights the dot at pos and greys out all others.
     */
    private fun selectDot(pos: Int) {

        // Resets every dot to grey first, so only one dot stays teal after each call.
        val count: Int = binding.iconLayout.layoutVehicleIconDots.childCount
        for (i in 0 until count) {
            val imageView = binding.iconLayout.layoutVehicleIconDots.getChildAt(i)
                    .findViewById<ImageView>(R.id.vehicle_icon_dots_iv)
            imageView.setImageResource(R.drawable.bg_shape_dot_gray)
        }
        // getChildAt returns null for a position outside the children (for example -1), and the
        // safe calls then leave every dot grey.
        binding.iconLayout.layoutVehicleIconDots.getChildAt(pos)
                ?.findViewById<ImageView>(R.id.vehicle_icon_dots_iv)
                ?.setImageResource(R.drawable.bg_shape_dot_teal)
        binding.iconLayout.layoutVehicleIconDots.getChildAt(pos)
                ?.findViewById<ImageView>(R.id.vehicle_icon_dots_iv)?.drawable?.let {
                    // Tints only the highlighted drawable, after its teal image is set.
                    ActionBarUtils.applyTint(it)
                }
    }

    private fun setupIconList() {
        val layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.iconLayout.rvVehicleIcons.layoutManager = layoutManager

        binding.iconLayout.rvVehicleIcons.adapter = VehicleIconAdapter(
                VehicleIconManager.getInstance().allIconsCopy,
                0,
                VehicleIconDetailsActivityViewModel.AdapterType.VEHICLE_ICON
        )
        // checks for changes in scroll position in recyclerview and
        // highlights dots indicating index of icon is ahead or behind currently
        // in visible position.
        addScrollListener(layoutManager)
    }

    private fun initIcons() {
        val iconManager = VehicleIconManager
        // Called both from initViews3 and from the initialisation event; which branch runs depends
        // on whether the manager is ready at that moment.
        if (iconManager.getInstance().isInitialised()) {
            showHideLoader(false)
            // The first icon is the default selection; an empty allIconsCopy would throw here.
            selectedIcon = iconManager.getInstance().allIconsCopy[0]
            setupIconList()
            addDotIndicators()
        } else {
            showHideLoader(true)
            iconManager.getInstance().softInit()
        }
    }

    private fun navigateAfterAdd(searchModel: DocumentSearch) {
        val heading = DocumentTypeLabels.getDocumentTypeName(
                requireArguments().getString("entity_type")
        )
        // entity_added is used as the format string and given three arguments: the type heading,
        // the typed vehicle name, and the same resource string again.
        val message = String.format(
                getString(R.string.entity_added),
                heading,
                binding.etVehicleName.text,
                getString(R.string.entity_added)
        )
        ToastUtils.showToast(message)
        val bundle = Bundle()
        bundle.putString("entity_type", requireArguments().getString("entity_type"))
        bundle.putString("entity_id", searchModel.id.toString())
        bundle.putString("entity_value", searchModel.valuePoint1)
        bundle.putString("entity_heading", heading)
        // Tells the next screen that it was reached by adding a new entity, whatever source
        // brought the user here.
        bundle.putString("entry_source", "add_new_entity")

        val curr = requireArguments().getString("entry_source")

            // The incoming "entry_source" picks the destination. The two service sources go to the
            // service-record or schedule screens and return early. Any other value, including
            // null, goes to the document template list.
            when (curr) {
                "SOURCE_SERVICE_RECORD_VEHICLE" -> {
                    navigateTo(
                            com.ixlevio.R.id.action_addVehicleFragment_to_addServiceRecordFragment
                            , bundle
                    )
                    return
                }

                "SOURCE_SERVICE_SCHEDULE_VEHICLE" -> {
                    navigateTo(
                            com.ixlevio.R.id.action_addVehicleFragment_to_addScheduleSelectServiceFragment
                            , bundle
                    )
                    return
                }

                else -> {
                    navigateTo(
                            R.id.action_addVehicleFragment_to_documentTemplateListFragment,
                            bundle
                    )
                }
            }


    }

    private fun setupCtaText() {
        // The button keeps its layout text unless a non-empty "cta_text" is passed.
        if (!requireArguments().getString("cta_text").isNullOrEmpty()) {
            binding.addEntityButton.text = requireArguments().getString("cta_text")
        }
    }

    private fun setupClickListener() {
        binding.addEntityButton.setOnClickListener {
            // The text from etVehicleNumber is validated. Nothing is sent and no loader is shown
            // when it fails.
            if (viewModel.validateVehicleNumber(binding.etVehicleNumber.text.toString())) {
                showHideLoader(true)
                // A missing "entity_type" is sent as an empty string rather than null.
                val liveData = viewModel
                        .searchDocuments(
                                requireArguments().getString(
                                        "entity_type", ""
                                ), AddVehicleRequest(
                                binding.etVehicleName.text.toString(),
                                binding.etVehicleNumber.text.toString(),
                                selectedIcon?.iconKind

                        )
                        )
                // observe only when nobody is observing yet
                if (!liveData.hasObservers()) {
                    // The observer is tied to viewLifecycleOwner, so a response that arrives after
                    // the view is destroyed is not delivered.
                    liveData.observe(viewLifecycleOwner, androidx.lifecycle.Observer { response ->
                            response.data?.let {
                                lifecycleScope.launch {
                                    showHideLoader(false)
                                    // Fetches the new vehicle's details by id so that the vehicle
                                    // data manager has the added vehicle.
                                    VehicleFragmentDataManager.getInstance()
                                            .fetchSingleVehicleDetail(it.id.toString())
                                    // Only "source_device_select_vehicle" leads to device
                                    // assignment; every other source navigates via
                                    // navigateAfterAdd.
                                    if (requireArguments().getString("entry_source") == "source_device_select_vehicle") {
                                        observeAssignResult(it)
                                    } else {
                                        navigateAfterAdd(it)
                                    }
                                }
                            }

                            // Handled separately from data, so a response carrying both would run
                            // both blocks; the loader is hidden either way.
                            response.error?.let {
                                showHideLoader(false)
                                ToastUtils.showToast(it.message)
                            }
                        })
                }
            }
        }
    }

    private fun setupTitle() {
        setActivityTitle(
                DocumentTypeLabels.getDocumentTypeDetails(
                        requireArguments().getString("entity_type")
                )
        )
    }

    /**
     * Dots are updated only when the scroll state changes, not on every scrolled pixel.
     */
    private fun addScrollListener(layoutManager: LinearLayoutManager) {
        binding.iconLayout.rvVehicleIcons.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollHorizontally(-1) is true when the list is not at its left edge. The dot
                // then goes to the last visible position minus one; for example, with last visible
                // item 3, dot 2 is lit. At the start, dot 0 is lit.
                if (recyclerView.canScrollHorizontally(-1)) {
                    // scrolling behind
                    selectDot(layoutManager.findLastVisibleItemPosition() - 1)
                } else {
                    // reached start
                    selectDot(0)
                }
            }

            // Left empty, since onScrollStateChanged handles all dot updates.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }
        })
    }

    companion object
}
