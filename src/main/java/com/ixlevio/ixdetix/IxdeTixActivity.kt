/*
 * Shows all vehicles on a Google map as clustered markers, with a search box that jumps to one
 * vehicle. onCreate observes the view model and fires the open-search event; when that event is
 * true the map fragment is looked up and getMapAsync is called. onMapReady stores the map and a
 * new cluster manager in the view model, wires the click listeners, then starts observing the
 * vehicle list. Each non-empty list places the locations, rebuilds the marker renderer, adds
 * cluster items and sets up search. EventBus messages reset the map or refetch vehicles, and map
 * touches or Back close the config fragment's FAB menu.
 */
package com.ixlevio.ixdetix

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.widget.AdapterView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.cluster.VehicleClusterItem
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.ixlevio.R
import com.ixlevio.common.base.AnalyticsTracker
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.common.base.MapProvider
import com.ixlevio.common.widget.TouchSupportMapFragment
import com.ixlevio.initlializer.notify.VehicleManagerNotifier
import com.ixlevio.vehicle1.location.fragment.MapConfigFragment
import databinding.AllVehicleMapBinding
import app.di.AppComponentHolder
import extensions.hide
import extensions.registerEventBus
import extensions.setVisible
import extensions.show
import extensions.unregisterEventBus
import com.google.maps.android.clustering.ClusterManager
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import search.VehicleSearchAdapter
import utils.KeyboardHelper
import utils.MapUtils
import app.ixdetix.IxdeTixViewModel
import vehiclemap.MarkerSource

class IxdeTixActivity : BaseActivity(), OnMapReadyCallback, MapProvider, AnalyticsTracker {
    private lateinit var binding: AllVehicleMapBinding
    private var mapFragment: TouchSupportMapFragment? = null
    private var mapConfigFragment: MapConfigFragment? = null
    private val viewModel: IxdeTixViewModel by viewModels()

    /**
     * Does nothing while the view model's clusterManager is null, which is the case until
     * onMapReady has run. A new MarkerSource is built on each call and set as the renderer before
     * the items are added.
     */
    private fun addVehicleMarkers(data: List<VehicleClusterItem>, mapUtils: MapUtils) {
        viewModel.clusterManager?.let { clusterManager ->
            val markerSource = MarkerSource(baseContext, viewModel.googleMap, mapUtils, clusterManager)
            viewModel.markerSource = markerSource
            clusterManager.renderer = markerSource
            clusterManager.addItems(data)
        }
    }

