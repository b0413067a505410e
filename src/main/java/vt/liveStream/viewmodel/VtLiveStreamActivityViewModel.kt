/*
 * Drives a vehicle live-stream screen. It asks the repository to start a stream session and polls
 * that session until it turns active. It then runs a one-second countdown over the session's
 * remaining time and publishes the status, video URL and remaining seconds through LiveData. A
 * separate coroutine loop fetches the vehicle's location every 20 seconds, writes it into the
 * shared vehicle data manager and republishes speed, address and last-update time. Startup goes
 * through initData, which either starts the stream request at once or waits for the lookup data
 * manager's EventBus initialisation event. Extension requests set extendRequested, so the sync and
 * finish handlers wait for the new remaining time instead of stopping.
 */
package vt.liveStream.viewmodel

import android.os.CountDownTimer
import livestream.LiveStreamConnectStatus
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.AppComponentHolder
import app.vt.manager.VtLookupDataManager
import app.vt.manager.VtRepository
import com.ixlevio.common.manager.InitialisingEvent
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import com.ixlevio.network.http.HttpErrorHandler
import com.ixlevio.vt.liveStream.model.LiveStreamConnectionData
import com.ixlevio.vt.liveStream.model.LiveStreamConnectionRequestModel
import com.ixlevio.vt.model.VTLookupDataBottomSheetModel
import com.yamme1.R
import extensions.getStringFromResource
import extensions.millisToSeconds
import extensions.registerEventBus
import extensions.secondsToMillis
import extensions.toEpochMillis
import extensions.unregisterEventBus
import network.ApiResult
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import formats.DateFormats
import vehicle.VehiclesRepository
import vehicle.manager.VehicleFragmentDataManager
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The repositories are field-injected in init, so they are ready once construction ends.
 * ioDispatcher is not injected and must be assigned before initLiveStreamRequest or
 * initVehicleDataRefreshingJob runs, or the lateinit access throws.
 */
class VtLiveStreamActivityViewModel : ViewModel() {

    private val lastUpdatedTimeData: MutableLiveData<String> = MutableLiveData()
    /**
     * Each private ...Data field is written only with postValue, which may be called from any
     * thread. The matching ...Live field is the same object, typed as read-only LiveData for
     * observers.
     */
    private val lastUpdatedTimeLive: LiveData<String> by lazy {
        lastUpdatedTimeData
    }

    private val speedData: MutableLiveData<String> = MutableLiveData()
    private val speedLive: LiveData<String> by lazy {
        speedData
    }

    private val addressData: MutableLiveData<String> = MutableLiveData()
    private val addressLive: LiveData<String> by lazy {
        addressData
    }

    /**
     * The first element is the status string and the second is the video URL. The URL is null for
     * "loading", "failed", "disabled", stopped and any non-active state.
     */
    private val statusWithUrlData: MutableLiveData<Pair<String?, String?>> = MutableLiveData()
    private val statusWithUrlLive: LiveData<Pair<String?, String?>> by lazy {
        statusWithUrlData
    }

    private val remainingSecondsData: MutableLiveData<Long> = MutableLiveData()
    /**
     * Unlike the other getters, this one hands out the mutable object, so observers could also
     * write to it.
     */
    private val remainingSecondsLive: MutableLiveData<Long> by lazy {
        remainingSecondsData
    }

    /**
     * Set to true only after a successful extend call, and cleared when that call fails or once a
     * sync reports more remaining time than the banner time. While it is true, the timer's
     * onFinish re-syncs with the server instead of posting the stopped status.
     */
    var extendRequested = false

    var vtLookupDataBottomSheetModel: VTLookupDataBottomSheetModel? = null
    lateinit var ioDispatcher: CoroutineDispatcher

    @Inject
    lateinit var vehiclesRepository: VehiclesRepository

    @Inject
    lateinit var vtRepository: VtRepository

    /**
     * Only one timer is kept. updateCountDownTimer cancels and replaces any previous one before
     * starting a new one.
     */
    private var countDownTimer: CountDownTimer? = null
    private var refreshJob: Job? = null

    /**
     * Counts polls of a session that is not yet active. It is reset to zero when the session turns
     * active or when polling gives up after passing maxRetryCount.
     */
    private var retryCount = 0

    var liveStreamConnectionData: LiveStreamConnectionData? = null
    var vehicleId: Long? = null
    var isFrontCameraActive: Boolean = true

    /**
     * The vehicle refresh loop waits 20,000 ms between fetches. retryInterval (10,000 ms) is the
     * wait between syncs while an extension shows no remaining time yet.
     */
    private val refreshInterval = TimeUnit.SECONDS.toMillis(20)
    private val retryInterval = TimeUnit.SECONDS.toMillis(10)

