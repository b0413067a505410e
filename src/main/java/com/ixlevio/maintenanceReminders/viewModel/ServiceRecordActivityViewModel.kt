/*
 * Holds the state and requests behind a screen that creates, edits, loads and deletes a vehicle
 * service record. Dependencies are injected in the constructor, so the repository and prefs are
 * ready before any method runs. The screen edits serviceRecord, attachments and dropAttachments,
 * and createReminderRecord turns them into multipart form fields and file parts for the
 * repository. screenModeLiveData decides between an update and a new record. Most calls post true
 * to showLoaderLiveData, but this class posts false only when vehicles load or when vendors or
 * tasks are fetched successfully.
 */
package com.ixlevio.maintenanceReminders.viewModel

import android.net.Uri
import android.util.Patterns
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import com.ixlevio.maintenanceReminders.models.AddServiceTaskRequest
import com.ixlevio.maintenanceReminders.models.AddVendorRequest
import com.ixlevio.maintenanceReminders.models.ServiceRecordModel
import com.ixlevio.maintenanceReminders.models.ServiceRecordScreenMode
import com.ixlevio.maintenanceReminders.models.ServiceTask
import com.ixlevio.maintenanceReminders.models.VendorModel
import utils.AttachmentPartFactory
import app.di.AppComponentHolder
import extensions.requestBody
import javax.inject.Inject
import dagger.Lazy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.data.Resource
import vehicle.manager.VehicleFragmentDataManager
import okhttp3.MultipartBody
import okhttp3.RequestBody
import attachment.Attachment2 as Attachment
import prefs.SharedPrefs
import app.maintenance.repository.MaintenanceReminderDataManager
import app.maintenance.repository.MaintenanceRepository

class ServiceRecordActivityViewModel : ViewModel(), LifecycleObserver {

    /**
     * Set by the injection in init; every repository-backed method below reads it.
     */
    @Inject
    lateinit var maintenanceReminderRepository: MaintenanceRepository

    @Inject
    lateinit var sharedPref: Lazy<SharedPrefs>

    /**
     * URI strings for files to send; entries that match a web URL are treated as already on the
     * server and are not uploaded.
     */
    var attachments: List<Attachment>? = null

    var hasUnsavedChanges = false

    val vendorsLiveData: MutableLiveData<List<VendorModel>> = MutableLiveData()

    val tasksLiveData: MutableLiveData<List<ServiceTask>> = MutableLiveData()

    /**
     * Only the RECORD_EDIT value matters here: createReminderRecord sends an update for it and a
     * new record for any other value, including null.
     */
    val screenModeLiveData: MutableLiveData<ServiceRecordScreenMode> = MutableLiveData()

    /**
     * If this is null, the form map and task list come out empty rather than failing.
     */
    var serviceRecord: ServiceRecordModel? = ServiceRecordModel()

    val showLoaderLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Only the keys are sent, as drop_attachments[]; the values are never read in this class.
     */
    val dropAttachments: HashMap<String, String?> = hashMapOf()

    val vehicleLiveData: MutableLiveData<VehicleDataModel> = MutableLiveData()

    var initialLoad = true

