/*
 * Shows nearby vehicles both as markers on a Google map and in a list, with a radius circle around
 * the current position. onViewCreated restores the saved radius, position and search text, starts
 * observing the view model and requests the map. onMapReady then wires the listeners, the circle
 * and the list adapter. Each result from the view model refills the shared vehicleLocations list,
 * places one marker per vehicle that has coordinates and selects the first vehicle. Markers are
 * tagged with their VehicleLocation, which is how list taps, marker taps and info-window taps find
 * the matching vehicle. A radius change clears the map and queries again.
 */
package app.prisavel.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.NalInfoWindowBinding
import app.di.AppComponentHolder
import app.extensions.kilometersToMeters
import app.extensions.milesToMeters
import navigation.ActivityNavigator
import util.DateFormatter
import util.FeatureFlags
import utils.MapUtils
import app.vehicle.getVehicleState
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.ixlevio.prisavel.model.VehicleLocation
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.base.MapProvider
import tracking.AnalyticsManager
import com.ixlevio.common.widget.TouchSupportMapFragment
import com.ixlevio.vehicle1.location.fragment.MapConfigFragment
import com.yamme1.R
import javax.inject.Inject
import vehicle.manager.VehicleFragmentDataManager
import kotlinx.coroutines.Job

/**
 * Subclasses supply the layout, the views, the list wiring and the load, error and selection
 * hooks; this base class owns the map state.
 */
abstract class BaseNALFragment : BaseFragment(), OnMapReadyCallback, MapProvider, RadiusChangeListener {

    @Inject
    lateinit var mapUtil: MapUtils

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    /**
     * Holds only the markers actually added, so it can be shorter than vehicleLocations when some
     * vehicles lack coordinates.
     */
    private val markers = ArrayList<Marker>()
    private val viewModel: NearestVehicleViewModel by viewModels<NearestVehicleViewModel>()

    /**
     * The same list instance is handed to VehicleListAdapter, so the clear and addAll during a
     * load change what the adapter shows.
     */
    private val vehicleLocations = ArrayList<VehicleLocation>()
    private var mapFragment: TouchSupportMapFragment? = null
    private lateinit var nalRecyclerAdapter: VehicleListAdapter
    /**
     * Serves as the query origin, the circle centre and the directions start; it holds the default
     * until restored or updated.
     */
    private var currentLatLng: LatLng = MapUtils.getDefaultLatLng()
    /**
     * Measured in miles when FeatureFlags.distanceUnit() is "mi", otherwise in kilometres.
     */
    var radius = DEFAULT_RADIUS
        private set
    var searchText = ""
    private var googleMap: GoogleMap? = null
    private var loadJob: Job? = null

    private var detailFragment: MapConfigFragment? = null
    private var routePolyline: Polyline? = null
    private var lastStartTime = 0L

    private var radiusCircle: Circle? = null
    private var radiusDialog: RadiusDialogFragment? = null

    abstract fun injectDependencies()

    abstract fun getLayoutId(): Int

    abstract override fun getBindingRootView(): View?

    abstract fun setupMapViews()

    abstract fun setupRecyclerView()

    abstract fun setAdapter(adapter: VehicleListAdapter)

    /**
     * Called with the freshly refilled list inside the load coroutine, before the circle update
     * and marker placement, so cancelling loadJob also stops it.
     */
    abstract suspend fun fetchNearestVehicles(newVehicles: ArrayList<VehicleLocation>, latLng: LatLng)

    abstract fun onVehiclesLoaded(hasVehicles: Boolean)

    abstract fun showError(message: String)

    abstract fun clearMarkers()

    abstract fun onRadiusUpdated(newRadius: Int)

    abstract fun resetSelection()

    open fun onStopTracking(startTime: Long) {}

    open fun getDefaultSearchText(): String = ""

    private fun setupVehicleAdapter() {
        // selectedPosition indexes vehicleLocations; the marker is the one tagged with that vehicle.
        nalRecyclerAdapter = VehicleListAdapter(vehicleLocations) { selectedPosition ->
            routePolyline?.remove()
            // selectedPosition must be a valid index into vehicleLocations or this throws.
            val location = vehicleLocations[selectedPosition]
            // The info-window adapter has to be installed before showInfoWindow, because the
            // window's content comes from whichever adapter is set at that moment.
            showVehicleInfoWindow(location)
            markers.firstOrNull { it.tag == location }?.showInfoWindow()
            // drawRoute keeps the new polyline, so the next selection removes it first.
            drawRoute(mapUtil.decodePolyline(location.polylinePoints))
        }
        setAdapter(nalRecyclerAdapter)
    }