    /**
     * All three values are in seconds. 60 is used when the server gives no remaining session time,
     * 10 is the fallback banner time and 5 is the fallback stream buffer.
     */
    val defaultSessionAliveRemainingTime = TimeUnit.MINUTES.toSeconds(1)
    private val keepWatchingBannerTime = TimeUnit.SECONDS.toSeconds(10)
    private val defaultLiveStreamBuffer = TimeUnit.SECONDS.toSeconds(5)

    /**
     * Builds "640x480", which is sent with both the initial connection request and the extend
     * request.
     */
    private val videoResolution = "640" + 'x' + "480"
    private val maxRetryCount = 10
    private val extendAction = "extend"

    init {
        // Injection comes before EventBus registration, so an initialisation event that arrives
        // later already finds vtRepository set.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        registerEventBus(this)
    }

    fun getLastUpdatedTimeLiveData(): LiveData<String> {
        return lastUpdatedTimeLive
    }

    /**
     * A value from the server's connection data takes priority; the 10-second default applies only
     * while no data or field is present.
     */
    fun getKeepWatchingBannerTimeInSeconds(): Long = liveStreamConnectionData?.keepWatchingBannerTimeInSeconds
        ?: keepWatchingBannerTime

    fun getRemainingSecondsLiveData(): MutableLiveData<Long> = remainingSecondsLive

    private fun applyRemainingSeconds(remainingSeconds: Long) {
        remainingSecondsData.postValue(remainingSeconds)
    }

    fun getAddressLiveData(): LiveData<String> {
        return addressLive
    }

    fun getRetryLiveStreamBufferInSeconds(): Long =
        liveStreamConnectionData?.retryLiveStreamBufferInSeconds ?: defaultLiveStreamBuffer

    fun getSpeedLiveData(): LiveData<String> {
        return speedLive
    }

    fun getStatusWithUrlLiveData(): LiveData<Pair<String?, String?>> {
        return statusWithUrlLive
    }

    /**
     * Fetches the session and, on either failure type, posts "failed" and stops the countdown. On
     * success it stores the new connection data. If the session is active, it posts status and URL
     * and starts the countdown. Otherwise it waits one second and calls itself again, each call
     * launching a new coroutine.
     */
    private fun initRecurringJobForCurrentLiveSession() {
        viewModelScope.launch {
            val sessionId = liveStreamConnectionData?.sessionId ?: return@launch
            when (val resultMaybe = vtRepository.getLiveStreamSession(sessionId)) {
                is ApiResult.RandomFailure -> {
                    resultMaybe.message
                    postStatusAndUrl("failed", null)
                    cancelCountDownTimer()
                }

                is ApiResult.ServerFailure -> {
                    val errorMessage = resultMaybe.errorMessage ?: HttpErrorHandler.handle(resultMaybe.errorBody)
                    postStatusAndUrl("failed", null)
                    cancelCountDownTimer()
                }

                is ApiResult.Success -> {
                    liveStreamConnectionData = resultMaybe.value?.liveStreamConnectionData
                    // This check runs before the status is examined, so once the count has passed
                    // 10, even an active result is reported as "failed".
                    if (retryCount > maxRetryCount) {
                        retryCount = 0
                        postStatusAndUrl("failed", null)
                        cancelCountDownTimer()
                        return@launch
                    }
                    val liveStreamConnectStatus =
                        LiveStreamConnectStatus.fromValue(liveStreamConnectionData?.liveStreamConnectStatus)
                    if (liveStreamConnectStatus == LiveStreamConnectStatus.ACTIVE) {
                        retryCount = 0

                        postStatusAndUrl(
                            liveStreamConnectionData?.liveStreamConnectStatus,
                            getVideoUrl()
                        )

                        val sessionRemainingTime =
                            liveStreamConnectionData?.sessionAliveRemainingTimeInSeconds?.toLong()
                                ?: defaultSessionAliveRemainingTime

                        updateCountDownTimer(sessionRemainingTime)
                    } else {
                        // A one-second pause between polls; the whole polling window is bounded by
                        // maxRetryCount.
                        delay(1000)
                        initRecurringJobForCurrentLiveSession()
                        retryCount++
                    }
                }
            }
        }
    }

    /**
     * Skips the fetch when vehicleId is null or 0. Only a successful result updates anything;
     * failures are dropped, and the caller's loop simply tries again after the next interval.
     */
    private suspend fun refreshVehicleLocationDetails() {
        vehicleId?.let { id ->
            if (id == 0L) return

            when (val vehicleLocationDetailsMaybe =
                vehiclesRepository.getVehicleLocationUpdates(id)) {
                is ApiResult.Success -> {
                    updateDataInDataManager(id, vehicleLocationDetailsMaybe.value)
                }

                else -> {
                }
            }
        }
    }

