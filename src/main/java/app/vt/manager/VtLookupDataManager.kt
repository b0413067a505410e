/*
 * Loads lookup data in the background and keeps it in memory. A successful load passes the video
 * status and the live-stream status to their shared holders and marks the manager initialised.
 * Failures only show a toast. One instance is kept through getInstance, and destroyManager clears
 * it.
 */
package app.vt.manager

import com.ixlevio.common.manager.InitialisingEvent
import com.ixlevio.common.manager.ManagerDependency
import com.ixlevio.network.http.HttpErrorHandler
import com.ixlevio.vt.model.VTLookupData
import app.di.AppComponentHolder
import extensions.getStringRes
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import livestream.LiveStreamConnectStatus
import network.ApiResult
import util.ToastUtils
import video.VideoUploadStatus

class VtLookupDataManager : ManagerDependency() {
    var lookupData: VTLookupData? = null
    lateinit var vtRepository: VtRepository
    lateinit var defaultDispatcher: CoroutineDispatcher

    init {
        AppComponentHolder.instance.appComponent.inject(this)
    }

    companion object {
        private var instance: VtLookupDataManager? = null

        /**
         * Uses double-checked locking on the class object; after destroyManager, the next call
         * creates a fresh instance.
         */
        fun getInstance(): VtLookupDataManager =
            instance ?: synchronized(VtLookupDataManager::class.java) {
                instance ?: VtLookupDataManager().also { instance = it }
            }
    }

    fun destroyManager() {
        instance = null
    }

    /**
     * Returns false right away, because the fetch finishes later on defaultDispatcher and only
     * then sets isInitialised.
     */
    override fun onInit(): Boolean {
        CoroutineScope(defaultDispatcher).launch {
            when (val response = vtRepository.fetchLookupData()) {
                is ApiResult.Success -> {
                    lookupData = response.value
                    VideoUploadStatus.update(lookupData?.videoStatus)
                    LiveStreamConnectStatus.update(lookupData?.liveStreamStatus)
                    // The flag is only ever set to true, so a second successful fetch leaves it
                    // unchanged.
                    if (!isInitialised) {
                        isInitialised = true
                    }
                }

                is ApiResult.ServerFailure ->
                    ToastUtils.showToast(
                        response.errorMessage ?: HttpErrorHandler.getErrorMessage(response.errorBody),
                    )

                is ApiResult.RandomFailure -> {
                    // A failure with a null message shows no toast.
                    response.message?.let {
                        ToastUtils.showToast(getStringRes(it))
                    }
                }
            }
        }
        return false
    }

    /**
     * Has no prerequisite managers, so it can initialise on its own.
     */
    override fun provideDependencies(): List<ManagerDependency> = arrayListOf()

    override fun provideInitialisingEvent(): InitialisingEvent =
        InitialisingEvent(
            "vt_lookup_data_manager_initialised",
            this,
        )
}
