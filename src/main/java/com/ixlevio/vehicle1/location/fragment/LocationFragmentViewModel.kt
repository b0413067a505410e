/*
 * Backs a single-vehicle location screen: it holds one vehicle's data, turns it into LiveData
 * values for the UI, and moves a map marker from live track socket messages. Data arrives three
 * ways. EventBus events carry the vehicle model; each one resets state, starts a REST location
 * poll and reopens the socket. A three-minute repository poll is collected through
 * TodayReportCollector. The socket flow sets latestLocationData and drives the marker animation.
 * Marker motion runs from fromLocationData to latestLocationData, and fromLocationData advances
 * only when an animation finishes. handler and context are lateinit and must be assigned before
 * polling or formatting runs, and onStop and onRestart keep the socket and poll in step with the
 * screen.
 */
package com.ixlevio.vehicle1.location.fragment

import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.gson.Gson
import com.ixlevio.R
import com.ixlevio.common.eventbus.SearchEventHandler
import com.ixlevio.taltazo.model.TaltazoTransactionDetail
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.landing.vehiclefragment.model.Location
import com.ixlevio.landing.vehiclefragment.model.TodayReport
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import com.ixlevio.network.http.HttpCallback
import com.ixlevio.user.data.model.UnitModel
import com.ixlevio.vehicle1.history.PolylineList
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import com.ixlevio.vehicle1.model.LocationCoordinateData
import com.ixlevio.vehicle1.model.VehicleDetails
import com.ixlevio.vehicle1.model.VehicleTrackSocketModel
import app.api.ApiService
import app.wallet.CardsHttpApiService
import app.di.AppComponentHolder
import extensions.getMovementStatusColor
import extensions.getResourceString
import extensions.registerEventBus
import extensions.unregisterEventBus
import formatting.getCurrentLocationFormatted
import formatting.getIfRecent
import formatting.getLastUpdatedFormatted
import vehicle.VehiclesRepository
import vehicle.manager.VehicleFragmentDataManager
import util.DateFormatter
import util.FeatureFlags
import logging.Logger
import livetrack.VehicleLiveTrackRepository
import events.TrackingEvent
import events.VehicleDataEvent
import app.data.Resource
import datetime.BaseDataManager2
import common.DateFilter
import map.MapUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prefs.SharedPrefs
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * vehicleId is mutable so changeVehicleId can point the same instance at another vehicle; the
 * socket job and the polyline request copy it when they start.
 */
class LocationFragmentViewModel(var vehicleId: Long) : ViewModel() {

    /**
     * Posts the delayed runnable for the REST location poll; lateinit, so it must be assigned
     * before getVehicleCurrentLocation, onCleared or changeVehicleId runs.
     */
    lateinit var handler: Handler
    /**
     * Cached model of the selected vehicle; it starts null and is filled asynchronously by init,
     * getVehicleDetails and the update event, so readers must handle null.
     */
    var vehicle: VehicleDataModel? = null
    lateinit var vehiclesRepository: VehiclesRepository
        @Inject set
    /**
     * Used by getMovementSinceTime and the lastUpdatedAt formatting; lateinit and not assigned in
     * this class.
     */
    lateinit var context: Context
    /**
     * When null, getLastMovementText returns an empty string and getCurrentLocationFormatted
     * receives null; changeVehicleId replaces it.
     */
    var resources: Resources? = null
    /**
     * Latest parsed socket message, kept so onStop can copy its values into the shared data
     * manager.
     */
    internal var vehicleTrackSocketModel: VehicleTrackSocketModel? = null
    /**
     * Newest point from the socket or the update event, stamped with wall-clock millis on arrival;
     * it is the animation target.
     */
    internal var latestLocationData: LocationCoordinateData? = null
    internal lateinit var httpApiService: ApiService
        @Inject set
    lateinit var dateTimeFilterManager: BaseDataManager2
        @Inject set
    lateinit var cardsHttpApiService: CardsHttpApiService
        @Inject set
    lateinit var sharedPref: dagger.Lazy<SharedPrefs>
        @Inject set