    init {
        // Must run before any lateinit property is read, or Kotlin throws
        // UninitializedPropertyAccessException.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    /**
     * Adds only non-null fields, so an unset field is left out of the request rather than sent
     * blank. Non-string values go through toString, and daysTaken is sent under the key
     * time_taken. It runs on Default inside viewModelScope's context, so it is cancelled along
     * with the ViewModel.
     */
    private suspend fun getServiceRecordMap(): HashMap<String, RequestBody?> = withContext(viewModelScope.coroutineContext.plus(Dispatchers.Default)) {
        hashMapOf<String, RequestBody?>().apply {
            serviceRecord?.title?.let {
                put("title", it.requestBody)
            }
            serviceRecord?.truckId?.let {
                put("truck_id", it.toString().requestBody)
            }
            serviceRecord?.servicedOn?.let {
                put("serviced_on", it.toString().requestBody)
            }
            serviceRecord?.odometerReading?.let {
                put("odometer_reading", it.toString().requestBody)
            }
            serviceRecord?.originalServiceDate?.let {
                put("original_service_date", it.toString().requestBody)
            }
            serviceRecord?.vendorId?.let {
                put("vendor_id", it.toString().requestBody)
            }
            serviceRecord?.daysTaken?.let {
                put("time_taken", it.toString().requestBody)
            }
            serviceRecord?.totalCost?.let {
                put("total_cost", it.toString().requestBody)
            }
            serviceRecord?.remarks?.let {
                put("remarks", it.requestBody)
            }
            serviceRecord?.reminderId?.let {
                put("reminder_id", it.toString().requestBody)
            }
        }
    }

    /**
     * Each id goes through toInt before toString, so its value is an integer string under the
     * repeated key task_ids[]; a null or empty list gives no parts.
     */
    private suspend fun getTasksList(): List<MultipartBody.Part> = withContext(viewModelScope.coroutineContext.plus(Dispatchers.Default)) {
        arrayListOf<MultipartBody.Part>().apply {
            serviceRecord?.taskIds?.map {
                add(MultipartBody.Part.createFormData("task_ids[]", it.toInt().toString()))
            }
        }

    }

    private suspend fun getAttachmentsList(): ArrayList<MultipartBody.Part> = withContext(viewModelScope.coroutineContext.plus(Dispatchers.Default)) {
        arrayListOf<MultipartBody.Part>().apply {
            attachments?.map {
                it.uri?.let { path ->
                    // Only attachments with a local path are uploaded
                    if (!Patterns.WEB_URL.matcher(path).matches()) {
                        // The local path is parsed as a Uri so the factory can build a file part
                        // named attachments[].
                        Uri.parse(path).let { uri ->
                            val attachmentPart = AttachmentPartFactory.createFilePart(
                                "attachments[]", uri
                            )
                            // The factory may return null, and such an attachment is dropped
                            // without any error.
                            if (attachmentPart != null) {
                                add(attachmentPart)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each map entry becomes one part, so three marked attachments yield three drop_attachments[]
     * parts.
     */
    private suspend fun getDropAttachmentsList(): ArrayList<MultipartBody.Part> = withContext(viewModelScope.coroutineContext.plus(Dispatchers.Default)) {
        arrayListOf<MultipartBody.Part>().apply {
            if (!dropAttachments.isNullOrEmpty())
                dropAttachments.map {
                    add(MultipartBody.Part.createFormData("drop_attachments[]", it.key))
                }
        }
    }

    fun createServiceTask(title: String) = maintenanceReminderRepository.addServiceTask(
        AddServiceTaskRequest(
            title = title
        )
    )

    fun createVendor(addVendorRequest: AddVendorRequest) = maintenanceReminderRepository.addVendor(addVendorRequest)

    /**
     * The parts are built one after another before the repository call. In edit mode with a null
     * record id, it returns null without making a request, and the loader stays on.
     */
    suspend fun createReminderRecord(): LiveData<Resource<ServiceRecordModel>>? {
        showLoaderLiveData.postValue(true)
        return if (screenModeLiveData.value == ServiceRecordScreenMode.RECORD_EDIT) {
            // The id goes through toInt because updateServiceRecord takes an Int recordId.
            serviceRecord?.id?.toInt()?.let {
                maintenanceReminderRepository.updateServiceRecord(
                    serviceRecordMap = getServiceRecordMap(),
                    tasks = getTasksList(),
                    dropAttachments = getDropAttachmentsList(),
                    attachments = getAttachmentsList(),
                    recordId = it
                )
            }
        } else {
            maintenanceReminderRepository.addServiceRecord(
                serviceRecordMap = getServiceRecordMap(),
                tasks = getTasksList(),
                attachments = getAttachmentsList()
            )
        }
    }

    /**
     * Turns the loader on; the returned LiveData carries the result, and this class does not turn
     * the loader off.
     */
    fun deleteServiceRecord(id: Int): LiveData<Resource<Boolean>> {
        showLoaderLiveData.postValue(true)
        return maintenanceReminderRepository.deleteRecord(
            recordId = id
        )
    }

    /**
     * Waits for the shared vehicle manager's list, turns the loader off, and hands the list back
     * through the returned Deferred.
     */
    fun getAllVehicleListAsync() = viewModelScope.async {
        val vehicles = VehicleFragmentDataManager.getInstance().getDataList().await()
        showLoaderLiveData.postValue(false)
        return@async vehicles
    }

    fun getAllVendors() {
        showLoaderLiveData.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            // The callback's Boolean marks success. On false, nothing is posted and the loader
            // stays on.
            MaintenanceReminderDataManager.getInstance().fetchVendors {
                if (it) {
                    showLoaderLiveData.postValue(false)
                    // Posts the manager's cached vendor list, which the fetch above has just
                    // filled.
                    vendorsLiveData.postValue(MaintenanceReminderDataManager.getInstance().vendors)
                }
            }
        }
    }

    /**
     * Sets the loader before returning the repository's LiveData; clearing it is left to whoever
     * observes the result.
     */
    fun fetchServiceRecord(recordId: Int): LiveData<Resource<ServiceRecordModel>> {
        showLoaderLiveData.postValue(true)
        return maintenanceReminderRepository.getServiceRecord(recordId)
    }

    /**
     * Works like fetchServiceRecord but loads a reminder by id, again leaving the loader on.
     */
    fun getReminder(id: Int): LiveData<Resource<com.ixlevio.maintenanceReminders.models.ServiceReminder>> {
        showLoaderLiveData.postValue(true)
        return maintenanceReminderRepository.getServiceReminder(id)
    }

    fun getServiceTask() {
        showLoaderLiveData.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            // Follows the same pattern as getAllVendors: on success, the manager's cached task
            // list is posted to tasksLiveData.
            MaintenanceReminderDataManager.getInstance().fetchServiceTasks {
                if (it) {
                    showLoaderLiveData.postValue(false)
                    tasksLiveData.postValue(MaintenanceReminderDataManager.getInstance().serviceTasks)
                }
            }
        }
    }

    companion object

}