    private fun observeVehicleData() {
        val nearestVehicles = viewModel.nearestVehicles
        // Attach the observer only if none is registered yet
        if (!nearestVehicles.hasObservers()) {
            // LiveData drops an observer once its owner is destroyed, so a recreated view attaches
            // a fresh observer here.
            nearestVehicles.observe(viewLifecycleOwner, { result ->
                result.data?.let { vehicleList ->
                    // A newer result replaces a load still placing the older one's markers.
                    loadJob?.cancel()
                    // The block suspends while the lifecycle is below CREATED.
                    loadJob = lifecycleScope.launchWhenCreated {
                        clearMarkers()
                        vehicleLocations.clear()
                        vehicleLocations.addAll(vehicleList)
                        fetchNearestVehicles(vehicleLocations, currentLatLng)
                        updateRadiusCircle()
                        putNearestVehiclesOnMap()

                        // If every vehicle lacks coordinates, no markers are placed and this is
                        // false even though the list is non-empty.
                        val hasVehicles = markers.isNotEmpty() && vehicleLocations.isNotEmpty()

                        if (hasVehicles) {
                            // With three vehicles loaded, index 0 is highlighted, gets its info
                            // window and has its route drawn.
                            nalRecyclerAdapter.setSelectedPosition(0)
                            nalRecyclerAdapter.notifyDataSetChanged()
                            showVehicleInfoWindow(vehicleLocations[0])
                            markers.firstOrNull { it.tag == vehicleLocations[0] }?.showInfoWindow()
                            drawRoute(mapUtil.decodePolyline(vehicleLocations[0].polylinePoints))
                        }

                        onVehiclesLoaded(hasVehicles)
                    }
                }

                // This is checked separately from data, so a result carrying both runs the load
                // and also shows the error.
                result.error?.message?.let {
                    clearMarkers()
                    showError(it)
                }
            })
        }
    }


    private fun findMapFragment() {
        // The id from getLayoutId is what the map fragment is looked up by; getMapAsync calls
        // onMapReady back later.
        mapFragment = childFragmentManager.findFragmentById(getLayoutId()) as TouchSupportMapFragment
        mapFragment?.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // This is stored first, because every later step reaches the map through getMap().
        this.googleMap = googleMap
        setupTouchListener()
        initMapConfigFragment()
        addRadiusCircle()
        setMapClickListener()
        setMarkerLongClickListener()
        // The adapter must exist before setupRecyclerView and setupMapViews run.
        setupVehicleAdapter()
        setupRecyclerView()
        setupMapViews()
    }

    override fun getMap(): GoogleMap? {
        return googleMap
    }

    @SuppressLint("PotentialBehaviorOverride")
    private fun setMarkerLongClickListener() {
        // Returning true consumes the tap, so the map neither moves the camera nor shows its
        // default window; this vehicle's adapter is installed and its window shown instead.
        getMap()?.setOnMarkerClickListener { marker ->
            val location = marker.tag as? VehicleLocation
            location?.let {
                getMap()?.setInfoWindowAdapter(createInfoWindowAdapter(it))
                marker.showInfoWindow()
            }
            true
        }
    }

    /**
     * Info window adapter showing the given vehicle's number and time.
     */
    private fun createInfoWindowAdapter(location: VehicleLocation) =
        object : GoogleMap.InfoWindowAdapter {
            // Returning null keeps the map's default window frame and fills it from
            // getInfoContents.
            override fun getInfoWindow(marker: Marker): View? {
                return null
            }

            override fun getInfoContents(marker: Marker): View {
                val content = NalInfoWindowBinding.inflate(
                    LayoutInflater.from(LocoApplication.getInstance()))
                with(content) {
                    vehicleNumberText.text = location.vehicleNumber
                    timeText.text = DateFormatter.formatTime(location.time, requireContext())
                }
                return content.root
            }
        }


