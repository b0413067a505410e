/*
 * Wraps ApiService calls for vehicle data and passes each asynchronous result back in one of three
 * ways. getVehicleEmptyState and getPolylines return a LiveData that their callback fills.
 * getTimeline and getGeofenceHistory return a replaying SharedFlow that coroutines on the shared
 * scope feed. The other methods report outcomes only as AnalyticsEvent posts on the default
 * EventBus, and generateShareLink also returns its Call. Each time-range method takes milliseconds
 * and sends whole seconds. Every call builds its own Resource and holder, so results never mix
 * between calls.
 */
package app.wallet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import app.data.Resource
import app.events.AnalyticsEvent
import com.ixlevio.landing.vehiclefragment.model.VehicleEmptyStateModel
import com.ixlevio.network.http.HttpCallback
import com.ixlevio.vehicle1.history.GetCoordinateAddress
import com.ixlevio.vehicle1.history.PolylineList
import com.ixlevio.vehicle1.history.geofencehistorymodel.GeofenceHistory
import com.ixlevio.vehicle1.history.timelineresponsemodel.TimeLineResponse
import com.ixlevio.vehicle1.passbook.PassbookController.PassbookType
import com.ixlevio.vehicle1.sharelocation.model.ShareLocationResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class CardsHttpApiService(private val httpApiService: ApiService) {
    /**
     * Only getTimeline and getGeofenceHistory use this scope: SharedFlow.emit is a suspend
     * function and cannot run directly from a callback. On the Default dispatcher, emission
     * happens off the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    fun getVehicleEmptyState(): LiveData<Resource<VehicleEmptyStateModel>> {
        val liveData = MutableLiveData<Resource<VehicleEmptyStateModel>>()
        // Whichever callback fires fills this one Resource and sets it as the value, so the
        // LiveData receives at most one state per call.
        val resource = Resource<VehicleEmptyStateModel>()
        httpApiService.getVehicleEmptyState().enqueue(object : HttpCallback<VehicleEmptyStateModel>() {
            override fun handleSuccess(
                call: Call<VehicleEmptyStateModel>,
                response: Response<VehicleEmptyStateModel>
            ) {
                val model = response.body()
                // A null body leaves the LiveData without any value, so observers see neither data
                // nor an error.
                if (model != null) {
                    resource.setData(model)
                    // The value setter is used rather than postValue, so this callback has to run
                    // on the main thread, as LiveData requires.
                    liveData.value = resource
                }
            }

            override fun handleFailure(call: Call<VehicleEmptyStateModel>, t: Throwable) {
                resource.setError(t)
                liveData.value = resource
            }
        })
        return liveData
    }

    fun generateShareLink(
        vehicleId: Long?, expiryTimeDateInSecond: Long
    ): Call<*> {
        // The expiry is divided by 1000 before it is sent, so 90_000 becomes 90. The enqueued Call
        // is returned so the caller can hold or cancel it, while its callback only posts analytics
        // events.
        return httpApiService.getTemporaryTrackingUrl(vehicleId, expiryTimeDateInSecond / 1000).also {
            it.enqueue(object : HttpCallback<ShareLocationResponse>() {
                override fun handleSuccess(
                    call: Call<ShareLocationResponse>,
                    response: Response<ShareLocationResponse>
                ) = EventBus.getDefault()
                    .post(
                        AnalyticsEvent(
                            "link_generation_success",
                            response.body()
                        )
                    )

                override fun handleFailure(call: Call<ShareLocationResponse>, t: Throwable) =
                    EventBus.getDefault().post(AnalyticsEvent("link_generation_failure", t.message))
            })
        }
    }

    /**
     * Nothing usable is returned. The outcome is visible only as an AnalyticsEvent carrying either
     * the decoded body or the error message.
     */
    fun fetchHistory(vehicleId: Long, startTime: Long, endTime: Long) = httpApiService.getTruckAlertsByType(
        vehicleId,
        TimeUnit.MILLISECONDS.toSeconds(startTime),
        TimeUnit.MILLISECONDS.toSeconds(endTime),
        1
    ).enqueue(object : HttpCallback<GeofenceHistory?>() {
        override fun handleFailure(call: Call<GeofenceHistory?>, t: Throwable) = EventBus.getDefault()
            .post(
                AnalyticsEvent(
                    "geofence_history_data_not_received",
                    t.message
                )
            )

        // The elvis gives the expression body a Unit result when the body is null, and in that
        // case no event is posted.
        override fun handleSuccess(call: Call<GeofenceHistory?>, response: Response<GeofenceHistory?>) = response.body()?.let {
            EventBus.getDefault().post(AnalyticsEvent("geofence_history_data_received", it))
        } ?: Unit
    })

    /**
     * Works like fetchHistory but against the transition timeline endpoint, with timeline_data
     * event names.
     */
    fun fetchTimelineData(vehicleId: Long, startTime: Long, endTime: Long) = httpApiService.getVehicleTimelineByTransition(
        vehicleId,
        TimeUnit.MILLISECONDS.toSeconds(startTime),
        TimeUnit.MILLISECONDS.toSeconds(endTime),
        1
    ).enqueue(object : HttpCallback<TimeLineResponse?>() {
        override fun handleFailure(call: Call<TimeLineResponse?>, t: Throwable) = EventBus.getDefault()
            .post(
                AnalyticsEvent(
                    "timeline_data_not_received",
                    t.message
                )
            )

        override fun handleSuccess(
            call: Call<TimeLineResponse?>,
            response: Response<TimeLineResponse?>
        ) = response.body()?.let {
            EventBus.getDefault().post(AnalyticsEvent("timeline_data_received", it))
        } ?: Unit
    })

    /**
     * The flow replays its last value, so a collector that starts after the response arrives
     * still receives it.
     */
    fun getTimeline(vehicleId: Long, startTime: Long, endTime: Long, passbookType: PassbookType): SharedFlow<Resource<TimeLineResponse>> {
        val resource = Resource<TimeLineResponse>()
        val state = MutableSharedFlow<Resource<TimeLineResponse>>(replay = 1)
        // Times are truncated, not rounded, so 1_999 ms becomes 1 second.
        httpApiService.getVehicleTimeline(
            vehicleId,
            TimeUnit.MILLISECONDS.toSeconds(startTime),
            TimeUnit.MILLISECONDS.toSeconds(endTime)
        ).enqueue(object : HttpCallback<TimeLineResponse>() {
            override fun handleFailure(call: Call<TimeLineResponse>, t: Throwable) {
                // Launching into scope lets the suspending emit run from a plain callback. Within
                // the coroutine, the flow is updated before the analytics event is posted.
                scope.launch {
                    resource.setError(t)
                    state.emit(resource)
                    EventBus.getDefault().post(AnalyticsEvent("timeline_data_not_received", t.message))
                }
            }

            override fun handleSuccess(call: Call<TimeLineResponse>, response: Response<TimeLineResponse>) {
                scope.launch {
                    // With a null body the coroutine returns without emitting or posting anything,
                    // so a collector receives no value at all.
                    val body = response.body() ?: return@launch
                    resource.setData(body)
                    state.emit(resource)
                    // Unlike the event in fetchTimelineData, this success event also carries
                    // passbookType.
                    EventBus.getDefault().post(AnalyticsEvent("timeline_data_received", passbookType, body))
                }
            }
        })
        return state
    }

    /**
     * This has the same contract as getTimeline: replay of the last value, one shared Resource, and nothing
     * emitted when the body is null.
     */
    fun getGeofenceHistory(vehicleId: Long, startTime: Long, endTime: Long, passbookType: PassbookType): SharedFlow<Resource<GeofenceHistory>> {
        val resource = Resource<GeofenceHistory>()
        val state = MutableSharedFlow<Resource<GeofenceHistory>>(replay = 1)
        httpApiService.getTruckAlerts(
            vehicleId,
            TimeUnit.MILLISECONDS.toSeconds(startTime),
            TimeUnit.MILLISECONDS.toSeconds(endTime)
        ).enqueue(object: HttpCallback<GeofenceHistory>() {
            override fun handleFailure(call: Call<GeofenceHistory>, t: Throwable) {
                // Same order as in getTimeline: the error is stored, then emitted, then reported
                // on EventBus.
                scope.launch {
                    resource.setError(t)
                    state.emit(resource)
                    EventBus.getDefault().post(AnalyticsEvent("geofence_history_data_not_received", t.message))
                }
            }

            override fun handleSuccess(call: Call<GeofenceHistory>, response: Response<GeofenceHistory>) {
                scope.launch {
                    val body = response.body() ?: return@launch
                    resource.setData(body)
                    state.emit(resource)
                    // The event name matches the one fetchHistory posts, but this one adds
                    // passbookType before the body.
                    EventBus.getDefault().post(AnalyticsEvent("geofence_history_data_received", passbookType, body))
                }
            }
        })
        return state
    }

    /**
     * Same shape as getVehicleEmptyState, but for the polyline endpoint that fetchPolylines also
     * calls. The seconds are computed once up front.
     */
    fun getPolylines(vehicleId: Long, startTime: Long, endTime: Long): LiveData<Resource<PolylineList>> {
        val liveData = MutableLiveData<Resource<PolylineList>>()
        val resource = Resource<PolylineList>()
        val start = TimeUnit.MILLISECONDS.toSeconds(startTime)
        val end = TimeUnit.MILLISECONDS.toSeconds(endTime)
        httpApiService.getVehiclePolyline(vehicleId, start, end).enqueue(object : HttpCallback<PolylineList>() {
            // On failure the shared Resource gets the throwable and is set right away, so
            // observers see the error state.
            override fun handleFailure(call: Call<PolylineList>, t: Throwable) {
                resource.setError(t)
                liveData.value = resource
            }

            override fun handleSuccess(call: Call<PolylineList>, response: Response<PolylineList>) {
                // let skips the update when the body is null, which leaves the LiveData unset.
                response.body()?.let {
                    resource.setData(it)
                    liveData.value = resource
                }
            }
        })
        return liveData
    }

    /**
     * Calls the same endpoint as getPolylines but returns nothing and reports only through
     * history_data events on EventBus.
     */
    fun fetchPolylines(vehicleId: Long, startTime: Long, endTime: Long) = httpApiService.getVehiclePolyline(
        vehicleId,
        TimeUnit.MILLISECONDS.toSeconds(startTime),
        TimeUnit.MILLISECONDS.toSeconds(endTime)
    ).enqueue(object : HttpCallback<PolylineList?>() {
        override fun handleFailure(call: Call<PolylineList?>, t: Throwable) {
            EventBus.getDefault().post(AnalyticsEvent("history_data_not_received", t.message))
        }

        override fun handleSuccess(call: Call<PolylineList?>, response: Response<PolylineList?>) {
            // A null body posts nothing, so listeners get neither the received nor the
            // not-received event.
            response.body()?.let {
                EventBus.getDefault().post(AnalyticsEvent("history_data_received", it))
            }
        }
    })

    /**
     * coordinates is passed straight to reverseGeocode. Success posts the decoded body and failure
     * posts the throwable's message, both as AnalyticsEvent, and the method returns nothing.
     */
    fun fetchAddress(coordinates: ArrayList<String>) {
        httpApiService.reverseGeocode(coordinates).enqueue(object : HttpCallback<GetCoordinateAddress?>() {
            // The call parameter is nullable here, unlike in the other callbacks, and neither
            // override reads it.
            override fun handleSuccess(
                call: Call<GetCoordinateAddress?>?,
                response: Response<GetCoordinateAddress?>
            ) = response.body()?.let {
                EventBus.getDefault().post(AnalyticsEvent("address_for_coordinate_success", it))
            } ?: Unit

            override fun handleFailure(
                call: Call<GetCoordinateAddress?>?,
                t: Throwable
            ) = EventBus.getDefault().post(
                AnalyticsEvent(
                    "address_for_coordinate_failure",
                    t.message
                )
            )
        })
    }
}