    /**
     * Unit of the last REST speed reading, reused when updateSocketDataInDataManager builds a
     * UnitModel from a socket speed.
     */
    internal var speedUnit: String? = null
    var polylineList: PolylineList? = null
    /**
     * Start point of the next animation; it moves to the target only when an animation reaches
     * progress 1, and changeVehicleId clears it.
     */
    var fromLocationData: LocationCoordinateData? = null
    private val gson by lazy { Gson() }
    internal fun getGson() = gson
    /**
     * Last REST location request, kept so onCleared and changeVehicleId can cancel it.
     */
    private var call: Call<Vehicle>? = null
    /**
     * Set in onCleared so a runnable that is already running does not issue a new request.
     */
    private var isVmCleared = false
    private val vehicleLiveTrackRepository by lazy {
        VehicleLiveTrackRepository()
    }
    private var locationListenerJob: Job? = null
    private var todayReportFetchingJob: Job? = null
    private var markerAnimationJob: Job? = null
    /**
     * True while an animation coroutine runs; updateMarkerOnMap then starts the next animation
     * from the marker's current position instead of fromLocationData.
     */
    private var isMarkerAnimationInProgress = false

    var vehicleMarker: Marker? = null

    /**
     * Posted with a 60000 ms delay after each REST response, giving a once-a-minute poll that
     * stops after the ViewModel is cleared.
     */
    val runnable = Runnable {
        if (!isVmCleared) {
            getVehicleCurrentLocation()
        }
    }

    /**
     * Receives the error text from data_single_vehicle_updated_failure events.
     */
    val singleVehicleCallThrowable by lazy {
        MutableLiveData<String>()
    }

    val currentLocationText by lazy {
        MutableLiveData<String>()
    }

    val lastUpdatedAt by lazy {
        MutableLiveData<String>()
    }

    /**
     * Each private or internal MutableLiveData here is paired with a read-only LiveData view;
     * writes use postValue, which may be called off the main thread, as the BACKGROUND subscriber
     * and the Default-dispatcher coroutines do.
     */
    internal val _liveStreamMutableLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    val liveStreamLiveData: LiveData<Boolean> by lazy {
        _liveStreamMutableLiveData
    }

    private val _lastTollInfo by lazy {
        MutableLiveData<TaltazoTransactionDetail?>()
    }

    val lastTollInfo: LiveData<TaltazoTransactionDetail?> by lazy {
        _lastTollInfo
    }

    val speedLiveData by lazy {
        MutableLiveData<UnitModel>()
    }

    private val _dtcFaultCountMutableLiveData by lazy {
        MutableLiveData<Int>()
    }

    val dtcFaultCountLiveData: LiveData<Int> by lazy {
        _dtcFaultCountMutableLiveData
    }

    val motionStatusLiveData by lazy {
        MutableLiveData<Int>()
    }

    val motionStatusText by lazy {
        MutableLiveData<String>()
    }

    internal val _sinceMotionTimeLiveData by lazy {
        MutableLiveData<String>()
    }
    val sinceMotionTimeLiveData: LiveData<String> by lazy {
        _sinceMotionTimeLiveData
    }

    val todayReport by lazy {
        MutableLiveData<TodayReport>()
    }

    private val _lastOneHourReportLiveData by lazy {
        MutableLiveData<TodayReport>()
    }
    val lastOneHourReportLiveData: LiveData<TodayReport> by lazy {
        _lastOneHourReportLiveData
    }

    val vehicleCTA by lazy {
        MutableLiveData<VehicleDataModel>()
    }

    /**
     * Posted with the event's reported position, and with null on a vehicle change.
     */
    val currentLatLng by lazy {
        MutableLiveData<LatLng?>()
    }
    val orientationLiveData by lazy {
        MutableLiveData<Float>()
    }