    @SuppressLint("PotentialBehaviorOverride")
    private fun setMapClickListener() {
        // Tapping an info window opens directions from currentLatLng to the tagged vehicle;
        // nothing happens when the tag isn't a VehicleLocation or no LatLng comes back.
        getMap()?.setOnInfoWindowClickListener { marker ->
            val location = marker.tag as? VehicleLocation
            val currentLatLng = currentLatLng
            val vehicleLatLng = location?.getLatLng()

            if (vehicleLatLng != null) {
                activityNavigator.openDirections(
                    requireActivity(),
                    currentLatLng,
                    vehicleLatLng
                )
            }
        }
    }

    private fun initMapConfigFragment() {
        // Runs once the fragment is STARTED and reuses one MapConfigFragment instance; the
        // back-key listener is set only when that fragment is actually added.
        lifecycleScope.launchWhenStarted {
            if (detailFragment == null) {
                detailFragment = MapConfigFragment.newInstance()
            }

            val fragment = detailFragment ?: return@launchWhenStarted

            if (!fragment.isAdded) {
                childFragmentManager.beginTransaction()
                    .replace(R.id.map_config_container, fragment)
                    .commit()
                setupBackKeyListener()
            }
        }
    }

    private suspend fun putNearestVehiclesOnMap() {
        // Markers an earlier, replaced load placed go from the map too.
        markers.forEach { it.remove() }
        markers.clear()
        // Vehicles with missing coordinates get no marker, and markers keep the order of
        // vehicleLocations.
        vehicleLocations.forEach { vehicle ->
            val marker = addAndGetVehicleMarker(vehicle)
            if (marker != null) markers.add(marker)
        }
    }

    /**
     * Suspends while the vehicle is looked up, then returns null when latitude or longitude is
     * missing or no map is present.
     */
    suspend fun addAndGetVehicleMarker(vehicleLocation: VehicleLocation): Marker? {
        val latitude = vehicleLocation.lat
        val longitude = vehicleLocation.long

        if (latitude == null || longitude == null) {
            return null
        }

        val markerOptions = MarkerOptions()
            .position(LatLng(latitude.toDouble(), longitude.toDouble()))
            .title(vehicleLocation.vehicleNumber)
            .snippet(DateFormatter.formatTime(vehicleLocation.time, requireContext()))

        // The vehicle's state from this lookup feeds the icon choice below.
        val vehicle = VehicleFragmentDataManager.getInstance()
            .getVehicleByIdAsync(vehicleLocation.vehicleId).await()

        val icon = vehicleLocation.iconDetails
        val orientation = vehicleLocation.orientation?.toFloat()
        mapUtil.setVehicleMarkerIcon(
            markerOptions,
            icon,
            orientation,
            vehicle.getVehicleState(),
            vehicleLocation.vehicleNumber,
            true
        )

        // The tag is what lets the click listeners and the list selection match this marker to its
        // vehicle.
        return getMap()?.addMarker(markerOptions)?.apply { tag = vehicleLocation }
    }

    private fun setupTouchListener() {
        mapFragment?.setTouchListener(
            object : TouchSupportMapFragment.TouchListener {
                // Every event is reported as handled; each ACTION_DOWN also hides the config
                // fragment's FAB if it is shown.
                override fun onTouch(motionEvent: MotionEvent?): Boolean {
                    motionEvent?.let {
                        if (it.action == MotionEvent.ACTION_DOWN) {
                            detailFragment?.hideFabIfShown()
                        }
                    }
                    return true
                }
            }
        )
    }

    private fun drawRoute(polylinePoints: List<LatLng>) {
        // Any earlier polyline is not removed here, so callers remove it first.
        routePolyline = mapUtil.drawPolyline(polylinePoints, getMap())
    }

    @SuppressLint("PotentialBehaviorOverride")
    private fun showVehicleInfoWindow(location: VehicleLocation) {
        getMap()?.setInfoWindowAdapter(createInfoWindowAdapter(location))
    }

