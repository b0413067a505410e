/*
 * Wraps the ApiService device endpoints so that each request is enqueued asynchronously and its
 * outcome is packed into a Resource holding either the response body or the throwable. Four
 * methods return a fresh MutableLiveData at once and fill it later. scanDevice and loadDeviceList
 * instead invoke a lambda the caller supplies. Nothing is kept between calls, because every method
 * builds its own Resource and holder.
 */
package devices

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import com.ixlevio.network.http.HttpCallback
import app.data.Resource
import model.Device
import model.DeviceResponse
import model.DeviceStatus
import model.DeviceSummary
import model.ScanDeviceResult
import retrofit2.Call
import retrofit2.Response

/**
 * Holds only the injected ApiService and no per-request state.
 */
class DeviceRepository(private val httpApiService: ApiService) {
    fun loadDevicePage(
        page: Int,
        size: Int
    ): LiveData<Resource<DeviceStatus>> {
        // The Resource is created before enqueue and captured by the anonymous callback, which
        // later fills in either error or data.
        val resource = Resource<DeviceStatus>()
        val mutableLiveData = MutableLiveData<Resource<DeviceStatus>>()
        // createInstallation is called with page and size, and its DeviceStatus is what this
        // method exposes. The returned LiveData has no value until a handler posts one.
        httpApiService.createInstallation(page, size)
            .enqueue(object : HttpCallback<DeviceStatus>() {
                override fun handleFailure(call: Call<DeviceStatus>?, throwable: Throwable?) {
                    resource.error = throwable
                    // postValue is used instead of setValue, so it can be called from a background
                    // thread, and observers receive the value on the main thread.
                    mutableLiveData.postValue(resource)
                }

                override fun handleSuccess(
                    call: Call<DeviceStatus>?,
                    response: Response<DeviceStatus>?
                ) {
                    val body = response?.body()
                    // A response with no body posts nothing, so observers get neither data nor an
                    // error for this request.
                    if (body != null) {
                        resource.data = body
                        mutableLiveData.postValue(resource)
                    }
                }
            })
        // This is returned before the request completes, so callers must observe it to receive the
        // Resource.
        return mutableLiveData
    }


    /**
     * Follows the same pattern as loadDevicePage, fetching one Device by id through getDevice.
     */
    fun loadDeviceDetail(deviceId: Int): LiveData<Resource<Device>> {
        val resource = Resource<Device>()
        val mutableLiveData = MutableLiveData<Resource<Device>>()
        httpApiService.getDevice(deviceId)
            .enqueue(object : HttpCallback<Device>() {
                override fun handleFailure(call: Call<Device>?, throwable: Throwable?) {
                    resource.error = throwable
                    mutableLiveData.postValue(resource)
                }

                override fun handleSuccess(
                    call: Call<Device>?,
                    response: Response<Device>?
                ) {
                    val body = response?.body()
                    if (body != null) {
                        resource.data = body
                        mutableLiveData.postValue(resource)
                    }
                }
            })
        return mutableLiveData
    }

    /**
     * Looks up a device by serial number through searchDevices and reports through
     * scanDeviceCallback instead of LiveData. The lambda runs on whichever thread HttpCallback
     * calls its handlers from, which this code does not set.
     */
    fun scanDevice(
        serialNumber: String,
        scanDeviceCallback: (Resource<ScanDeviceResult>) -> Unit
    ) {
        val resource = Resource<ScanDeviceResult>()
        httpApiService.searchDevices(serialNumber)
            .enqueue(object : HttpCallback<ScanDeviceResult>() {
                override fun handleFailure(call: Call<ScanDeviceResult>?, throwable: Throwable?) {
                    resource.error = throwable
                    scanDeviceCallback(resource)
                }

                override fun handleSuccess(
                    call: Call<ScanDeviceResult>?,
                    response: Response<ScanDeviceResult>?
                ) {
                    val body = response?.body()
                    // With a null body the lambda is never invoked, so a caller waiting on it gets
                    // no answer at all.
                    if (body != null) {
                        resource.data = body
                        scanDeviceCallback(resource)
                    }
                }
            })
    }

    /**
     * Passes page, size, status and searchQuery straight to getDevices, with no filtering or
     * paging done here, and delivers the DeviceResponse through deviceListCallback.
     */
    fun loadDeviceList(
        page: Int,
        size: Int,
        status: String,
        searchQuery: String,
        deviceListCallback: (Resource<DeviceResponse>) -> Unit
    ) {
        val resource = Resource<DeviceResponse>()
        httpApiService.getDevices(page, size, status, searchQuery)
            .enqueue(object : HttpCallback<DeviceResponse>() {
                override fun handleFailure(call: Call<DeviceResponse>?, throwable: Throwable?) {
                    resource.error = throwable
                    deviceListCallback(resource)
                }

                override fun handleSuccess(
                    call: Call<DeviceResponse>?,
                    response: Response<DeviceResponse>?
                ) {
                    val body = response?.body()
                    if (body != null) {
                        resource.data = body
                        deviceListCallback(resource)
                    }
                }
            })
    }

    /**
     * portableInstallationVehicles is a property yielding a Call and takes no arguments, and the
     * resulting DeviceSummary list is exposed through LiveData.
     */
    fun loadDeviceGroups(): LiveData<Resource<List<DeviceSummary>>> {
        val resource = Resource<List<DeviceSummary>>()
        val mutableLiveData = MutableLiveData<Resource<List<DeviceSummary>>>()
        httpApiService.portableInstallationVehicles
            .enqueue(object : HttpCallback<List<DeviceSummary>>() {
                override fun handleFailure(call: Call<List<DeviceSummary>>?, throwable: Throwable?) {
                    resource.error = throwable
                    mutableLiveData.postValue(resource)
                }

                override fun handleSuccess(
                    call: Call<List<DeviceSummary>>?,
                    response: Response<List<DeviceSummary>>?
                ) {
                    val body = response?.body()
                    if (body != null) {
                        resource.data = body
                        mutableLiveData.postValue(resource)
                    }
                }
            })
        return mutableLiveData
    }

    /**
     * The request goes through updateInstallation with the given id, and the DeviceStatus result
     * is posted exactly as in loadDevicePage.
     */
    fun loadDeviceSummary(id: Int): LiveData<Resource<DeviceStatus>> {
        val resource = Resource<DeviceStatus>()
        val mutableLiveData = MutableLiveData<Resource<DeviceStatus>>()
        httpApiService.updateInstallation(id)
            .enqueue(object : HttpCallback<DeviceStatus>() {
                override fun handleFailure(call: Call<DeviceStatus>?, throwable: Throwable?) {
                    resource.error = throwable
                    mutableLiveData.postValue(resource)
                }

                override fun handleSuccess(
                    call: Call<DeviceStatus>?,
                    response: Response<DeviceStatus>?
                ) {
                    val body = response?.body()
                    if (body != null) {
                        resource.data = body
                        mutableLiveData.postValue(resource)
                    }
                }
            })
        return mutableLiveData
    }

}
