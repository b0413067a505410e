/*
 * Shows a map with a vehicle and a chosen destination, asks for an ETA to that destination, and
 * shows the route, ETA and distance. After the view is created, the fragment injects its
 * dependencies, finds the map fragment and waits for the map. When the map is ready, it re-posts
 * the starting place from its arguments as an "on_place_selected" event. A place picked on another
 * screen is posted the same way. The place handler drops the old marker and route, adds a place
 * marker and calls requestEta. Success or failure comes back as EventBus events, which this
 * fragment receives from attach to detach.
 */
package eta.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentEtaBinding
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.google.android.libraries.places.api.model.Place
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.base.MapProvider
import com.ixlevio.common.widget.TouchSupportMapFragment
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import com.ixlevio.vehicle1.eta.model.ETAResponse
import com.ixlevio.vehicle1.eta.model.LocoPlace
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import com.ixlevio.vehicle1.location.fragment.MapConfigFragment
import com.yamme1.R
import util.DateFormatter
import utils.MapUtils
import app.di.AppComponentHolder
import extensions.ViewExtensions
import navigation.ActivityNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pm.VehicleLocationUtils
import vehicle.manager.VehicleFragmentDataManager

class ETAFragment : BaseFragment(), View.OnClickListener, OnMapReadyCallback, MapProvider {

    /**
     * Passed to requestEta and read by the success handler; when it is null, the vehicle marker
     * step is skipped.
     */
    @JvmField
    var vehicleId: Long? = null

    /**
     * Created once on the first successful response and reused after that; cleared in
     * onDestroyView so a new view builds a new marker.
     */
    var vehicleMarker: Marker? = null
    /**
     * Removed and replaced each time a place is selected.
     */
    private var placeMarker: Marker? = null
    /**
     * Removed when a new place is selected and replaced by the next successful response that
     * carries polyline points.
     */
    var routePolyline: Polyline? = null
    private var mapFragment: TouchSupportMapFragment? = null
    private var mapConfigFragment: MapConfigFragment? = null
    private var placeSelected = false
    /**
     * Null until onMapReady; the place marker is only added when it is set.
     */
    private var googleMap: GoogleMap? = null

    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    private lateinit var binding: FragmentEtaBinding

    /**
     * This field and the two after it are filled by the injection in setupComponents.
     */
    lateinit var mapUtils: MapUtils

    lateinit var activityNavigator: ActivityNavigator

    lateinit var etaHttpApiService: EtaHttpApiService

    private fun findMapFragment() {
        // A safe cast: if the fragment at eta_map is missing or of another type, getMapAsync is
        // never called and onMapReady never runs.
        mapFragment = childFragmentManager.findFragmentById(R.id.eta_map) as? TouchSupportMapFragment
        mapFragment?.getMapAsync(this)
    }

    private fun initMapConfigFragment() {
        // Waits until the lifecycle reaches STARTED. It reuses the cached instance and only adds
        // it when it is not yet added, so repeated calls do not stack transactions or listeners.
        lifecycleScope.launchWhenStarted {
            val mapConfigFragment =
                mapConfigFragment ?: MapConfigFragment.newInstance().also {
                    mapConfigFragment = it
                }
            if (!mapConfigFragment.isAdded) {
                childFragmentManager.beginTransaction()
                    .replace(R.id.map_config_container, mapConfigFragment).commit()
                setupBackKeyListener()
            }
        }
    }

    private fun setupBackKeyListener() {
        binding.root.apply {
            // A view's key listener only gets key events while it has focus, so the root view
            // takes focus first.
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener { _, keyCode, event ->
                onBackKey(keyCode, event)
            }
        }
    }