    private fun setupBackKeyListener() {
        requireView().run {
            // The view must be focusable and focused for its key listener to receive the back key.
            isFocusableInTouchMode = true
            requestFocus()

            setOnKeyListener { _, keyCode, event ->
                event?.let {
                    if (it.action == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            // Back is consumed only when hideFabIfShown reports true; without a
                            // detail fragment it passes through.
                            return@setOnKeyListener detailFragment?.hideFabIfShown() ?: false
                        }
                    }
                }
                false
            }
        }
    }

    fun refreshVehicles() {
        resetSelection()
        // The result arrives through the observer set up in observeVehicleData, not as a return
        // value.
        viewModel.fetchNearestVehicles(currentLatLng, radius)
    }

    private fun updateRadiusCircle() {
        radiusCircle?.center = currentLatLng
        // A radius of 5 becomes the metre length of 5 miles under "mi", and of 5 kilometres
        // otherwise.
        radiusCircle?.radius =
            if (FeatureFlags.distanceUnit() == "mi") radius.milesToMeters()
            else radius.kilometersToMeters()

        radiusCircle?.let { circle ->
            val shape = mapUtil.getCircleBounds(circle)
            mapUtil.moveCameraToBounds(getMap(), shape)
        }
    }

    private fun addRadiusCircle() {
        // The circle starts with radius 0 and gets its real size from updateRadiusCircle on the
        // next load.
        radiusCircle = mapUtil.addCircle(0, currentLatLng, getMap())
    }

    override fun setupComponents() {
    }

    override fun setViewId(): Int = 0

    override fun onRadiusChanged(newRadius: Int) {
        // An unchanged radius is ignored; otherwise the map is reset and the vehicles are fetched
        // again with the new value.
        if (newRadius != radius) {
            radius = newRadius
            resetMap()
            refreshVehicles()
            onRadiusUpdated(radius)
        }
    }

    fun showRadiusDialog() {
        // One dialog instance is reused, and the isAdded check keeps it from being shown twice.
        if (radiusDialog == null) radiusDialog = RadiusDialogFragment()

        radiusDialog?.let { dialog ->
            if (!dialog.isAdded) {
                dialog.show(childFragmentManager, TAG_RADIUS_DIALOG)
            }
        }
    }

    fun resetMap() {
        // GoogleMap.clear removes every marker, polyline and circle, so the radius circle has to
        // be added again.
        getMap()?.clear()
        addRadiusCircle()
    }

    private fun restoreArguments(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            // Missing keys read as 0 and 0.0, and only a non-null bundle is read at all.
            radius = it.getInt(KEY_RADIUS)
            currentLatLng = LatLng(
                it.getDouble(KEY_LATITUDE),
                it.getDouble(KEY_LONGITUDE))
            // This restores whatever getDefaultSearchText returned at save time.
            searchText = savedInstanceState.getString(
                KEY_SEARCH_TEXT) ?: ""
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The app component injects this class before the subclass injects its own fields.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        injectDependencies()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The view comes from the subclass binding; the inflater passed in is unused.
        return getBindingRootView()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppComponentHolder.getInstance().releaseComponent()
        mapFragment = null
        googleMap = null

        routePolyline = null
        radiusCircle = null
        radiusDialog = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run {
            putInt(KEY_RADIUS, radius)
            putDouble(KEY_LATITUDE, currentLatLng.latitude)
            putDouble(KEY_LONGITUDE, currentLatLng.longitude)
            // The subclass's default text is saved here, not the current searchText field.
            putString(KEY_SEARCH_TEXT, getDefaultSearchText())
        }
    }

    override fun onStart() {
        super.onStart()
        lastStartTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        // For example, a start at 10000 ms and a stop at 25000 ms give 15000 ms, which is then
        // compared with MIN_SCREEN_TIME.
        val timeSpentOnLanding = System.currentTimeMillis() - lastStartTime

        if (vehicleLocations.isNotEmpty() && timeSpentOnLanding > (DateFormatter.MIN_SCREEN_TIME)) {
            AnalyticsManager.logEvent("LANDING")
        }

        // The hook receives the start timestamp, not the elapsed time.
        onStopTracking(lastStartTime)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // State is restored first, so the observer and the map setup use the restored radius and
        // position.
        restoreArguments(savedInstanceState)
        observeVehicleData()
        findMapFragment()
        onFragmentViewInflated()
    }

    fun updateCurrentLatLng(latlng: LatLng) {
        // Only stores the position; the circle and query change at the next refresh or load.
        currentLatLng = latlng
    }

    companion object {
        private const val KEY_RADIUS = "radius"
        private const val KEY_LATITUDE = "latitude"
        private const val KEY_LONGITUDE = "longitude"
        private const val KEY_SEARCH_TEXT = "searchtext"
        private const val DEFAULT_RADIUS = 5
        private const val TAG_RADIUS_DIALOG = "change_radius_dialog_tag"
    }
}
