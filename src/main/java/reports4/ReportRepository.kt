/*
 * Fetches vehicle reports from ApiService with Retrofit and hands most results to subscribers by
 * posting a ReportEvent on the default EventBus rather than returning them. Each report type uses
 * its own pair of string tags, one for received and one for failed, so subscribers must match
 * those exact strings. Times are taken in milliseconds and converted to seconds before the
 * request. The OBD fuel card call can also report through an optional callback, and the OBD fuel
 * log call is the only one that returns LiveData instead of posting events.
 */
package reports4

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import com.ixlevio.network.http.HttpCallback
import com.ixlevio.reports.asset.model.AssetInputResponse
import com.ixlevio.reports.hourly.HourlyReportRequestResponse
import com.ixlevio.reports.input.InputRequestResponse
import com.ixlevio.reports.model.ReportCardData
import com.ixlevio.reports.obd_fuel.model.OBDFuelSensorCardResponse
import com.ixlevio.reports.obd_fuel.model.OBDReportResponse
import com.ixlevio.reports.speed.SpeedReportRequestResponse
import com.ixlevio.reports.stoppage.StoppageReportRequestResponse
import app.data.Resource
import events.ReportEvent
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.TimeUnit

/**
 * Holds no state besides the API service; each method starts its own asynchronous call, so results
 * may arrive in any order.
 */
