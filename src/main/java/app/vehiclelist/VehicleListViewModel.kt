/*
 * Pages through a vehicle list held by an adapter (`listener`), forwards filter choices to it, and
 * keeps visible rows current from a socket feed. The base pagination calls `loadPage`, which reads
 * IDs from a slice of the adapter's list, reports the count and asks `VehicleFragmentDataManager`
 * to fetch them. `initVehicleListWebSocket` subscribes to the visible range plus a margin and
 * writes each coordinate message into the manager's vehicle. `refreshVehicleList` then pushes the
 * manager's list back into the adapter. `pageLimit` caps `hasMorePages` and is raised by
 * scrolling, and `autoLoadEnabled` gates `subscribeVisibleVehicles`.
 */
package app.vehiclelist

import app.vehicle.list.VehicleListAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ixlevio.common.base.BasePaginatedListAdapter
import com.ixlevio.common.base.BasePaginatedViewModel
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import com.ixlevio.vehicle1.model.VehicleTrackSocketModel
import items.AllFilterItem
import items.EventBItem
import items.EventCItem
import items.EventDItem
import items.EventEItem
import items.EventFItem
import items.EventGItem
import items.EventHItem
import items.PositionItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import logging.Logger
import network.NetworkUtils
import org.json.JSONObject
import pagination.EndlessScrollListener
import socket.SocketClient
import callback.DateRange
import vehicle.manager.VehicleFragmentDataManager

class VehicleListViewModel : BasePaginatedViewModel<Vehicle>() {

    /**
     * Margin added on each side of the visible range when choosing socket subscriptions; visible
     * 10..20 becomes 5..25 when the list is long enough.
     */
    private val pageThreshold = 5
    /**
     * Every filter, item lookup and list update goes through this adapter; while it is null those
     * calls do nothing and loadPage reports zero items.
     */
    var listener: VehicleListAdapter? = null

    /**
     * Used only to turn socket payloads into VehicleTrackSocketModel.
     */
    private val gson by lazy { Gson() }

    /**
     * Collecting coroutine of the current subscription, kept so cancelSocket can stop it before a
     * new one starts.
     */
    private var webSocketJob: Job? = null

    /**
     * Gates subscribeVisibleVehicles; the scroll listener sets it back to true whenever scrolling
     * stops.
     */
    private var autoLoadEnabled: Boolean = true

    /**
     * Value returned by maxCount: starts at 50, grows by 50 in onScrolled, and resetPageLimit
     * restores it.
     */
    private var pageLimit = 50
    /**
     * Serves as the pagination page size, the scroll listener's threshold and the margin in the
     * pageLimit - pageSize check.
     */
    private val pageSize = 10

    /**
     * Set to true each time scrolling goes idle.
     */
    private val _loadingTrigger = SingleLiveEvent<Boolean>()
    val loadingTrigger: LiveData<Boolean>
        get() = _loadingTrigger

    private val socketClient by lazy { SocketClient() }

    /**
     * No paginated adapter is given to the base class; list items are read through listener
     * instead.
     */
    override fun getPaginatedAdapter(): BasePaginatedListAdapter<Vehicle>? {
        return null
    }

    override fun getPageSize() = pageSize

    /**
     * Each filter method only passes a distinct marker item to listener.applyFilter; pagination
     * and socket state are untouched.
     */
    fun filterAll() {
        listener?.applyFilter(AllFilterItem())
    }

    fun filterRunningVehicles() {
        listener?.applyFilter(EventBItem())
    }

    fun filterHaltedVehicles() {
        listener?.applyFilter(EventCItem())
    }

    fun filterOffVehicles() {
        listener?.applyFilter(EventEItem())
    }

    fun filterEms() {
        listener?.applyFilter(EventFItem())
    }

    fun filterVt() {
        listener?.applyFilter(EventGItem())
    }

    fun filterOverspeed() {
        listener?.applyFilter(EventHItem())
    }

    /**
     * The position is passed on inside PositionItem unchanged.
     */
    fun filterByState(position: Int) {
        listener?.applyFilter(PositionItem(position))
    }

    fun filterAllStates() {
        listener?.applyFilter(EventDItem())
    }

    /**
     * Stops the collecting job before disconnecting; called at the start of every
     * initVehicleListWebSocket and from onCleared.
     */
    fun cancelSocket() {
        webSocketJob?.cancel()
        socketClient.disconnect()
    }