    val motionStatusTextColor by lazy {
        MutableLiveData<Int>()
    }
    /**
     * Set true by changeVehicleId and set false when either single-vehicle event arrives.
     */
    val isVehicleDetailInProgress by lazy {
        MutableLiveData<Boolean>()
    }
    val vehicleIconLiveData by lazy {
        MutableLiveData<VehicleIconDetail?>()
    }

    private val _markerPosLatLngLiveData by lazy {
        MutableLiveData<LatLng?>()
    }
    /**
     * Read once at construction; only true enables interpolated animation, while false or null
     * posts each point directly.
     */
    private val shouldAnimateLiveTrack: Boolean? = FeatureFlags.shouldAnimateLiveTrack()
    val markerPosLatLngLiveData: LiveData<LatLng?> = _markerPosLatLngLiveData
    /**
     * Number of socket messages kept while the collector is busy; past 40, the oldest are dropped.
     */
    private val webSocketLiveLocationFlowBufferSize = 40

    init {
        AppComponentHolder.get().getAppComponent().inject(this)
        viewModelScope.launch {
            vehicle =
                VehicleFragmentDataManager.getInstance().getVehicleByIdAsync(vehicleId).await()
        }
        registerEventBus()
        observeVehicleDetailForTodayReport()
    }

    /**
     * Called after latestLocationData is set, so prevTs is the new point's time and fromTs is the
     * start point's time; their gap picks the duration. An animation in progress is cancelled, and
     * the new one starts where the marker is now, so the marker does not jump back. Nothing
     * animates until both a start and a target position exist.
     */
    fun updateMarkerOnMap() {
        if (shouldAnimateLiveTrack == true) {
            val fromTs = fromLocationData?.ts
            val prevTs = latestLocationData?.ts
            var prevLatLng: LatLng? = null

            if (isMarkerAnimationInProgress) {
                stopMarkerAnimation()
                // override the animation
                prevLatLng = vehicleMarker?.position
            } else {
                prevLatLng = fromLocationData?.latLng
            }
            val newLatLng = latestLocationData?.latLng

            if (prevLatLng != null && newLatLng != null) {
                val timeToAnimateMarker =
                    getTimeToAnimateMarker(
                        tsForFromLocation = fromTs,
                        tsForToLocation = prevTs
                    )
                animateMarker(
                    fromLatLng = prevLatLng,
                    toLatLng = newLatLng,
                    timeToAnimateMarker
                )
            }
        } else {
            // With animation off, the marker jumps straight to the newest point.
            _markerPosLatLngLiveData.postValue(latestLocationData?.latLng)
        }
    }

    /**
     * Runs on Dispatchers.Default, posting an interpolated position about every 50 ms until the
     * elapsed time reaches duration; a 1000 ms duration gives roughly 20 frames. The target is
     * captured at launch, so at the end fromLocationData becomes the point this run moved to, even
     * if a newer one has arrived.
     */
    private fun animateMarker(fromLatLng: LatLng, toLatLng: LatLng, duration: Long) {
        // Zero duration posts the target at once; this branch leaves fromLocationData as it was.
        if (duration == 0L) {
            _markerPosLatLngLiveData.postValue(toLatLng)
        } else {
            // Keeps at most one animation job at a time.
            stopMarkerAnimation()
            val targetLocationData = latestLocationData
            markerAnimationJob = viewModelScope.launch(Dispatchers.Default) {
                var progress = 0f
                val startTime = SystemClock.uptimeMillis()
                isMarkerAnimationInProgress = true
                do {
                    // Fraction of duration elapsed; 600 ms into 1200 ms gives 0.5, and the value
                    // can pass 1 on the last frame.
                    progress = (SystemClock.uptimeMillis() - startTime).toFloat() / duration
                    val newLatLng = MapUtils.interpolate(fromLatLng, toLatLng, progress)
                    _markerPosLatLngLiveData.postValue(LatLng(newLatLng.latitude, newLatLng.longitude))
                    // This delay will redraw the marker every 50ms
                    delay(50L)
                    if (progress >= 1) {
                        fromLocationData = targetLocationData
                        isMarkerAnimationInProgress = false
                    }
                } while (progress < 1f)
            }
        }
    }

