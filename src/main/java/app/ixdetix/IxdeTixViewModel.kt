/*
 * Drives a Google Map of vehicles by fetching vehicle data from the repository, exposing it as
 * LiveData, and handling cluster clicks and camera moves. The owner assigns googleMap,
 * markerSource and clusterManager, then wires listeners through the set…Listener methods. Direct
 * calls on those fields use safe calls, so they do nothing before assignment or after releaseMap.
 * Items passed to setVehicleLocationOnMap are indexed by id. This lets focusSearchedVehicle find
 * the item for selectedVehicle once moveToSelectedVehicle finishes its camera animation.
 */
package app.ixdetix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.AppComponentHolder
import com.yamme1.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import com.ixlevio.network.http.HttpErrorHandler
import app.cluster.VehicleClusterItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiResult
import app.maphelper.InfoWindowHelper
import util.ToastUtils
import utils.MapUtils
import app.infowindow.VehicleInfoWindow
import formats.DateFormats
import extensions.secondsToMillis
import vehicle.manager.VehicleFragmentDataManager
import vehicle.VehiclesRepository
import java.util.Date
import javax.inject.Inject

class IxdeTixViewModel() : ViewModel() {

    /**
     * Null until the owner assigns them. releaseMap sets all three back to null.
     */
    var googleMap: GoogleMap? = null
    var markerSource: MarkerFinder? = null
    var clusterManager: ClusterManager<VehicleClusterItem>? = null

    /**
     * Assigned from outside, cleared by any cluster item click, and read by moveToSelectedVehicle
     * and focusSearchedVehicle.
     */
    var selectedVehicle: VehicleDataModel? = null
    private val clusterHelper by lazy { InfoWindowHelper() }

    private val openSearchEvent = MutableLiveData<Boolean>()
    private val mapVehicleLoading = MutableLiveData<Boolean>()

    @Inject
    lateinit var vehicleRepo: VehiclesRepository

    @Inject
    lateinit var mapUtils: MapUtils

    @Inject
    lateinit var defaultCoroutineDispatcher: CoroutineDispatcher

    @Inject
    lateinit var mainCoroutineDispatcher: MainCoroutineDispatcher

    /**
     * Filled only by setVehicleLocationOnMap, keyed by item id as Long. A later item with the same
     * id replaces the earlier one.
     */
    private val vehicleSparseArray = HashMap<Long, VehicleClusterItem>()
    private val pageSize = 200

    private val vehicleListMutable = MutableLiveData<List<VehicleClusterItem>>()
    val vehicleList: LiveData<List<VehicleClusterItem>> = vehicleListMutable

    init {
        // Fills the @Inject lateinit fields here, so they are set before any method can touch
        // them.
        AppComponentHolder.component().viewModelComponent().inject(this)
    }