    /**
     * Re-reads the session on timer ticks and on finish. Unlike the initial poll, a non-active
     * result here posts that status with a null URL and stops the countdown instead of polling
     * again.
     */
    private fun updateRequestForSyncingLiveStream() {
        viewModelScope.launch {
            val sessionId = liveStreamConnectionData?.sessionId ?: return@launch
            when (val resultMaybe = vtRepository.getLiveStreamSession(sessionId)) {
                is ApiResult.RandomFailure -> {
                    resultMaybe.message
                    postStatusAndUrl("failed", null)
                    cancelCountDownTimer()
                }

                is ApiResult.ServerFailure -> {
                    val errorMessage = resultMaybe.errorMessage ?: HttpErrorHandler.handle(resultMaybe.errorBody)
                    postStatusAndUrl("failed", null)
                    cancelCountDownTimer()
                }

                is ApiResult.Success -> {
                    liveStreamConnectionData = resultMaybe.value?.liveStreamConnectionData

                    val liveStreamConnectStatus =
                        LiveStreamConnectStatus.fromValue(liveStreamConnectionData?.liveStreamConnectStatus)
                    if (liveStreamConnectStatus == LiveStreamConnectStatus.ACTIVE) {
                        postStatusAndUrl(
                            liveStreamConnectionData?.liveStreamConnectStatus,
                            getVideoUrl()
                        )
                        // While an extension is pending and the server reports zero or no
                        // remaining time, this waits 10 s and syncs again without touching the
                        // timer, so the running countdown keeps going meanwhile.
                        if (extendRequested) {
                            val timeRemaining =
                                liveStreamConnectionData?.sessionAliveRemainingTimeInSeconds?.toLong() ?: 0
                            if (timeRemaining <= 0) {
                                delay(retryInterval)
                                updateRequestForSyncingLiveStream()
                                return@launch
                            }
                        }
                        if (extendRequested) {
                            val timeRemaining =
                                liveStreamConnectionData?.sessionAliveRemainingTimeInSeconds?.toLong() ?: 0
                            // Once the remaining time exceeds the banner time (10 s by default),
                            // the extension counts as applied and the flag is cleared; the
                            // countdown then restarts with the new remaining time.
                            if (timeRemaining > keepWatchingBannerTime) {
                                extendRequested = false
                                updateCountDownTimer(timeRemaining)
                                return@launch
                            }
                        }
                        // Reached when no extension is pending, or when one is pending but the
                        // server reports 1 to 10 s. For example, extendRequested true with 8 s
                        // left restarts the countdown at 8 s with the flag still set, so onFinish
                        // syncs again.
                        val sessionRemainingTime =
                            liveStreamConnectionData?.sessionAliveRemainingTimeInSeconds?.toLong()
                                ?: defaultSessionAliveRemainingTime

                        updateCountDownTimer(sessionRemainingTime)
                    } else {
                        postStatusAndUrl(liveStreamConnectionData?.liveStreamConnectStatus, null)
                        cancelCountDownTimer()
                    }
                }
            }
        }
    }

    /**
     * Every field falls back to the no_value string when its source is missing. lastUpdatedAt is
     * converted through toEpochMillis before formatting with the shared date-time format.
     */
    private fun updateData(vehicleDataModel: VehicleDataModel) {
        vehicleDataModel.vehicleMovementStatus?.lastUpdatedAt?.toLong()?.let {
            lastUpdatedTimeData.postValue(DateFormats.getDateTimeFormat().format(it.toEpochMillis()))
        } ?: run {
            lastUpdatedTimeData.postValue(getStringFromResource(R.string.no_value))
        }

        speedData.postValue(
            vehicleDataModel.location?.speed?.roundedOffValueWithUnit
                ?: getStringFromResource(R.string.no_value)
        )

        addressData.postValue(
            vehicleDataModel.location?.address?.address ?: getStringFromResource(R.string.no_value)
        )
    }