    /**
     * Maps the gap between the two timestamps to an animation length. A gap up to 500 gives 0 (no
     * animation), up to 1000 gives 200, up to 3000 gives 1000, and anything larger gives 5000. A
     * missing timestamp also gives 5000. Example: fromTs 10000 and toTs 12000 differ by 2000, so
     * the marker moves over 1000 ms.
     */
    private fun getTimeToAnimateMarker(
        tsForFromLocation: Long?,
        tsForToLocation: Long?
    ): Long {
        var timeToAnimateMarker = 5000L
        if (tsForFromLocation != null && tsForToLocation != null) {
            val timeDiffInSec = tsForToLocation - tsForFromLocation
            timeToAnimateMarker = when {
                // 0 sec to 0.5 sec
                timeDiffInSec <= 500 -> {
                    0L
                }
                // 0.5 sec to 1 sec
                timeDiffInSec <= 1000 -> {
                    200L
                }
                // 1 sec to 3 sec
                timeDiffInSec <= 3000 -> {
                    1000L
                }
                // Everything above 3 sec
                else -> {
                    5000L
                }
            }
        }

        return timeToAnimateMarker
    }

    private fun stopMarkerAnimation() {
        markerAnimationJob?.cancel()
    }

    /**
     * Runs only when GPS is installed and the vehicle is not expired; null flags, including those
     * of a null vehicle, count as allowed. Messages are parsed from JSON on Dispatchers.IO and
     * collected on Dispatchers.Default. Messages that Gson parses to null are dropped, and only
     * messages with both latitude and longitude move the marker.
     */
    private fun openLiveTrackWebSocket() {
        if (!(vehicle?.isGpsInstalled != false && vehicle?.isExpired != true))
            return

        // Copied so the socket keeps the id it was opened for, even if changeVehicleId later
        // changes the property.
        val selectedVehicleId = vehicleId
        locationListenerJob = viewModelScope.launch(Dispatchers.Default) {
            val liveLocationFlow =
                vehicleLiveTrackRepository.getLiveLocationFlow(selectedVehicleId.toString())
            flow {
                liveLocationFlow.collect { message ->
                    gson.fromJson(message, VehicleTrackSocketModel::class.java)?.let { emit(it) }
                }
            }
                .buffer(webSocketLiveLocationFlowBufferSize, BufferOverflow.DROP_OLDEST)
                .flowOn(Dispatchers.IO)
                .collect { trackSocketModel ->
                    vehicleTrackSocketModel = trackSocketModel
                    val latitude = trackSocketModel.getLatitude()
                    val longitude = trackSocketModel.getLongitude()
                    if (latitude != null && longitude != null) {
                        latestLocationData = LocationCoordinateData(
                            latitude = latitude.toDouble(),
                            longitude = longitude.toDouble(),
                            ts = System.currentTimeMillis()
                        )
                        updateMarkerOnMap()
                    }
                }
        }
    }

    /**
     * Cancels the collecting job and then closes the socket; callers pair it with
     * openLiveTrackWebSocket to restart.
     */
    private fun stopLiveTrackWebSocket() {
        locationListenerJob?.cancel()
        vehicleLiveTrackRepository.closeWebSocket()
    }

    /**
     * Broadcasts the refreshed model on the default EventBus under vehicle_data_received for any
     * VehicleDataEvent subscriber.
     */
    private fun sendVehicleUpdateEvent(vehicleDataModel: VehicleDataModel) {
        EventBus.getDefault()
            .post(
                VehicleDataEvent(
                    "vehicle_data_received",
                    vehicleDataModel
                )
            )
    }

    /**
     * Runs updateDataInDataManagerCoroutine in viewModelScope, so the work is cancelled when the
     * ViewModel is cleared.
     */
    private fun updateDataInDataManager(vehicleId: Long, vehicle: Vehicle) {
        viewModelScope.launch {
            updateDataInDataManagerCoroutine(vehicleId, vehicle, this@LocationFragmentViewModel)
        }
    }