    /**
     * Ties the endless scroll callbacks to this ViewModel's pagination state, so paging decisions
     * come from hasMorePages, isLoading and loadNextPage.
     */
    fun getScrollListener(layoutManager: LinearLayoutManager): EndlessScrollListener {
        return object : EndlessScrollListener(layoutManager, pageSize) {
            override fun onScrollStateUpdated(recyclerView: RecyclerView?, newState: Int) {
                // Scrolling stopped: re-enable auto loading and signal a load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    setAutoLoadEnabled(true)
                    _loadingTrigger.value = true
                }
            }

            override fun hasNextPage(): Boolean = hasMorePages()
            override fun isLoadingPage() = isLoading()
            override fun onLoadMore() = loadNextPage()
            /**
             * Left empty: a pagination reset changes nothing here.
             */
            override fun onPaginationReset() {
            }

            // check if pageLimit is about to reach
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // findLastVisibleItemPosition gives -1 when nothing is visible, which the >= 0
                // test below excludes.
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                // Fires only when nothing is loading and the current maximum of items has been
                // reached. If the last visible index is past pageLimit - pageSize, it clears the
                // load request and raises the limit by 50. With the start value of 50, that means
                // past index 40, and the next threshold becomes 90.
                if (!isLoadingPage() && !hasNextPage() && lastVisibleItem > (pageLimit - pageSize) && lastVisibleItem >= 0) {
                    setLoadRequested(false)
                    pageLimit += 50
                }
            }
        }
    }

    fun resetPageLimit() {
        pageLimit = 50
    }

    fun setAutoLoadEnabled(enabled: Boolean) {
        autoLoadEnabled = enabled
    }

    /**
     * Collects numeric IDs for positions start..end inclusive, skipping positions past the list
     * end and items without an ID. For range 3..7 on a 5-item list only positions 3 and 4 are
     * read. Nothing happens when disabled, when the range is null, or when either end is -1;
     * otherwise the fetch is requested even if the ID list ends up empty.
     */
    fun subscribeVisibleVehicles(range: DateRange<Int,Int>?) {
        if (autoLoadEnabled) {
            val first = range?.start
            val second = range?.end
            if (first != null && second != null && first != -1 && second != -1) {
                val list = arrayListOf<Long>()
                for (vehiclePosition in first..second) {
                    listener?.currentList?.let {
                        if (it.size > vehiclePosition) {
                            (it[vehiclePosition] as VehicleDataModel).id?.let { id ->
                                list.add(id.toLong())
                            }
                        }
                    }
                }
                // Fetch the visible vehicles through the vehicle fragment data manager
                VehicleFragmentDataManager.getInstance().fetchVehiclesByIds(list)
            }

        }
    }

    /**
     * Waits for the manager's lookup by vid; an unknown vehicle ends the update silently. Fields
     * of a found vehicle are written in place, and nested objects that are null are skipped.
     * Coordinates are stored as strings. refreshVehicleList then republishes the whole list.
     */
    private suspend fun updateVehicleSocketData(vehicleTrackSocket: VehicleTrackSocketModel) {
        // Look up the vehicle through the vehicle fragment data manager
        val vehicleFromManager =
            VehicleFragmentDataManager.getInstance().getVehicleByIdAsync(vehicleTrackSocket.vid).await()
        if (vehicleFromManager != null) {
            vehicleFromManager.location?.latitude = vehicleTrackSocket.latitude.toString()
            vehicleFromManager.location?.longitude = vehicleTrackSocket.longitude.toString()
            vehicleTrackSocket.orientation?.let {
                vehicleFromManager.location?.orientation = it.toFloat()
            }
            vehicleFromManager.location?.speed?.value = vehicleTrackSocket.speed

            vehicleFromManager.vehicleMovementStatus?.lastUpdatedAt = vehicleTrackSocket.timestamp

            vehicleTrackSocket.motionStatusEnum?.let {
                vehicleFromManager.vehicleMovementStatus?.movementStatus = it.toInt()
            }

            // movementSince takes msSinceSec when present. When that is absent but a motion status
            // arrived, movementSince is cleared to null; when both are absent it stays unchanged.
            vehicleTrackSocket.msSinceSec?.let {
                vehicleFromManager.vehicleMovementStatus?.movementSince = it.toLong()
            } ?: kotlin.run {
                vehicleTrackSocket.motionStatusEnum?.let {
                    vehicleFromManager.vehicleMovementStatus?.movementSince = null
                }
            }
            refreshVehicleList()
        }
    }

    /**
     * The previous subscription is cancelled before the network check, so with no network no
     * subscription remains active.
     */
    fun initVehicleListWebSocket(range: DateRange<Int,Int>?) {
        viewModelScope.launch {
            cancelSocket()
            if (!NetworkUtils.isNetworkAvailable()) {
                return@launch
            }
            // The inner job is stored so a later cancelSocket stops the collection below.
            webSocketJob = viewModelScope.launch {
                val firstVisibleItemPosition = range?.start
                val lastVisibleItemPosition = range?.end
                if (firstVisibleItemPosition == null || lastVisibleItemPosition == null || firstVisibleItemPosition == -1 || lastVisibleItemPosition == -1) {
                    return@launch
                }
                // Subscribe to the visible vehicles plus a margin on both sides
                var startIndex: Int
                var endIndex: Int
                // Clamps the start at zero: first visible 3 gives 3 - 5 = -2, so 0; first visible
                // 12 gives 7.
                if (firstVisibleItemPosition - pageThreshold > 0) {
                    startIndex = firstVisibleItemPosition - pageThreshold
                } else {
                    startIndex = 0
                }
                val currentList = listener?.currentList
                // Last visible 20 on a 30-item list gives 25. On a 22-item list it gives 22, one
                // past the last index, which the size check in the loop drops.
                if (currentList != null && currentList.size > lastVisibleItemPosition + pageThreshold) {
                    endIndex = lastVisibleItemPosition + pageThreshold
                } else {
                    endIndex = currentList?.size ?: lastVisibleItemPosition
                }
                val ids = ArrayList<String?>()
                // Inclusive loop; positions at or beyond the list size are skipped, while null
                // uniqueIds are still added.
                for (vehiclePosition in startIndex..endIndex) {
                    listener?.currentList?.let {
                        if (it.size > vehiclePosition) {
                            ids.add((it[vehiclePosition] as VehicleDataModel).uniqueId)
                        }
                    }
                }
                // IDs are joined with joinToString's default ", " separator. A message is emitted
                // only when its "message" object has action "current_coordinate" and an object
                // payload; others are dropped. Parse errors are logged and skip just that message.
                // Parsing runs on IO, while collection stays on viewModelScope's dispatcher.
                socketClient.subscribe(ids.joinToString()).transform {
                    try {
                        val jsonObject = JSONObject(it)
                        val messageBody = jsonObject.get("message")
                        if (messageBody is JSONObject) {
                            val type = messageBody["action"]
                            if (type is String) {
                                if (type == "current_coordinate") {
                                    val payload = messageBody["payload"]
                                    if (payload is JSONObject) {
                                        val vehicleTrackSocket =
                                            gson.fromJson(payload.toString(), VehicleTrackSocketModel::class.java)
                                        emit(vehicleTrackSocket)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Logger.log(e.message.toString())
                    }
                }.flowOn(Dispatchers.IO)
                    .collect {
                        // Updates run one after another, each awaiting its manager lookup before
                        // the next message is handled.
                        updateVehicleSocketData(it)
                    }
            }
        }
    }

    /**
     * Sets loading, then replaces the adapter's items with the manager's list; a null result
     * leaves the adapter unchanged.
     */
    fun refreshVehicleList() {
        viewModelScope.launch {
            loading.value = true
            val vehicleList =
                VehicleFragmentDataManager.getInstance().getDataList().await()
            vehicleList?.let {
                listener?.setItems(it)
            }
        }
    }

    /**
     * The socket is released before base cleanup runs.
     */
    override fun onCleared() {
        cancelSocket()
        super.onCleared()
    }

    /**
     * No more items once pageLimit have been counted; scrolling near the end raises pageLimit.
     */
    override fun hasMorePages() = getItemCount() < maxCount()

    /**
     * Reads IDs from the slice [from, min(from + pageSize, size)). With from 40, pageSize 10 and
     * 45 items, positions 40..44 are read. The reported count is the number of non-null IDs, and
     * onPageLoaded runs before the fetch. An empty or null list reports 0 without fetching.
     */
    override fun loadPage(from: Int, pageSize: Int, refresh: Boolean) {
        val to = from + pageSize
        val idsList = arrayListOf<Long>()
        listener?.currentList?.let {
            if (it.isEmpty()) {
                onPageLoaded(0)
            } else {
                var endIndex: Int = if (it.size <= to) {
                    it.size
                } else {
                    to
                }

                // When from is at or past the end nothing is collected, so 0 is reported and an
                // empty fetch is still requested.
                if (from < endIndex) {
                    it.subList(from, endIndex)
                        .let { vehicleList ->
                            vehicleList.forEach { vehicleDataModel ->
                                (vehicleDataModel as VehicleDataModel).id?.let { vehicleId ->
                                    idsList.add(vehicleId.toLong())
                                }
                            }
                        }
                }
                onPageLoaded(idsList.size)
                VehicleFragmentDataManager.getInstance().fetchVehiclesByIds(idsList)
            }
        } ?: onPageLoaded(0)
    }

    /**
     * Bound compared against getItemCount in hasMorePages.
     */
    fun maxCount(): Int {
        return pageLimit
    }
}