    /**
     * Looks up the cached vehicle model and overwrites its location, movement status, fault count
     * and stats in place from the response. It then republishes the screen values and posts a
     * DataManagerEvent so other subscribers see the new location. If the vehicle is not cached,
     * nothing changes.
     */
    private fun updateDataInDataManager(id: Long, vehicleDetailsResponse: Vehicle?) {
        viewModelScope.launch {
            val vehicleDataModelToBeUpdated =
                VehicleFragmentDataManager.getInstance().getVehicleByIdAsync(id).await()
            vehicleDataModelToBeUpdated?.let {
                it.location =
                    vehicleDetailsResponse?.vehicleDataModel?.location
                it.vehicleMovementStatus =
                    vehicleDetailsResponse?.vehicleDataModel?.vehicleMovementStatus
                // Takes effect only when the response supplied a movement status object; the inner
                // value then defaults to 0 when the response lacks it.
                it.vehicleMovementStatus?.movementStatus =
                    vehicleDetailsResponse?.vehicleDataModel?.vehicleMovementStatus?.movementStatus
                        ?: 0
                // A missing fault count becomes 0, while missing stats replace the old stats with
                // null.
                it.dtcFaultCount = vehicleDetailsResponse?.vehicleDataModel?.dtcFaultCount ?: 0
                it.vehicleStats = vehicleDetailsResponse?.vehicleDataModel?.vehicleStats
                updateData(it)
                EventBus.getDefault().post(
                    DataManagerEvent(
                        "VEHICLE_WITH_UPDATED_LOCATION",
                        it
                    )
                )
            }
        }
    }

    /**
     * Cancels without clearing the reference; the next updateCountDownTimer call replaces the
     * timer.
     */
    fun cancelCountDownTimer() {
        countDownTimer?.cancel()
    }

    fun cancelRefreshJob() {
        refreshJob?.cancel()
    }

    /**
     * Chooses the front or back camera URL from isFrontCameraActive and returns null when no
     * connection data is held yet.
     */
    fun getVideoUrl(): String? = if (isFrontCameraActive) {
        liveStreamConnectionData?.frontCameraVideoUrl
    } else {
        liveStreamConnectionData?.backCameraVideoUrl
    }

    /**
     * First loads the cached vehicle details in a coroutine, then posts "loading". If lookup data
     * is already initialised, it requests the stream right away. Otherwise it calls softInit, and
     * the request waits for the initialisation event handled in
     * onVtLookUpDataManagerEventReceived.
     */
    fun initData() {
        viewModelScope.launch {
            val id = vehicleId ?: return@launch

            if (id == 0L) return@launch

            when (val vehicleDataModel = VehicleFragmentDataManager.getInstance()
                .getVehicleByIdAsync(id).await()) {
                null -> {
                }

                else -> {
                    updateData(vehicleDataModel)
                }
            }
        }

        postStatusAndUrl("loading", null)

        val vtLookUpDataManagerInstance = VtLookupDataManager.getInstance()
        if (!vtLookUpDataManagerInstance.isInitialised()) {
            vtLookUpDataManagerInstance.softInit()
        } else {
            initLiveStreamRequest()
        }

    }

    /**
     * Runs the network call on ioDispatcher. A null or zero vehicleId returns early and leaves the
     * status at "loading".
     */
    fun initLiveStreamRequest() {
        postStatusAndUrl("loading", null)
        viewModelScope.launch(ioDispatcher) {

            val id = vehicleId ?: return@launch

            if (id == 0L) return@launch

            val requestModel = LiveStreamConnectionRequestModel(id, videoResolution)

            when (val resultMaybe = vtRepository.initiateLiveStream(requestModel)) {
                is ApiResult.RandomFailure -> {
                    resultMaybe.message
                    postStatusAndUrl("failed", null)
                    cancelCountDownTimer()
                }

                is ApiResult.ServerFailure -> {
                    val errorMessage = resultMaybe.errorMessage ?: HttpErrorHandler.handle(resultMaybe.errorBody)
                    postStatusAndUrl("failed", null)
                    cancelCountDownTimer()
                }

                is ApiResult.Success -> {

                    liveStreamConnectionData = resultMaybe.value?.liveStreamConnectionData

                    // INITIATED starts the one-second polling, and ACTIVE plays at once. STOPPED
                    // posts the first label of STOPPED's status list, and any other value,
                    // including one fromValue does not match, posts "disabled".
                    when (LiveStreamConnectStatus.fromValue(liveStreamConnectionData?.liveStreamConnectStatus)) {
                        LiveStreamConnectStatus.INITIATED -> {
                            initRecurringJobForCurrentLiveSession()
                        }

                        LiveStreamConnectStatus.ACTIVE -> {

                            postStatusAndUrl(
                                liveStreamConnectionData?.liveStreamConnectStatus,
                                getVideoUrl()
                            )

                            val sessionRemainingTime =
                                liveStreamConnectionData?.sessionAliveRemainingTimeInSeconds?.toLong()
                                    ?: defaultSessionAliveRemainingTime

                            // updateCountDownTimer switches to the main dispatcher itself, so
                            // calling it from this IO coroutine works.
                            updateCountDownTimer(sessionRemainingTime)

                        }

                        LiveStreamConnectStatus.STOPPED -> {
                            postStatusAndUrl(
                                LiveStreamConnectStatus.STOPPED.statusList?.first(),
                                null
                            )
                            cancelCountDownTimer()
                        }

                        else -> {
                            postStatusAndUrl("disabled", null)
                            cancelCountDownTimer()
                        }
                    }

                }
            }

        }

    }

