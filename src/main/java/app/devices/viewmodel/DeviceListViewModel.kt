/*
 * Loads devices page by page for a list that can be searched and filtered. loadPage, an override
 * from the paginated base, asks the repository for a page. It publishes the devices to
 * paginatedDevices, reports their number to onPageLoaded, and sends any device count to
 * deviceCountData. The paging helper reports progress and assignment events through
 * DeviceListCallbacks into totalCount, deviceLiveData and selectedDevice. searchText and filter
 * are read on each request, so set them before the page load that should use them.
 */
package app.devices.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixlevio.common.base.BasePaginatedListAdapter
import com.ixlevio.common.base.BasePaginatedViewModel
import com.ixlevio.common.base.PaginatedResponseModel
import com.ixlevio.common.model.ActionableTab
import livedata.SingleLiveEvent
import devices.DeviceListener
import devices.DeviceRepository
import app.di.AppComponentHolder
import javax.inject.Inject
import model.Device
import model.DeviceCount
import device.search.DevicePagingHelper
import app.tabs.DeviceTabs

class DeviceListViewModel : BasePaginatedViewModel<Device>() {


    init {
        AppComponentHolder.getInstance().component.inject(this)
    }

    @Inject
    lateinit var repository: DeviceRepository

    /**
     * Exposed as read-only LiveData. This class writes to it by casting it to MutableLiveData.
     */
    val paginatedDevices: LiveData<PaginatedResponseModel<Device>> = SingleLiveEvent()

    /**
     * The Boolean is the firstCall flag of the request whose reply carried the count, so observers
     * can tell a fresh load from a later page.
     */
    val deviceCountData: LiveData<Pair<DeviceCount, Boolean>> = SingleLiveEvent()

    val totalCount: LiveData<Int> = SingleLiveEvent()
    val deviceLiveData: LiveData<Device> = SingleLiveEvent()
    val selectedDevice: LiveData<Device> = SingleLiveEvent()

    /**
     * Built on first access. The callbacks it receives hold a reference back to this view model.
     */
    val pagingHelper: DevicePagingHelper by lazy {
        DevicePagingHelper(DeviceListCallbacks(this))
    }

    override fun getPageSize() = 50

    override fun getPaginatedAdapter(): BasePaginatedListAdapter<Device> = pagingHelper

    var searchText: String = ""
    var filter: String = ""

    /**
     * With a page size of 50, a loadedCount of 50 reports more pages, while 49 reports none.
     */
    override fun hasMorePages(): Boolean {
        // Only a full page can have a page after it.
        return loadedCount >= getPageSize()
    }

    override fun loadPage(pageNum: Int, pageSize: Int, firstCall: Boolean) {
        // Only what the reply contains is published. Null data or null devices means no
        // paginatedDevices update and no onPageLoaded call, and a null count leaves
        // deviceCountData as it was.
        repository.loadDeviceList(pageNum, pageSize, filter, searchText) { result ->
            result.data?.devices?.let { devices ->
                (paginatedDevices as MutableLiveData<PaginatedResponseModel<Device>>).value =
                    PaginatedResponseModel(
                        isFirstCall = firstCall,
                        responseList = devices
                    )
                onPageLoaded(devices.size)
            }
            result.data?.deviceCount?.let { count ->
                (deviceCountData as MutableLiveData<Pair<DeviceCount, Boolean>>).value = Pair(count, firstCall)
            }
        }
    }

    fun getDeviceSummary(id: Int) = repository.loadDeviceSummary(id)

    /** Shows a received page of devices under those already shown. */
    fun onDevicesLoaded(devices: List<Device>) = pagingHelper.appendPage(devices)

    fun getActionableTabs(deviceCount: DeviceCount): List<ActionableTab> {
        return DeviceTabs.getTabs(deviceCount)
    }

    /**
     * Maps listener events onto the view model's LiveData: progress goes to totalCount, an
     * assigned device to deviceLiveData, and an unassigned device to selectedDevice.
     */
    private class DeviceListCallbacks(private val viewModel: DeviceListViewModel) : DeviceListener {
        override fun onProgressChanged(progress: Int) {
            (viewModel.totalCount as MutableLiveData<Int>).value = progress
        }

        override fun onDeviceAssigned(device: Device) {
            (viewModel.deviceLiveData as MutableLiveData<Device>).value = device
        }

        override fun onDeviceUnassigned(device: Device) {
            (viewModel.selectedDevice as MutableLiveData<Device>).value = device
        }
    }

}
