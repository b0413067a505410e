/*
 * Fetches a list of vehicle icon details from a repository, passes it to updateAllData, then
 * downloads bitmaps for every entry into an in-memory cache keyed by icon kind plus status or id.
 * Startup runs from onInit to fetchIconsList, whose repository callback launches a coroutine that
 * stores the list, downloads icons, calls setInitialised(true) and posts a tracking event.
 * Non-custom downloads look up URLs in the stored data through allIconsCopy, so storing must
 * finish first. getIconBitmap reads the cache and hands out copies, and destroyManager clears the
 * cache, cancels the job and drops the singleton.
 */
package app.vehicleicon

import android.graphics.Bitmap
import com.ixlevio.common.manager.BaseDataManager
import com.ixlevio.common.manager.InitialisingEvent
import com.ixlevio.common.manager.ManagerDependency
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import com.yamme1.R
import app.di.AppComponentHolder
import events.TrackingEvent
import extensions.getString
import image.ImageCompressor
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import cluster.ClusterPreferences
import repository.VehicleIconDetailRepository

class VehicleIconManager : BaseDataManager<VehicleIconDetail>() {

    companion object {
        private var instance: VehicleIconManager? = null
        /**
         * The second read of instance inside the lock stops two threads that both saw null from
         * each creating a manager.
         */
        fun getInstance(): VehicleIconManager {
            var manager = instance
            if (manager == null) {
                synchronized(VehicleIconManager::class.java) {
                    manager = instance
                    if (manager == null) {
                        manager = VehicleIconManager()
                        instance = manager
                    }
                }
            }
            return manager!!
        }
    }

    @Inject
    lateinit var vehicleIconDetailRepository: VehicleIconDetailRepository

    @Inject
    lateinit var defaultDispatcher: CoroutineDispatcher

    /**
     * Written by downloadAndSaveVehicleIcon and read by getIconBitmap; a lookup only hits when
     * both build exactly the same key string.
     */
    val bitmapCache = HashMap<String, Bitmap>()

    /**
     * Kept so destroyManager can cancel a load still running in the background.
     */
    private var scopeJob: Job? = null

    init {
        // Injection has to happen here, because onInit uses the lateinit repository and
        // dispatcher, and reading them uninjected throws UninitializedPropertyAccessException.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    override fun onInit(): Boolean {
        fetchIconsList()
        // Returns before any data arrives; setInitialised(true) is called later from the
        // callback's coroutine.
        return false
    }

    private fun fetchIconsList() {
        vehicleIconDetailRepository.fetchVehicleIconList {
            scopeJob = CoroutineScope(Dispatchers.Default).launch {
                // A null list ends the coroutine without setInitialised or the event, so the
                // manager stays uninitialised.
                if (it == null) {
                    return@launch
                }
                // coroutineScope in updateDataAsync waits for its async child before returning, so
                // this Deferred is already complete and await returns at once.
                updateDataAsync(it).await()
                setInitialised(true)
                EventBus.getDefault().post(TrackingEvent("vehicle_icon_manager_initialised"))
            }
        }
    }

    /**
     * The list is copied before storing. updateAllData must run before downloadAllIcons, because
     * non-custom icons look up their URLs in the stored data through allIconsCopy.
     */
    private suspend fun updateDataAsync(list: List<VehicleIconDetail?>): Deferred<Unit> {
        return coroutineScope {
            async {
                // The copy keeps later changes to the caller's list from reaching the stored data
                // or the download loop.
                val tempList = ArrayList(list)
                updateAllData(tempList)
                downloadAllIcons(tempList)
            }
        }
    }