    /**
     * Cancelling first ensures only one refresh loop runs. The loop fetches immediately, then
     * waits 20 s, and stops when the job is cancelled or viewModelScope is cleared.
     */
    fun initVehicleDataRefreshingJob() {
        cancelRefreshJob()

        refreshJob = viewModelScope.launch(ioDispatcher) {
            while (isActive) {
                refreshVehicleLocationDetails()
                delay(refreshInterval)
            }
        }
    }

    /**
     * Fire-and-forget: the deletion result is ignored, and nothing is sent when no session id is
     * held.
     */
    fun deleteCurrentLiveStreamSession() {
        liveStreamConnectionData?.sessionId?.let { sessionId ->
            viewModelScope.launch {
                vtRepository.deleteLiveStreamSession(sessionId)
            }
        }
    }

    private fun postStatusAndUrl(status: String?, url: String?) {
        statusWithUrlData.postValue(
            Pair(
                status,
                url
            )
        )
    }

    /**
     * CountDownTimer needs a thread with a Looper, so it is built and started on Dispatchers.Main.
     * It ticks every 1,000 ms over remainingTime converted from seconds; for example, 60 becomes
     * 60,000 ms.
     */
    suspend fun updateCountDownTimer(
        remainingTime: Long,
    ) = withContext(Dispatchers.Main) {
        countDownTimer?.cancel()
        countDownTimer = null
        countDownTimer = object : CountDownTimer(
            remainingTime.secondsToMillis(), TimeUnit.SECONDS.toMillis(
                1
            )
        ) {

            override fun onTick(millisUntilFinished: Long) {
                // re-sync the session state every 10 seconds
                if (millisUntilFinished.millisToSeconds() % 10 == 0L) {
                    updateRequestForSyncingLiveStream()
                }
                // Publishes the remaining whole seconds on every tick so observers can show the
                // countdown.
                applyRemainingSeconds(millisUntilFinished.millisToSeconds())
            }

            // With an extension pending, the sync decides whether a new countdown starts. Without
            // one, the session is shown as stopped and the timer is cancelled.
            override fun onFinish() {
                if (extendRequested) {
                    updateRequestForSyncingLiveStream()
                } else {
                    postStatusAndUrl(LiveStreamConnectStatus.STOPPED.statusList?.first(), null)
                    cancelCountDownTimer()
                }
            }
        }.also {
            it.start()
        }
    }

    /**
     * Requires a session id and a non-zero vehicleId, and sends the "extend" action. Success only
     * sets extendRequested; the countdown changes come from later syncs that report the new
     * remaining time.
     */
    fun extendLiveStream() {
        viewModelScope.launch {
            val sessionId = liveStreamConnectionData?.sessionId ?: return@launch
            val id = vehicleId ?: return@launch

            if (id == 0L) return@launch

            val requestModel = LiveStreamConnectionRequestModel(id, videoResolution, extendAction)

            when (val resultMaybe = vtRepository.extendLiveStream(sessionId, requestModel)) {

                is ApiResult.Success -> {
                    extendRequested = true
                }

                is ApiResult.RandomFailure -> {
                    resultMaybe.message
                    extendRequested = false
                }

                is ApiResult.ServerFailure -> {
                    val errorMessage = resultMaybe.errorMessage ?: HttpErrorHandler.handle(resultMaybe.errorBody)
                    extendRequested = false

                }
            }
        }
    }

    /*
    *
    *
    * Section for event bus communications
    *
    *
    * */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVtLookUpDataManagerEventReceived(metaDataManagerEvent: InitialisingEvent) {
        // Only the "vt_lookup_data_manager_initialised" message starts the stream request; any
        // other message is ignored.
        when (metaDataManagerEvent.message) {
            "vt_lookup_data_manager_initialised" -> {
                initLiveStreamRequest()
            }
        }
    }

    /*
    *
    *
    * Overridden methods
    *
    *
    * */

    override fun onCleared() {
        super.onCleared()
        // Unregisters so the EventBus no longer holds or calls this ViewModel after it is cleared;
        // the coroutines in viewModelScope are cancelled by the framework at this point.
        unregisterEventBus(this)
    }

}
