/*
 * Binds a LocationFragmentViewModel's LiveData to this tab's views and its Google map.
 * onViewCreated reads the vehicle id from the activity's intent, builds the view model for that
 * id, wires the observers and controls, then asks for the map asynchronously. Work that needs the
 * map (drawPolyline, recenter) returns early until onMapReady sets googleMap, and onMapReady runs
 * both so data that arrived first is still shown. onStart starts the view model's recurring fetch
 * and onStop stops it. Helper actions reach the map, marker and polyline through the public
 * getters and setters.
 */
package com.ixlevio.vehicle1.location.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.analytics.ScreenEventLogger
import app.binding.LocationFragmentBinding
import app.vehicle.expired.TodayReportView
import com.ixlevio.common.base.MapProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.ixlevio.R
import com.ixlevio.vehicle1.activity.VehicleFaultsDetailActivity
import com.ixlevio.vehicle1.controllers.DriverConsignerController
import com.ixlevio.vehicle1.controllers.VehicleControlController
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import com.ixlevio.vehicle1.passbook.PassbookController
import com.ixlevio.vt.liveStream.activity.VtLiveStreamActivity
import datetime.BaseDataManager2
import extensions.hide
import extensions.setVisible
import extensions.show
import kotlinx.coroutines.launch
import utils.MapUtils
import vehicle.manager.VehicleFragmentDataManager

/**
 * The live view tab of the vehicle detail screen: the vehicle's status, place and last update (polled
 * and streamed by LocationFragmentViewModel), its map, quick actions, today's report, lock control, driver and
 * today's passbook; once the map is ready, its settings overlay. The vehicle id comes with the
 * screen's intent, keyed by this tab's name.
 */
class LocationFragment : Fragment(), OnMapReadyCallback, MapProvider {