    /**
     * One step of the REST poll. The request is stored in call for cancellation, and both a
     * non-null body and a failure reschedule runnable after GET_CURRENT_LOCATION_TIME. A
     * successful response with a null body schedules nothing further.
     */
    private fun getVehicleCurrentLocation() {
        val getCurrentLocation =
            httpApiService.getVehicleTrack(vehicleId)
        call = getCurrentLocation

        getCurrentLocation?.enqueue(object : HttpCallback<Vehicle>() {
            override fun handleSuccess(call: Call<Vehicle>, response: Response<Vehicle>) {
                response.body()?.let {
                    updateDataInDataManager(vehicleId = vehicleId, vehicle = it)
                    handler.postDelayed(runnable, GET_CURRENT_LOCATION_TIME)
                }
            }

            override fun handleFailure(call: Call<Vehicle>, t: Throwable) {
                handler.postDelayed(runnable, GET_CURRENT_LOCATION_TIME)
            }
        })
    }

    /**
     * Runs on an EventBus background thread. The id check ignores a success event for another
     * vehicle, or one whose payload is not a VehicleDataModel. A matching event refreshes every
     * screen value, starts a REST location poll, seeds both animation points with the reported
     * position and reopens the live socket.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun getVehicleDetail(vehicleDetail: SearchEventHandler) {
        when (vehicleDetail.message) {
            "notify_single_vehicle_updated_success" -> {
                if ((vehicleDetail.getObject() as? VehicleDataModel)?.getUniqueId() != vehicleId.toString()) {
                    return
                }
                vehicle = vehicleDetail.getObject() as VehicleDataModel
                lastUpdatedAt.postValue(
                    vehicle?.vehicleMovementStatus
                        ?.lastUpdatedAt.getLastUpdatedFormatted(context)
                )

                _liveStreamMutableLiveData.postValue(
                    vehicle?.vehicleMovementStatus
                        ?.lastUpdatedAt.getIfRecent()
                )

                _lastTollInfo.postValue(vehicle?.lastTaltazoTransaction)
                vehicle?.let {
                    updateData(it)
                    sendVehicleUpdateEvent(vehicleDataModel = it)
                }
                vehicleIconLiveData.postValue(vehicle?.vehicleIcon)
                todayReport.postValue(vehicle?.todayReport)
                vehicleCTA.postValue(vehicle)
                getVehicleCurrentLocation()
                vehicle?.location?.let {
                    orientationLiveData.postValue(it.orientation)
                }
                vehicle?.location?.latLng?.let {
                    // Start and target get the same point, so the first socket update animates
                    // from the reported position, and the first timing gap is measured from this
                    // event.
                    fromLocationData = LocationCoordinateData(
                        latitude = it.latitude,
                        longitude = it.longitude,
                        ts = System.currentTimeMillis()
                    )

                    latestLocationData = LocationCoordinateData(
                        latitude = it.latitude,
                        longitude = it.longitude,
                        ts = System.currentTimeMillis()
                    )

                    currentLatLng.postValue(it)
                }
                vehicle?.location?.speed?.let {
                    speedLiveData.postValue(it)
                }
                _dtcFaultCountMutableLiveData.postValue(vehicle?.dtcFaultCount)
                // Stopping before opening leaves a single socket job, and the open check now reads
                // the GPS and expiry flags of the freshly received vehicle.
                stopLiveTrackWebSocket()
                openLiveTrackWebSocket()
                isVehicleDetailInProgress.postValue(false)
            }
            "data_single_vehicle_updated_failure" -> {
                // The payload is cast to String; any other type throws here.
                singleVehicleCallThrowable.postValue(vehicleDetail.getObject() as String)
                isVehicleDetailInProgress.postValue(false)
            }
        }
    }

    /**
     * Fetches vehicle detail every TODAY_REPORT_POLLING_INTERVAL_IN_MILLIS until the job is
     * cancelled. The call's return value is unused; this ViewModel reads detail data by collecting
     * vehicleDetailFlow.
     */
    private fun getVehicleDetailRecurringJob(): Job {
        return viewModelScope.launch {
            while (isActive) {
                vehiclesRepository.fetchVehicleDetail(vehicleId)
                delay(TODAY_REPORT_POLLING_INTERVAL_IN_MILLIS)
            }
        }
    }