class ReportRepository(
    private val httpApiService: ApiService
) {

    /**
     * Milliseconds are truncated to whole seconds, so a start of 90_500 ms is sent as 90.
     */
    fun fetchSpeedReport(id: Long, startTime: Long, endTime: Long) {
        httpApiService.getSpeedReport(
            id,
            TimeUnit.MILLISECONDS.toSeconds(startTime),
            TimeUnit.MILLISECONDS.toSeconds(endTime)
        ).enqueue(object : Callback<List<SpeedReportRequestResponse>> {
            // Transport and parsing failures land here; the event carries only the tag, not the
            // throwable.
            override fun onFailure(
                call: Call<List<SpeedReportRequestResponse>>,
                t: Throwable
            ) {
                EventBus.getDefault().post(ReportEvent("speed_report_failed"))
            }

            override fun onResponse(
                call: Call<List<SpeedReportRequestResponse>>,
                response: Response<List<SpeedReportRequestResponse>>
            ) {
                // Retrofit also calls onResponse for HTTP error statuses, and body() is then null,
                // so a received event can carry a null list.
                EventBus.getDefault().post(
                    ReportEvent(
                        "speed_report_received",
                        response.body()
                    )
                )
            }
        })

    }

    /**
     * Same flow as the speed report, posting the stoppage tags.
     */
    fun fetchStoppageReport(id: Long, startTime: Long, endTime: Long) {
        httpApiService.getStoppageReport(
            id,
            TimeUnit.MILLISECONDS.toSeconds(startTime),
            TimeUnit.MILLISECONDS.toSeconds(endTime)
        ).enqueue(object : Callback<List<StoppageReportRequestResponse>> {
            override fun onFailure(
                call: Call<List<StoppageReportRequestResponse>>,
                t: Throwable
            ) {
                EventBus.getDefault().post(ReportEvent("stoppage_report_failed"))
            }

            override fun onResponse(
                call: Call<List<StoppageReportRequestResponse>>,
                response: Response<List<StoppageReportRequestResponse>>
            ) {
                EventBus.getDefault().post(
                    ReportEvent(
                        "stoppage_report_received",
                        response.body()
                    )
                )
            }
        })

    }

    /**
     * Same flow as the speed report, posting the hourly tags.
     */
    fun fetchHourlyReport(id: Long, startTime: Long, endTime: Long) {
        httpApiService.getHourlyReport(
            id,
            TimeUnit.MILLISECONDS.toSeconds(startTime),
            TimeUnit.MILLISECONDS.toSeconds(endTime)
        ).enqueue(object : Callback<List<HourlyReportRequestResponse>> {
            override fun onFailure(
                call: Call<List<HourlyReportRequestResponse>>,
                t: Throwable
            ) {
                EventBus.getDefault()
                    .post(ReportEvent("hourly_report_failed"))
            }

            override fun onResponse(
                call: Call<List<HourlyReportRequestResponse>>,
                response: Response<List<HourlyReportRequestResponse>>
            ) {
                EventBus.getDefault().post(
                    ReportEvent(
                        "hourly_report_received",
                        response.body()
                    )
                )
            }
        })
    }

    /**
     * intent is passed to the API unchanged, and the response is a single InputRequestResponse
     * rather than a list.
     */
    fun fetchInputReport(id: Long, intent: Int, startTime: Long, endTime: Long) {
        httpApiService.getInputReport(
            id,
            intent,
            TimeUnit.MILLISECONDS.toSeconds(startTime),
            TimeUnit.MILLISECONDS.toSeconds(endTime)
        ).enqueue(object : Callback<InputRequestResponse> {
            override fun onFailure(call: Call<InputRequestResponse>, t: Throwable) {
                EventBus.getDefault()
                    .post(ReportEvent("input_report_failed"))
            }

            override fun onResponse(
                call: Call<InputRequestResponse>,
                response: Response<InputRequestResponse>
            ) {
                EventBus.getDefault().post(
                    ReportEvent(
                        "input_report_received",
                        response.body()
                    )
                )
            }
        })
    }

    /**
     * Takes the same arguments as fetchInputReport but calls the asset input endpoint and posts
     * its own asset tags.
     */
    fun fetchAssetReport(id: Long, intent: Int, startTime: Long, endTime: Long) {
        httpApiService.getAssetInputReport(
            id,
            intent,
            TimeUnit.MILLISECONDS.toSeconds(startTime),
            TimeUnit.MILLISECONDS.toSeconds(endTime)
        ).enqueue(object : Callback<AssetInputResponse> {
            override fun onFailure(call: Call<AssetInputResponse>, t: Throwable) {
                EventBus.getDefault()
                    .post(ReportEvent("asset_report_failed"))
            }

            override fun onResponse(
                call: Call<AssetInputResponse>,
                response: Response<AssetInputResponse>
            ) {
                EventBus.getDefault().post(
                    ReportEvent(
                        "asset_report_received",
                        response.body()
                    )
                )
            }
        })
    }

    /**
     * The callback runs before the event is posted, receiving null on failure, so a caller that
     * passes one sees the result first; both outcomes put the vehicle id in the event, which lets
     * subscribers match the event to its request.
     */
    fun fetchObdFuelCardData(id: Long, callback: ((OBDFuelSensorCardResponse?) -> Unit)? = null) {
        httpApiService.getFuelSensorValue(id).enqueue(object : HttpCallback<OBDFuelSensorCardResponse>() {

            override fun handleFailure(call: Call<OBDFuelSensorCardResponse>, t: Throwable) {
                callback?.invoke(null)
                // The failure event also carries t.message, which can be null.
                EventBus.getDefault()
                        .post(ReportEvent("obd_input_card_data_failed", id, t.message))
            }
            override fun handleSuccess(call: Call<OBDFuelSensorCardResponse>, response: Response<OBDFuelSensorCardResponse>) {
                callback?.invoke(response.body())
                EventBus.getDefault().post(
                    ReportEvent(
                                    "obd_input_card_data_received",
                                    id,
                                    response.body()
                            ))
            }
        })
    }

    /**
     * Unlike the time-range reports, the events here carry the id and, on failure, the error
     * message.
     */
    fun fetchMiReport(id: Long) {
        httpApiService.getVehicleReportCards(id)
            .enqueue(object : HttpCallback<List<ReportCardData>>() {

                override fun handleFailure(call: Call<List<ReportCardData>>, t: Throwable) {
                    EventBus.getDefault()
                        .post(ReportEvent("mi_report_failed", id, t.message))
                }

                override fun handleSuccess(
                    call: Call<List<ReportCardData>>,
                    response: Response<List<ReportCardData>>
                ) {
                    EventBus.getDefault().post(
                        ReportEvent(
                            "mi_report_received",
                            id,
                            response.body()
                        )
                    )
                }
            })
    }

    /**
     * Returns null without making a request when vehicleId, start or end is null; otherwise the
     * LiveData is returned at once and filled in when the call finishes.
     */
    fun getObdFuelReports(vehicleId: Long? , start: Long? , end: Long? , pageSize: Int): LiveData<Resource<List<OBDReportResponse>>>?{
        // One Resource instance serves both callback paths and is updated in place before being
        // set on the LiveData.
        val resource = Resource< List<OBDReportResponse>>()
        val liveData = MutableLiveData<Resource<List<OBDReportResponse>>>()
        if(vehicleId != null && start != null && end != null ) {
            httpApiService.getObdFuelLogReport(
                vehicleId,
                TimeUnit.MILLISECONDS.toSeconds(start),
                TimeUnit.MILLISECONDS.toSeconds(end),
                pageSize,
            ).enqueue(object : Callback<List<OBDReportResponse>> {
                override fun onFailure(call: Call<List<OBDReportResponse>>, t: Throwable) {
                    resource.error(t)
                    liveData.value = resource
                }
                override fun onResponse(
                    call: Call<List<OBDReportResponse>>, response: Response<List<OBDReportResponse>>
                ) {
                    val data = response.body()
                    // A null body, as for an HTTP error status, sets nothing, so observers get no
                    // value at all for that request.
                    if (data != null) {
                        resource.success(data)
                        liveData.value = resource
                    }
                }
            })
            return liveData
        }else
            return null
    }
}