    /**
     * The close icon is visible only while the field has text, so clearing the field hides it
     * again.
     */
    private val searchTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            binding.etSearch.isCursorVisible = true
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (s.isNotEmpty()) binding.ivSearchClose.show() else binding.ivSearchClose.hide()
        }

        override fun afterTextChanged(s: Editable) {}
    }

    private fun initSearchView() {
        binding.cvSearchArea.show()
        val searchAdapter = VehicleSearchAdapter(baseContext)
        with(binding.etSearch) {
            setAdapter(searchAdapter)
            addTextChangedListener(searchTextWatcher)
            // Picking a result stores it and moves to it, then locks the field: it is disabled,
            // the cursor is hidden and the keyboard is closed. Only the ivSearch icon, shown here,
            // re-enables the field.
            onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                val selectedVehicle = searchAdapter.getItem(position)
                viewModel.selectedVehicle = selectedVehicle
                viewModel.moveToSelectedVehicle()
                setText(selectedVehicle.vehicleNumber)
                // Puts the cursor after the last character, so an 8-character vehicle number gives
                // selection 8.
                setSelection(selectedVehicle.vehicleNumber.length)
                binding.ivSearch.show()
                binding.ivSearchClose.hide()
                isEnabled = false
                isCursorVisible = false
                KeyboardHelper.hideKeyboard(this, baseContext)
            }
            isCursorVisible = false
            setOnClickListener {
                this.isCursorVisible = true
                this.showDropDown()
            }
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    isCursorVisible = true
                    this.showDropDown()
                }
            }
        }
        // Clears the text and the selection but leaves the field enabled, unlike the ivSearch
        // click below.
        binding.ivSearchClose.setOnClickListener {
            binding.etSearch.setText("")
            viewModel.selectedVehicle = null
        }
        binding.ivSearch.setOnClickListener {
            binding.etSearch.isEnabled = true
            binding.etSearch.setText("")
            viewModel.selectedVehicle = null
            binding.ivSearch.hide()
        }
    }

    /**
     * The hasObservers check matters because onMapReady can run more than once, since every true
     * open-search event calls getMapAsync. Without it, each run would add another observer, and
     * every list update would add markers and set up search again for each observer.
     */
    private fun observeAllVehicles() {
        viewModel.vehicleList.also { liveData ->
            if (!liveData.hasObservers()) {
                liveData.observe(this, { updatedList ->
                    if (!updatedList.isNullOrEmpty()) {
                        // Null or empty lists are ignored, and the work waits until the activity
                        // is started. moveToSelectedVehicle runs last, so a selection kept in the
                        // view model is applied again after the markers are rebuilt.
                        lifecycleScope.launchWhenStarted {
                            viewModel.setVehicleLocationOnMap(updatedList)
                            addVehicleMarkers(updatedList, viewModel.mapUtils)
                            initSearchView()
                            viewModel.moveToSelectedVehicle()
                        }
                    }
                })
            }
        }
    }

    private fun initMapConfigFragment() {
        lifecycleScope.launchWhenStarted {
            // Reuses the existing fragment across calls and replaces the container only when that
            // fragment is not yet added, so a second onMapReady adds no duplicate.
            mapConfigFragment = mapConfigFragment ?: MapConfigFragment.newInstance(true)
            mapConfigFragment?.takeIf { !it.isAdded }?.let {
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.map_config_container, it)
                    .commit()
            }
        }
    }

    private fun setupMapTouchListener() {
        mapFragment?.setTouchListener(object : TouchSupportMapFragment.TouchListener {
            override fun onTouch(event: MotionEvent?): Boolean {
                // Only ACTION_DOWN closes the FAB menu; true is returned for every event.
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    mapConfigFragment?.hideFabIfShown()
                }
                return true
            }
        })
    }

    private fun observeViewModel() {
        viewModel.openSearchEventLiveData.observe(this, {
            if (it) {
                // If the fragment is missing or is not a TouchSupportMapFragment, the cast yields
                // null and the map is never requested.
                mapFragment = supportFragmentManager.findFragmentById(R.id.map_fragment) as? TouchSupportMapFragment
                mapFragment?.getMapAsync(this)
            }
        })
        viewModel.mapVehicleLoadingLiveData.observe(this, {
            binding.progressBar.setVisible(it)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AllVehicleMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        registerEventBus(this)
        AppComponentHolder.getInstance().appComponent.inject(this)
        observeViewModel()
        // Fires after the observers are attached, so the first open-search value reaches the
        // observer above.
        viewModel.hitOpenSearchEvent()
    }

    override fun getMap(): GoogleMap? {
        return viewModel.googleMap
    }

    override fun onMapReady(googleMap: GoogleMap) {
        viewModel.googleMap = googleMap
        viewModel.mapUtils.initMap(googleMap = googleMap, isTrafficEnabled = false)
        // A new cluster manager replaces any earlier one on each onMapReady. It is also the
        // camera-idle listener, so clusters are recomputed after each pan or zoom.
        viewModel.clusterManager = ClusterManager<VehicleClusterItem>(this, googleMap)
        googleMap.setOnCameraIdleListener(viewModel.clusterManager)
        viewModel.setInfoWindowClickListener {
            activityNavigator.openVehicleDetail(this, it.vehicleId)
        }
        // The bar stays visible until mapVehicleLoadingLiveData emits false.
        binding.progressBar.show()
        viewModel.setClusterItemClickListener()
        viewModel.setClusterClickListener()
        binding.ivNavigation.setOnClickListener {
            activityNavigator.openNavigation(baseContext)
        }
        viewModel.updateVehicleStatusCount()
        observeAllVehicles()
        setupMapTouchListener()
        initMapConfigFragment()
    }

    override fun onBackPressed() {
        // Back leaves the screen unless hideFabIfShown returns true; a press that closes the
        // FAB menu is consumed here.
        if (mapConfigFragment?.hideFabIfShown() != true)
            super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this)
        viewModel.releaseMap()
    }

    /**
     * A new intent reuses this activity and only resets the map.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        viewModel.resetMap()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMapConfigEvent(mapConfigEventBus: MapConfigFragment.MapActionEvent) {
        // Only this exact message string resets the map; any other MapActionEvent is ignored.
        if (mapConfigEventBus.message == "vehicle_number_switch_click") {
            viewModel.resetMap()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveVehicleStatusEvent(vehicleManagerNotifier: VehicleManagerNotifier) {
        // The refetched vehicles arrive through the vehicleList observer set up in
        // observeAllVehicles, which redraws the markers.
        if (vehicleManagerNotifier.message == "notify_all_vehicle_status_updated") {
            viewModel.fetchAllMapVehicles()
        }
    }

    override val screenName: String
        get() = "All Vehicle Map"
}