    /**
     * Collects for the ViewModel's lifetime and hands each emission to a TodayReportCollector that
     * holds this ViewModel.
     */
    private fun observeVehicleDetailForTodayReport() {
        viewModelScope.launch {
            vehiclesRepository.vehicleDetailFlow.collect(TodayReportCollector<Any>(this@LocationFragmentViewModel))
        }
    }

    /**
     * Pairs with cancelFetchingVehicleDetailsRecurringJob, which onStop calls.
     */
    fun startFetchingVehicleDetailsRecurringJob() {
        todayReportFetchingJob = getVehicleDetailRecurringJob()
    }

    fun cancelFetchingVehicleDetailsRecurringJob() {
        if(todayReportFetchingJob?.isActive == true) {
            todayReportFetchingJob?.cancel()
        }
    }

    /**
     * A null movement status also counts as not 0, so the block runs and posts a null status, the
     * no-data text and an empty since-time. The DTC count, speed unit, address text, toll info and
     * last-hour report update in every case. Any exception is logged by its message, and the
     * remaining updates are skipped.
     */
    internal fun updateData(vehicleDataModel: VehicleDataModel) {
        try {
            // A movement status of 0 leaves the movement fields untouched
            if (vehicleDataModel.vehicleMovementStatus?.movementStatus != 0) {
                vehicle?.vehicleMovementStatus = vehicleDataModel.vehicleMovementStatus

                motionStatusLiveData.postValue(
                    vehicleDataModel.vehicleMovementStatus?.movementStatus
                )

                motionStatusText.postValue(
                    getLastMovementText(
                        vehicleDataModel.vehicleMovementStatus
                            ?.movementStatus
                    )
                )
                _sinceMotionTimeLiveData.postValue(
                    getMovementSinceTime(vehicleDataModel.vehicleMovementStatus?.movementSince?.toString())
                )

                motionStatusTextColor.postValue(
                    getMovementStatusColor(
                        vehicleDataModel.vehicleMovementStatus
                            ?.movementStatus
                    )
                )
                lastUpdatedAt.postValue(
                    vehicleDataModel.vehicleMovementStatus
                        ?.lastUpdatedAt.getLastUpdatedFormatted(context)
                )
                _liveStreamMutableLiveData.postValue(
                    vehicleDataModel.vehicleMovementStatus
                        ?.lastUpdatedAt.getIfRecent()
                )
            }

            vehicle?.dtcFaultCount = vehicleDataModel.dtcFaultCount

            // Stored for updateSocketDataInDataManager, which attaches it to socket speeds.
            speedUnit = vehicleDataModel?.location?.speed?.unit

            currentLocationText.postValue(
                getCurrentLocationFormatted(
                    vehicleDataModel?.location
                        ?.address,
                    vehicleDataModel?.vehicleMovementStatus
                        ?.movementStatus,
                    resources
                )
            )

            // Toll info comes from the cached vehicle, not from the incoming model.
            _lastTollInfo.postValue(vehicle?.lastTaltazoTransaction)
            _dtcFaultCountMutableLiveData.postValue(vehicle?.dtcFaultCount)
            vehicleDataModel.vehicleStats?.lastOneHourReport?.let {
                _lastOneHourReportLiveData.postValue(it)
            }
        } catch (exception: Exception) {
            Logger.logError(exception.message.toString())
        }
    }