    private fun zoomToCluster(cluster: Cluster<VehicleClusterItem>?): Boolean {
        // An empty or missing cluster is still reported as handled
        val clusterItem = cluster?.takeIf { it.items.isNotEmpty() } ?: return true
        // Bounds cover every item in the cluster. The 100 is the padding in pixels, so items stay
        // off the screen edge. Returning true tells ClusterManager the click is consumed.
        val builder = LatLngBounds.builder()
        clusterItem.items.forEach { item ->
            builder.include(item.position)
        }
        val bounds = builder.build()
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100))
        return true
    }

    private fun handleItemClick(item: VehicleClusterItem?): Boolean {
        // Any item click drops the current selection. Returning false lets ClusterManager still
        // run its default marker click handling.
        selectedVehicle = null
        item ?: return false
        updateVehicleMarker(item)
        return false
    }

    private fun updateVehicleMarker(item: VehicleClusterItem) {
        // The marker is null when no markerSource is set or it has none for the item. In that case
        // only the helper receives the content.
        val marker = markerSource?.getMarker(item)
        // The window shows the item title and icon, plus the formatted position when the item has
        // coordinates.
        val dialogView = VehicleInfoWindow().apply {
            title = item.title
            item.location?.latLng?.let {
                position = mapUtils.formatLatLng(it, false)
            }
            icon = item.vehicleIcon
        }
        clusterHelper.show(dialogView)
        marker?.showInfoWindow()
    }

    fun setClusterClickListener() {
        clusterManager?.setOnClusterClickListener {
            zoomToCluster(it)
        }
    }

    fun setClusterItemClickListener() {
        clusterManager?.setOnClusterItemClickListener { item ->
            handleItemClick(item)
        }
    }

    fun setInfoWindowClickListener(clusterItemInfoWindowClickListener: ClusterManager.OnClusterItemInfoWindowClickListener<VehicleClusterItem>) {
        clusterHelper.setInfoWindowClickListener(clusterManager, clusterItemInfoWindowClickListener)
    }

    suspend fun setVehicleLocationOnMap(vehicleClusterItem: List<VehicleClusterItem>) {
        mapVehicleLoading.postValue(false)
        val builder = LatLngBounds.Builder()
        // Indexing, bounds collection and time formatting run off the main thread. The camera move
        // after it runs back in the caller's context.
        withContext(Dispatchers.Default) {
            vehicleClusterItem.forEach {
                it.id?.let { id ->
                    vehicleSparseArray[id.toLong()] = it
                }
                it.location?.latLng?.also { latLng ->
                    builder.include(latLng)
                }
                it.location?.receivedTs?.also { receivedTs ->
                    it.formattedTime = DateFormats.dateTimeFormat().format(Date(receivedTs.toLong().secondsToMillis()))
                }
            }
        }
        val bounds = builder.build()
        mapUtils.zoomToBounds(googleMap, bounds)
    }

    fun updateVehicleStatusCount() {
        viewModelScope.launch {
            VehicleFragmentDataManager.getInstance().fetchAndUpdateVehicleStatus()
        }
    }

    fun releaseMap() {
        // Markers and items are cleared while the references are still live. Nulling them first
        // would turn these safe calls into no-ops.
        clusterManager?.markerCollection?.clear()
        clusterManager?.clearItems()
        googleMap?.clear()
        googleMap = null
        markerSource = null
        clusterManager = null
    }

    fun fetchAllMapVehicles() {
        // This runs on the injected default dispatcher, not main. That is why LiveData is updated
        // with postValue and toasts switch to mainCoroutineDispatcher.
        viewModelScope.launch(defaultCoroutineDispatcher) {
            // The vehicles are fetched from offset 0 in pages of 200. A null result posts
            // nothing and shows no message.
            val result = vehicleRepo.getAllVehicleLiteData(limit = pageSize, offset = 0) ?: return@launch
            if (result is ApiResult.Success) {
                vehicleListMutable.postValue(
                    result.value.orEmpty().mapNotNull {
                        it.location?.latLng?.let { _ ->
                            VehicleClusterItem(
                                id = it.id,
                                number = it.number,
                                vehicleIcon = it.vehicleIcon,
                                faultCount = it.dtcFaultCount,
                                movementType = VehicleFragmentDataManager.getInstance().getMovementStatus(it.id),
                                location = it.location
                            )
                        }
                    }
                )
            }
            if (result is ApiResult.ServerFailure) {
                // The server's message wins. Otherwise the error body is parsed into one.
                val message = result.errorMessage ?: HttpErrorHandler.parseError(result.errorBody)
                withContext(mainCoroutineDispatcher) {
                    ToastUtils.showToast(message)
                }
            }
            if (result is ApiResult.RandomFailure) {
                withContext(mainCoroutineDispatcher) {
                    // The fallback passes the string resource id when the failure carries no
                    // message.
                    ToastUtils.showToast(result.message ?: R.string.error_something_went_wrong)
                }
            }
        }
    }

    val mapVehicleLoadingLiveData
        get() = mapVehicleLoading

    val openSearchEventLiveData
        get() = openSearchEvent

    fun hitOpenSearchEvent() {
        openSearchEvent.postValue(true)
    }

    fun moveToSelectedVehicle() {

        // Without a selected vehicle or its location, the camera does not move.
        val location = selectedVehicle?.location ?: return

        mapUtils.animateToLocation(
            map = googleMap,
            latLng = location.latLng,
            callback = object : GoogleMap.CancelableCallback {
                override fun onFinish() {
                    // Reclustering runs after the animation ends so markers match the new viewport
                    // before the selected one is focused. A cancelled animation skips both steps.
                    clusterManager?.cluster()
                    focusSearchedVehicle()
                }

                override fun onCancel() {
                }
            }
        )
    }

    fun focusSearchedVehicle() {
        viewModelScope.launch {
            // Waits 500 ms before looking up the marker. The lookup uses uniqueId, which must
            // match the id used as the key in setVehicleLocationOnMap, or nothing is shown.
            delay(500)
            selectedVehicle?.let { selectedVehicle ->
                val vehicleClusterItem = vehicleSparseArray[selectedVehicle.uniqueId.toLong()] ?: return@launch
                updateVehicleMarker(vehicleClusterItem)
            }
        }
    }

    fun resetMap() {
        // Map state is released first. Then the search event is posted for observers.
        releaseMap()
        hitOpenSearchEvent()
    }
}