    /**
     * Set in onCreateView and cleared in onDestroyView; getLocationFragmentBinding throws outside
     * that span.
     */
    private var binding: LocationFragmentBinding? = null
    /**
     * Created in onViewCreated, which runs before onStart and onStop use it.
     */
    private lateinit var viewModel: LocationFragmentViewModel
    /**
     * Null until onViewCreated, then -1 when the intent carries no id.
     */
    private var vehicleId: Long? = null
    private val mapUtils = MapUtils()
    /**
     * Null until onMapReady; getGoogleMap throws before then.
     */
    private var googleMap: GoogleMap? = null
    /**
     * The current route line and its start marker, set through the setters and removed before each
     * redraw so lines don't stack.
     */
    private var vehiclePolyline: Polyline? = null
    private var startMarker: Marker? = null
    /**
     * Created on the first recenter that has a known position, and moved after that.
     */
    private var vehicleMarker: Marker? = null
    /**
     * The last views added to the collapsable sheet, kept so the next emission replaces them
     * instead of adding duplicates.
     */
    private var ctaView: View? = null
    private var todayReportView: View? = null
    private var passbookController: PassbookController? = null
    /**
     * Set when the fragment is created and by markLiveViewStart; trackLiveViewDuration measures
     * from it.
     */
    private var liveViewStart = System.currentTimeMillis()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached here; the fragment manager attaches the returned root.
        return LocationFragmentBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val id = requireActivity().intent.getLongExtra(VEHICLE_ID_KEY, -1L)
        vehicleId = id
        // The factory passes the vehicle id to the view model's constructor; if this fragment
        // already has one, ViewModelProvider returns it without calling the factory.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = LocationFragmentViewModel(id) as T
        })[LocationFragmentViewModel::class.java]
        // Reassigned on every view creation, because the view model can outlive a previous view.
        viewModel.handler = Handler(Looper.getMainLooper())
        viewModel.context = requireContext()
        viewModel.resources = resources
        observeViewModel()
        addControls(id)
        (childFragmentManager.findFragmentById(R.id.map_fragment) as? SupportMapFragment)?.getMapAsync(this)
        getLocationFragmentBinding().recenterFab.setOnClickListener { recenter() }
        // The fault-code badge opens the vehicle's fault codes, the camera icon its live stream.
        getLocationFragmentBinding().faultCountLayout.root.setOnClickListener {
            startActivity(Intent(requireContext(), VehicleFaultsDetailActivity::class.java).putExtra("vehicle_id", id))
        }
        getLocationFragmentBinding().vtLiveStreamIv.setOnClickListener {
            startActivity(Intent(requireContext(), VtLiveStreamActivity::class.java).putExtra("vehicle_id", id))
        }
        // Runs in the view's lifecycle scope, so it is cancelled when the view is destroyed; its
        // result is not used here.
        viewLifecycleOwner.lifecycleScope.launch {
            VehicleFragmentDataManager.getInstance().fetchSingleVehicleDetail(id.toString())
        }
    }

    private fun observeViewModel() {
        val binding = getLocationFragmentBinding()
        val owner = viewLifecycleOwner
        // Every observer uses viewLifecycleOwner, so it stops with the view and is not doubled
        // when the view is recreated.
        viewModel.motionStatusText.observe(owner) { binding.tvMotionStatusLive.text = it }
        viewModel.motionStatusTextColor.observe(owner) { binding.tvMotionStatusLive.setTextColor(it) }
        viewModel.sinceMotionTimeLiveData.observe(owner) {
            binding.tvSinceTime.text = it
            // An empty since-time hides the whole row.
            binding.sinceTimeViewGroup.setVisible(it.isNotEmpty())
        }
        viewModel.lastUpdatedAt.observe(owner) { binding.tvLastUpdated.text = it }
        viewModel.currentLocationText.observe(owner) { binding.tvCurrentLocation.text = it }
        viewModel.liveStreamLiveData.observe(owner) { binding.vtLiveStreamIv.setVisible(it) }
        viewModel.isVehicleDetailInProgress.observe(owner) { binding.progressBar.setVisible(it) }
        viewModel.dtcFaultCountLiveData.observe(owner) { count ->
            binding.faultCountLayout.root.setVisible((count ?: 0) > 0)
            binding.faultCountLayout.faultCountTv.text = getString(R.string.dtc_fault_count, count ?: 0)
        }
        viewModel.lastTollInfo.observe(owner) { toll ->
            val name = toll?.lastTransactionInfo?.tollName
            // The row shows only when a toll name exists.
            binding.lastTollLayout.root.setVisible(name != null)
            binding.lastTollLayout.lastTollTv.text = getString(R.string.last_toll_crossed, name ?: "")
        }
        viewModel.lastOneHourReportLiveData.observe(owner) { report ->
            binding.layoutLiveViewBottomsheet.layoutLastOneHourReport.lastOneHourReportTv.text =
                getString(R.string.last_one_hour_report, report.distance?.valueUptoOneDecimalWithUnit ?: "")
        }
        viewModel.singleVehicleCallThrowable.observe(owner) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }
        viewModel.vehicleCTA.observe(owner) { vehicle ->
            vehicle ?: return@observe
            val collapsable = binding.layoutLiveViewBottomsheet.collapsableView
            // The previous view is removed first, and the new one goes in at index 0, so the
            // actions stay at the top of the sheet.
            ctaView?.let { collapsable.removeView(it) }
            ctaView = VehicleDetailCTAViewController(vehicle).build(requireActivity()).root
            collapsable.addView(ctaView, 0)
        }
        viewModel.todayReport.observe(owner) { report ->
            val collapsable = binding.layoutLiveViewBottomsheet.collapsableView
            // A null report removes the old view and adds none.
            todayReportView?.let { collapsable.removeView(it) }
            todayReportView = report?.let { TodayReportView(it).createView(layoutInflater, resources) }
            todayReportView?.let { collapsable.addView(it) }
        }
        viewModel.vehicleIconLiveData.observe(owner) { icon ->
            icon ?: return@observe
            // Launched in the view's lifecycle scope, so the action is cancelled if the view goes
            // away.
            owner.lifecycleScope.launch { SetVehicleIconAction(this@LocationFragment, icon)() }
        }
        // Any new position moves the camera and the marker.
        viewModel.currentLatLng.observe(owner) { recenter() }
        viewModel.markerPosLatLngLiveData.observe(owner) { latLng ->
            latLng ?: return@observe
            // Does nothing before the first recenter has created the marker.
            vehicleMarker?.position = latLng
        }
        viewModel.getVehiclePolylineData().observe(owner) { resource ->
            viewModel.polylineList = resource.data
            drawPolyline()
        }
    }

    /** The lock control, the driver and duty, and today's passbook, below the quick actions. */
    private fun addControls(id: Long) {
        val sheet = getLocationFragmentBinding().layoutLiveViewBottomsheet
        val lifecycle = viewLifecycleOwner.lifecycle
        // Each controller joins the view's lifecycle, so it is torn down with the view; the
        // vehicle control and driver views go after whatever the sheet already holds.
        VehicleControlController(layoutInflater, LocationFragmentBannerListener(this)).also {
            sheet.collapsableView.addView(it.getRootView())
            lifecycle.addObserver(it)
            it.setVehicleId(id)
        }
        DriverConsignerController(layoutInflater).also {
            sheet.collapsableView.addView(it.rootView)
            lifecycle.addObserver(it)
            it.loadVehicleData(id)
        }
        passbookController = PassbookController(
            id, sheet.layoutItemVehiclePassbook, PassbookController.PassbookType.LIVE_DATA, null
        ).also {
            lifecycle.addObserver(it)
            val today = BaseDataManager2().getTodayTs()
            // Starts the passbook with the two bounds BaseDataManager2 gives for today.
            it.onVisibilityChanged(true, today.firstParam, today.secondParam)
        }
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        // Skips a second settings overlay if the child fragment manager already holds one, for
        // example after the view is recreated.
        if (childFragmentManager.findFragmentById(R.id.map_config_container) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.map_config_container, MapConfigFragment.newInstance(showVehicleNumber = true)).commit()
        }
        // Draws what arrived before the map existed.
        drawPolyline()
        recenter()
    }

    override fun getMap(): GoogleMap? = googleMap

    private fun drawPolyline() {
        // Before the map is ready this does nothing; onMapReady calls it again.
        googleMap ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            // Removes the line and start marker last handed to the setters before the action draws
            // anew.
            vehiclePolyline?.remove()
            startMarker?.remove()
            DrawPolylineAction(viewModel.polylineList, this@LocationFragment)()
        }
    }

    /** Moves the camera, and the vehicle's marker, to its latest position. */
    private fun recenter() {
        val map = googleMap ?: return
        val latLng = viewModel.currentLatLng.value ?: return
        // The first call adds the marker and later calls only move it.
        if (vehicleMarker == null) vehicleMarker = mapUtils.addMarker(latLng, map) else vehicleMarker?.position = latLng
        // The view model keeps the same marker reference.
        viewModel.vehicleMarker = vehicleMarker
        // Zoom level 15, animated.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
    }

    override fun onStart() {
        super.onStart()
        viewModel.startFetchingVehicleDetailsRecurringJob()
    }

    override fun onStop() {
        // Stops the recurring fetch before the fragment stops, paired with the start in onStart.
        viewModel.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        // Drops the views; getLocationFragmentBinding throws after this.
        binding = null
        super.onDestroyView()
    }

    fun onRestartLive() = viewModel.onRestart()

    fun markLiveViewStart() {
        liveViewStart = System.currentTimeMillis()
    }

    /** Logs how long the live view was shown since it was last entered. */
    fun trackLiveViewDuration() {
        // Logs elapsed milliseconds as text: a start at 1000 and a call at 61000 log "60000".
        ScreenEventLogger.logScreen("live_view_time_spent", (System.currentTimeMillis() - liveViewStart).toString())
    }

    /** Scrolls the bottom sheet down to the passbook. */
    fun expandBottomSheet() {
        val sheet = getLocationFragmentBinding().layoutLiveViewBottomsheet
        // Scrolls to the passbook's top offset inside the scroll view's content.
        sheet.bottomSheetScrollview.smoothScrollTo(0, sheet.layoutItemVehiclePassbook.root.top)
    }

    fun getLocationFragmentBinding(): LocationFragmentBinding = binding!!

    fun getVehicleId(): Long? = vehicleId

    fun getMapUtils(): MapUtils = mapUtils

    fun getGoogleMap(): GoogleMap = googleMap!!

    fun setVehiclePolyline(polyline: Polyline?) {
        vehiclePolyline = polyline
    }

    fun setStartMarker(marker: Marker?) {
        startMarker = marker
    }

    fun updateVehicleIconAction(vehicleIconDetail: VehicleIconDetail) {
        // A no-op without a marker; a missing orientation counts as 0.
        vehicleMarker?.let { mapUtils.updateMarker(it, vehicleIconDetail, 0f, viewModel.orientationLiveData.value ?: 0f) }
    }

    fun showMessageBannerAction() = getLocationFragmentBinding().tvMsgBanner.show()

    fun hideMessageBannerAction() = getLocationFragmentBinding().tvMsgBanner.hide()

    companion object {
        /** The intent extra of the vehicle id: the detail screen keys it by the tab's name. */
        const val VEHICLE_ID_KEY = "location_fragment"

        // Takes no arguments because the vehicle id comes from the activity's intent.
        fun newInstance() = LocationFragment()
    }
}