    /**
     * Reloads the vehicle by its string id from the shared data manager and publishes it to
     * vehicleCTA.
     */
    fun getVehicleDetails() {
        viewModelScope.launch {
            vehicle =
                VehicleFragmentDataManager.getInstance().getVehicleByIdStringAsync(vehicleId.toString()).await()
            vehicleCTA.postValue(vehicle)
        }
    }

    /**
     * isVmCleared stops a runnable that is already running from issuing a request. The handler
     * callbacks, the pending call, the animation and the socket are released here, and
     * viewModelScope jobs are cancelled by the framework.
     */
    override fun onCleared() {
        super.onCleared()
        isVmCleared = true
        unregisterEventBus()
        call?.cancel()
        call = null
        markerAnimationJob?.cancel()
        markerAnimationJob = null
        handler.removeCallbacksAndMessages(null)
        vehicleLiveTrackRepository.closeWebSocket()
    }

    /**
     * Resets all per-vehicle state before switching ids: socket updates, animation, queued polls
     * and the pending call stop. Both animation points and the published positions are cleared, so
     * no marker moves until new data arrives. It neither opens a socket nor starts polling;
     * getVehicleDetail does both when a matching update event for the new id arrives, and it also
     * clears isVehicleDetailInProgress.
     */
    fun changeVehicleId(vehicleId: Long, resources: Resources) {
        isVehicleDetailInProgress.postValue(true)
        cancelLocationDataWebSocket()
        stopMarkerAnimation()
        handler.removeCallbacksAndMessages(null)
        call?.cancel()
        fromLocationData = null
        latestLocationData = null
        currentLatLng.postValue(null)
        _markerPosLatLngLiveData.postValue(null)
        this.vehicleId = vehicleId
        this.resources = resources
    }

    /**
     * Stops live data and the detail poll, keeping the last socket values in the shared data
     * manager through updateSocketDataInDataManager.
     */
    fun onStop() {
        stopLiveTrackWebSocket()
        updateSocketDataInDataManager()
        cancelFetchingVehicleDetailsRecurringJob()
    }

    /**
     * Stopping first avoids a second collecting job for the same vehicle.
     */
    fun onRestart() {
        stopLiveTrackWebSocket()
        openLiveTrackWebSocket()
    }

    /**
     * Runs on the main thread, and events whose payload has the wrong type are ignored. The
     * initialised message republishes the cached vehicle's icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveVehicleIconAndDetails(vehicleIconDetailsEventBus: TrackingEvent) {
        when (vehicleIconDetailsEventBus.getMessage()) {
            "vehicle_icon_manager_initialised" -> {
                vehicleIconLiveData.postValue(vehicle?.vehicleIcon)
            }
            "vehicle_icon_received_success" -> {
                (vehicleIconDetailsEventBus.getObject() as? VehicleDetails)
                    ?.let {
                        vehicleIconLiveData.postValue(it.iconDetails)
                    }
            }
            "icon_changed_success_event" -> {
                val iconDetails = vehicleIconDetailsEventBus.getObject() as? VehicleIconDetail ?: return
                vehicleIconLiveData.postValue(iconDetails)
            }
        }
    }

    /**
     * Requests today's route for the current vehicle, using the first and second values of today's
     * filter from dateTimeFilterManager as the time range.
     */
    fun getVehiclePolylineData(): LiveData<Resource<PolylineList>> {
        val selectedVehicleId = vehicleId
        val ts: DateFilter<Long, Long> = dateTimeFilterManager.getTodayTs()
        return cardsHttpApiService.getPolylines(
            selectedVehicleId, ts.firstParam, ts.secondParam
        )
    }

