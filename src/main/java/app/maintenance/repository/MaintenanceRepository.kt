package app.maintenance.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import app.data.Resource
import com.ixlevio.maintenanceReminders.models.AddServiceTaskRequest
import com.ixlevio.maintenanceReminders.models.AddVendorRequest
import com.ixlevio.maintenanceReminders.models.RemindersCountModel
import com.ixlevio.maintenanceReminders.models.ServiceRecordModel
import com.ixlevio.maintenanceReminders.models.ServiceReminder
import com.ixlevio.maintenanceReminders.models.ServiceSchedule
import com.ixlevio.maintenanceReminders.models.ServiceTask
import com.ixlevio.maintenanceReminders.models.VendorModel
import com.ixlevio.network.http.HttpCallback
import com.ixlevio.taltazo.model.SuccessMessageResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response

/**
 * The maintenance requests: schedules, reminders, service records, service tasks and vendors.
 * LiveData forms post one Resource with the body or the error; callback forms hand on the body
 * (null on failure).
 */
class MaintenanceRepository(private val apiService: ApiService) {

    private fun <T> Call<T>.toLiveData(): MutableLiveData<Resource<T>> {
        val liveData = MutableLiveData<Resource<T>>()
        enqueue(object : HttpCallback<T>() {
            override fun handleSuccess(call: Call<T>, response: Response<T>) {
                // A success with an empty body still posts a Resource, holding null.
                liveData.postValue(Resource(response.body()))
            }

            override fun handleFailure(call: Call<T>, throwable: Throwable) {
                // postValue can be called from the callback's thread; observers receive the value
                // on the main thread.
                liveData.postValue(Resource(error = throwable))
            }
        })
        return liveData
    }

    private fun <T> Call<T>.onBody(result: (T?) -> Unit) {
        enqueue(object : HttpCallback<T>() {
            // Both a failure and an empty body reach the callback as null, so the caller cannot
            // tell them apart.
            override fun handleSuccess(call: Call<T>, response: Response<T>) = result(response.body())
            override fun handleFailure(call: Call<T>, throwable: Throwable) = result(null)
        })
    }

    private fun Call<SuccessMessageResponse>.toDone(): LiveData<Resource<Boolean>> {
        val liveData = MutableLiveData<Resource<Boolean>>()
        enqueue(object : HttpCallback<SuccessMessageResponse>() {
            override fun handleSuccess(call: Call<SuccessMessageResponse>, response: Response<SuccessMessageResponse>) {
                // The reply body is not read; reaching handleSuccess is enough to report true.
                liveData.postValue(Resource(true))
            }

            override fun handleFailure(call: Call<SuccessMessageResponse>, throwable: Throwable) {
                liveData.postValue(Resource(error = throwable))
            }
        })
        return liveData
    }

    /**
     * The page's body goes to result, and a failed load arrives as null.
     */
    fun getSchedules(
        page: Int,
        pageSize: Int,
        searchQuery: String,
        serviceTaskIds: List<Int>?,
        vehicleIds: List<Int>?,
        isFirstCall: Boolean,
        result: (List<ServiceSchedule>?) -> Unit,
    ) = apiService.getServiceSchedules(page, pageSize, searchQuery, serviceTaskIds, vehicleIds).onBody(result)

    fun fetchScheduleDetail(id: Int) = apiService.getServiceSchedule(id).toLiveData()

    fun fetchSchedule(id: Int) = apiService.getServiceSchedule(id).toLiveData()

    fun addSchedule(schedule: ServiceSchedule) = apiService.addServiceSchedule(schedule).toLiveData()

    fun updateSchedule(id: Int, schedule: ServiceSchedule) = apiService.updateServiceSchedule(id, schedule).toLiveData()

    fun deleteSchedule(id: Int) = apiService.deleteServiceSchedule(id).toDone()

    /**
     * The two vehicle id lists are merged into one filter, with a null list counting as empty. If
     * both are empty, null is sent. For example, [3] and [7, 9] send [3, 7, 9].
     */
    fun getReminders(
        pageOffset: Int,
        limit: Int,
        scheduleId: Int? = null,
        searchQuery: String? = null,
        vehicleIds: List<Int>? = null,
        vehicleUniqueIds: List<Int>? = null,
        conditionTypes: List<Int>? = null,
        status: Int? = null,
        result: (List<ServiceReminder>?) -> Unit,
    ) = apiService.getServiceReminders(
        pageOffset, limit, scheduleId, searchQuery,
        ((vehicleIds ?: emptyList()) + (vehicleUniqueIds ?: emptyList())).ifEmpty { null },
        conditionTypes, status,
    ).onBody(result)

    /**
     * On failure or an empty body, result is never called, unlike in the other callback forms.
     */
    fun getRemindersCount(
        searchQuery: String?,
        vehicleIds: List<Int>?,
        vehicleUniqueIds: List<Int>?,
        result: (RemindersCountModel) -> Unit,
    ) = apiService.getServiceRemindersCount(
        searchQuery, ((vehicleIds ?: emptyList()) + (vehicleUniqueIds ?: emptyList())).ifEmpty { null },
    ).onBody { it?.let(result) }

    fun getServiceReminder(id: Int): LiveData<Resource<ServiceReminder>> = apiService.getServiceReminder(id).toLiveData()

    /**
     * A failure reaches the callback wrapped as Resource(null), not as a Resource carrying an
     * error.
     */
    fun fetchAllServiceTasks(result: (Resource<List<ServiceTask>>) -> Unit) =
        apiService.getServiceTasks().onBody { result(Resource(it)) }

    fun fetchAllVendors(result: (Resource<List<VendorModel>>) -> Unit) =
        apiService.getVendors().onBody { result(Resource(it)) }

    fun addServiceTask(request: AddServiceTaskRequest): LiveData<Resource<ServiceTask>> =
        apiService.addServiceTask(request).toLiveData()

    fun addVendor(request: AddVendorRequest): LiveData<Resource<VendorModel>> = apiService.addVendor(request).toLiveData()

    fun getServiceRecord(id: Int): LiveData<Resource<ServiceRecordModel>> = apiService.getServiceRecord(id).toLiveData()

    /**
     * The tasks come before the attachments in the single part list that is sent.
     */
    fun addServiceRecord(
        serviceRecordMap: Map<String, RequestBody?>,
        tasks: List<MultipartBody.Part>,
        attachments: List<MultipartBody.Part>,
    ): LiveData<Resource<ServiceRecordModel>> =
        apiService.addServiceRecord(serviceRecordMap, tasks + attachments).toLiveData()

    /**
     * The parts are sent in one list, tasks first, then dropped attachments, then new ones,
     * alongside the record's fields.
     */
    fun updateServiceRecord(
        serviceRecordMap: Map<String, RequestBody?>,
        tasks: List<MultipartBody.Part>,
        dropAttachments: List<MultipartBody.Part>,
        attachments: List<MultipartBody.Part>,
        recordId: Int,
    ): LiveData<Resource<ServiceRecordModel>> =
        apiService.updateServiceRecord(recordId, serviceRecordMap, tasks + dropAttachments + attachments).toLiveData()

    /**
     * As with deleteSchedule, the result is true once the server accepts the request.
     */
    fun deleteRecord(recordId: Int): LiveData<Resource<Boolean>> = apiService.deleteServiceRecord(recordId).toDone()
}