    private suspend fun downloadAllIcons(list: List<VehicleIconDetail?>) {
        // Entries are downloaded one after another on the injected dispatcher, and each download
        // then switches to Dispatchers.Default.
        withContext(defaultDispatcher) {
            list.forEach {
                it?.run {
                    if (isCustom) {
                        // For example, kind "car" and id 7 give the key "car_7".
                        val key = "${iconKind}_${vehicleIconId}"
                        downloadAndSaveVehicleIcon(this, key = key)
                    } else {
                        // No status is passed, so the default of -1 falls to the else branch and
                        // the plain serviceUrl is fetched under the bare kind key.
                        iconKind?.let { it1 ->
                            downloadAndSaveVehicleIcon(this, key = it1)
                        }
                        // Each status code here (3, 1, 6, 10, 11, 8) selects one field of
                        // movementStatusIcon in the when block below.
                        val runningKey = String.format(getString(R.string.str_str), iconKind, 3)
                        downloadAndSaveVehicleIcon(this, 3, runningKey)
                        val stopIconKey = String.format(getString(R.string.str_str), iconKind, 1)
                        downloadAndSaveVehicleIcon(this, 1, stopIconKey)
                        val offIconKey = String.format(getString(R.string.str_str), iconKind, 6)
                        downloadAndSaveVehicleIcon(this, 6, offIconKey)
                        val idleIconKey = String.format(getString(R.string.str_str), iconKind, 10)
                        downloadAndSaveVehicleIcon(this, 10, idleIconKey)
                        val lowGpsIconKey = String.format(getString(R.string.str_str), iconKind, 11)
                        downloadAndSaveVehicleIcon(this, 11, lowGpsIconKey)
                        val defaultIconKey = iconKind + "8"
                        downloadAndSaveVehicleIcon(this, 8, defaultIconKey)
                    }
                }
            }
        }
    }

    private suspend fun downloadAndSaveVehicleIcon(
        detail: VehicleIconDetail,
        movementStatus: Int? = -1,
        key: String
    ) {
        withContext(Dispatchers.Default) {
            var vehicleIconUrl: String? = null

            if (detail.isCustom) {
                vehicleIconUrl = detail.serviceUrl
            } else {
                // Entries match on serviceUrl, and the loop never breaks, so the last matching
                // entry decides the URL.
                for (detailFromDB in allIconsCopy) {
                    if (detailFromDB?.serviceUrl == detail.serviceUrl) {
                        // Pick the icon URL matching the requested movement status
                        vehicleIconUrl = when (movementStatus) {
                            3 -> detailFromDB?.movementStatusIcon?.running
                            1 -> detailFromDB?.movementStatusIcon?.stopped
                            6 -> detailFromDB?.movementStatusIcon?.deviceOffline
                            10 -> detailFromDB?.movementStatusIcon?.idle
                            11 -> detailFromDB?.movementStatusIcon?.lowGps
                            8 -> detailFromDB?.movementStatusIcon?.default
                            else -> detailFromDB?.serviceUrl
                        }
                    }
                }
            }
            vehicleIconUrl?.let {
                val url =
                    if (!detail.isCustom) ClusterPreferences.getInstance().baseUrl + it
                    else it
                // A null bitmap caches nothing, so getIconBitmap later returns null for that key.
                val bitmap = ImageCompressor.downloadBitmap(url)
                bitmap?.let { bitmap1 ->
                    bitmapCache.put(key, Bitmap.createBitmap(bitmap1))
                }
            }
        }
    }

    override fun destroyManager() {
        unRegisterEventBus()
        bitmapCache.clear()
        scopeJob?.cancel()
        // After this, getInstance builds a fresh manager that is injected again and has to be
        // initialised again.
        instance = null
    }

    override fun provideInitialisingEvent(): InitialisingEvent =
        InitialisingEvent("vehicle_icon_manager_initialised", this)

    override fun provideDependencies(): List<ManagerDependency> = emptyList()

    override fun getAndFetch(uniqueId: String): VehicleIconDetail? {
        return getDataObject(uniqueId)
    }

    fun getIconBitmap(
        vehicleIconDetail: VehicleIconDetail,
        movementStatus: Int?
    ): Bitmap? {
        val key: String
        if (vehicleIconDetail.isCustom) {
            key = String.format(
                getString(R.string.str_underscore_str),
                vehicleIconDetail.iconKind,
                vehicleIconDetail.vehicleIconId
            )

        } else {
            val offIconKey = String.format(getString(R.string.str_str), vehicleIconDetail.iconKind, movementStatus)
            key = offIconKey
        }
        val bitmap = bitmapCache[key]
        // An immutable copy keeps callers from changing the cached bitmap; a missing key returns
        // null.
        return bitmap?.copy(bitmap.config, false)
    }


    val allIconsCopy: ArrayList<VehicleIconDetail?>
        get() = ArrayList(allData)

}