    /**
     * Maps movement status codes to resource strings: 3, 1, 10, 2, 6 and 11 each pick their own
     * text, while any other value or null picks no_data_avl. Without resources the result is an
     * empty string. Example: 10 returns the idle string.
     */
    internal fun getLastMovementText(movementStatus: Int?): String {
        var lastMovementText: String? = ""
        when (movementStatus) {
            3 -> {
                lastMovementText = resources?.getString(R.string.running_text)
            }
            1 -> {
                lastMovementText = resources?.getString(R.string.stopped_text)
            }
            10 -> {
                lastMovementText = resources?.getString(R.string.idle)
            }
            2 -> {
                lastMovementText = resources?.getString(R.string.interm_text)
            }
            6 -> {
                lastMovementText = resources?.getString(R.string.device_offline_text)
            }
            11 -> {
                lastMovementText = resources?.getString(R.string.low_gps_connectivity)
            }
            else -> {
                lastMovementText = resources?.getString(R.string.no_data_avl)
            }
        }
        return lastMovementText ?: ""
    }

    /**
     * Parses sinceTime as a Long and formats DateFormatter's relative time into
     * motion_since_time_text. Null input, non-numeric input such as "abc", any error from the
     * formatter and an empty relative time all yield an empty string.
     */
    internal fun getMovementSinceTime(sinceTime: String?): String {
        val duration: CharSequence = sinceTime?.let {
            try {
                DateFormatter.getRelativeTime(it.toLong(), context)
            } catch (exception: Exception) {
                ""
            }
        } ?: ""
        return if (duration.isNotEmpty())
            String.format(getResourceString(R.string.motion_since_time_text), duration)
        else
            ""
    }

    /**
     * Asks the repository to stop location updates; locationListenerJob itself is not cancelled
     * here.
     */
    private fun cancelLocationDataWebSocket() {
        vehicleLiveTrackRepository.cancelLocationUpdates()
    }

    /**
     * Copies the last socket message onto the data manager's copy of the vehicle and broadcasts it
     * as VEHICLE_WITH_UPDATED_LOCATION. Coordinates are written only when both are present, and a
     * Location is created if missing; orientation and speed are written only when a Location
     * exists. With no socket message the unmodified vehicle is still broadcast; if the lookup
     * returns null, nothing is posted.
     */
    internal fun updateSocketDataInDataManager() {
        viewModelScope.launch {
            var vehicle = VehicleFragmentDataManager.getInstance().getVehicleByIdAsync(vehicleId).await()
            vehicle?.let {
                vehicleTrackSocketModel?.let { trackSocketModel ->
                    trackSocketModel.getLatitude()?.let { lat ->
                        trackSocketModel.getLongitude()?.let { lng ->
                            val location = it.location ?: Location().also { loc -> it.location = loc }
                            location.latitude = lat.toDouble().toString()
                            location.longitude = lng.toDouble().toString()
                        }
                    }
                    trackSocketModel.getOrientation()?.let { deg ->
                        it.location?.orientation = deg.toFloat()
                    }
                    trackSocketModel.getSpeed()?.let { speed ->
                        it.location?.speed = UnitModel(
                            speed.toDouble(),
                            speedUnit
                        )
                    }
                    trackSocketModel.getMotionStatusEnum()?.let { status ->

                        it.vehicleMovementStatus?.movementStatus = status.toInt()
                    }

                    // movementSince is written on this ViewModel's vehicle property; when the
                    // message has a motion status but no since value, it is reset to null.
                    trackSocketModel.getMsSinceSec()?.let { msSinceSec ->
                        this@LocationFragmentViewModel.vehicle?.vehicleMovementStatus?.movementSince = msSinceSec.toLong()
                    } ?: run {
                        if (trackSocketModel.getMotionStatusEnum() != null)
                            this@LocationFragmentViewModel.vehicle?.vehicleMovementStatus?.movementSince = null
                    }
                }
                EventBus.getDefault().post(
                    DataManagerEvent(
                        "VEHICLE_WITH_UPDATED_LOCATION",
                        it
                    )
                )
            }
        }
    }


    companion object {
        /**
         * 60000 ms, one minute between REST location requests.
         */
        const val GET_CURRENT_LOCATION_TIME = 60000L
        /**
         * 1000 × 60 × 3 = 180000 ms, three minutes between detail fetches.
         */
        const val TODAY_REPORT_POLLING_INTERVAL_IN_MILLIS = (1000L * 60 * 3)
    }

}