    // Consumes the back key only when the map config fragment handled it
    private fun onBackKey(keyCode: Int, event: KeyEvent): Boolean {
        // Only the down event of back is checked; the up event and every other key return false
        // and pass on.
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            return mapConfigFragment?.hideFabIfShown() == true
        }
        return false
    }

    override fun getScreenName(): String {
        return "Vehicle_Item_ETA"
    }

    private fun setupClickListener() {
        binding.changeLocation.setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request 2779 with RESULT_OK is handled. The picked Place becomes a LocoPlace and
        // goes through the same event path as the starting place. A null latLng gives null
        // coordinates, which the handler then ignores.
        if ((requestCode == 2779) && (resultCode == Activity.RESULT_OK)) {
            if ((data == null) || (!data.hasExtra("selected_place_model"))) return
            data.getParcelableExtra<Place>("selected_place_model")?.let {
                val place = LocoPlace(
                    it.address,
                    it.latLng?.latitude,
                    it.latLng?.longitude
                )
                EventBus.getDefault().post(PrisaVelEvent("on_place_selected", place))
            }
        }
    }


    override fun onMapReady(googleMap: GoogleMap) {
        // The map is stored before the event below is posted. An EventBus MAIN subscriber gets a
        // post made on the main thread right away, so the handler already sees the map.
        this.googleMap = googleMap
        setupClickListener()
        val place = requireArguments().getParcelable<Parcelable>("place") as? LocoPlace
        place?.let {
            EventBus.getDefault().post(PrisaVelEvent("on_place_selected", it))
        }
        mapFragment?.setTouchListener(object : TouchSupportMapFragment.TouchListener {
            override fun onTouch(motionEvent: MotionEvent?): Boolean {
                motionEvent?.apply {
                    if (action == MotionEvent.ACTION_DOWN) {
                        // Any touch-down on the map hides the config fragment's FAB if it is
                        // shown.
                        mapConfigFragment?.hideFabIfShown()
                    }
                }
                return true
            }
        })
        initMapConfigFragment()
    }

    override fun setupComponents() {
        // Bundle.getLong returns 0 for a missing key, and the result is null only when there are
        // no arguments at all.
        val vehicleId: Long? = arguments?.getLong("vehicle_id")
        AppComponentHolder.getComponent().vehicleComponent(vehicleId, context).inject(this)
    }

    companion object {
        /**
         * All three values are always put in the bundle, so "vehicle_icon_details" is present even
         * when its value is null.
         */
        fun newInstance(
            vehicleId: Long,
            place: LocoPlace?,
            vehicleIconDetail: VehicleIconDetail?
        ): Fragment {

            return ETAFragment().apply {
                val bundle = Bundle()
                bundle.putLong("vehicle_id", vehicleId)
                bundle.putParcelable("place", place)
                bundle.putParcelable("vehicle_icon_details", vehicleIconDetail)
                this.arguments = bundle
            }

        }
    }

    override fun setViewId(): Int = 0

    override fun onFragmentViewInflated() {
        findMapFragment()
    }

    /**
     * Returns null until onMapReady has run.
     */
    override fun getMap(): GoogleMap? {
        return googleMap
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED")
    fun onPrisaVelEventsReceived(event: PrisaVelEvent) {
        when (event.message) {
            "on_nal_response_success" -> {
                // Suspends until STARTED, so map and text updates, including those after await,
                // wait while the fragment is stopped.
                lifecycleScope.launchWhenStarted {
                    val response: ETAResponse? = event.`object` as? ETAResponse
                    response?.let { etaRes ->
                        etaRes.polylinePoints?.let { polylineLatLngs ->
                            val routePolyline =
                                mapUtils.drawPolyline(
                                    mapUtils.decodePolyline(polylineLatLngs),
                                    googleMap
                                )
                            routePolyline?.let {
                                mapUtils.zoomToPolyline(it, googleMap)
                            }
                            this@ETAFragment.routePolyline = routePolyline
                        }
                        binding.etaText.text = DateFormatter.formatTime(
                            etaRes.eta,
                            context
                        )
                        // A null distance leaves the text empty.
                        binding.distanceText.text = etaRes.distance?.valueUptoOneDecimalWithUnit
                    }
                    vehicleId?.let {
                        val vehicleModel: VehicleDataModel? =
                            VehicleFragmentDataManager.getInstance().getVehicleByIdAsync(it).await()
                        VehicleLocationUtils.getLocation(vehicleModel)?.let { location ->
                            if (requireArguments().containsKey("vehicle_icon_details")) {
                                val vehicleIconDetails =
                                    requireArguments().getParcelable<VehicleIconDetail?>("vehicle_icon_details")
                                if (vehicleMarker == null) {
                                    vehicleMarker = mapUtils.addMarker(
                                        location.latLng,
                                        googleMap
                                    )
                                }

                                val vehicle: VehicleDataModel? =
                                    VehicleFragmentDataManager.getInstance().getVehicleByIdAsync(it)
                                        .await()
                                vehicleMarker?.let {
                                    vehicleIconDetails?.let { iconDetail ->
                                        mapUtils.updateMarker(
                                            it,
                                            iconDetail,
                                            0f,
                                            VehicleLocationUtils.getBearing(vehicle)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            "on_place_selected" -> {
                placeSelected = true
                // The old marker and route are removed before the coordinates are checked. A place
                // with a null latitude or longitude therefore clears the map and sends no request.
                placeMarker?.remove()
                routePolyline?.remove()
                val selectedPlace = event.`object` as? LocoPlace
                selectedPlace?.apply {
                    if (latitude != null && longitude != null) {
                        val latLng = LatLng(latitude, longitude)
                        placeMarker = googleMap?.let {
                            mapUtils.addMarker(latLng, R.drawable.ic_location_pointer_red, it)
                        }
                        binding.addressText.text = address
                        etaHttpApiService.requestEta(
                            vehicleId,
                            latLng
                        )
                    }
                }
            }

            "on_nal_response_failure" -> {
                // The event object is shown as a long toast.
                val errorMessage = event.`object` as String
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
            }
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This pairs with the unregister in onDetach, so events arrive from attach to detach, even
        // while no view exists.
        ViewExtensions.registerEventBus(this)
    }

    override fun onDetach() {
        super.onDetach()
        ViewExtensions.unregisterEventBus(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the injected component and drops the marker reference along with the view.
        AppComponentHolder.getComponent().release()
        vehicleMarker = null
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEtaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection runs before the map is requested, so mapUtils and etaHttpApiService exist by
        // the time onMapReady posts its first event.
        setupComponents()
        onFragmentViewInflated()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.change_location -> {
                // The picked place comes back through onActivityResult.
                activityNavigator.navigateToChangeLocation(requireActivity())
            }
        }
    }
}
