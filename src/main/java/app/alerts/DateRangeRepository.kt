package app.alerts

import app.api.ApiClient
import com.ixlevio.common.manager.InitialisingEvent
import com.ixlevio.common.manager.ManagerDependency
import database.AlertsRepositoryProvider
import kotlin.concurrent.thread

/**
 * Keeps the alerts of the chosen date range in the alerts_report table: each range set is fetched
 * and its alert types replace the stored rows, which the alert list observes.
 */
class DateRangeRepository private constructor(private var start: Long, private var end: Long) : ManagerDependency() {

    /** Told on a worker thread when a fetch of the range has ended, whatever its outcome. */
    var onLoaded: (() -> Unit)? = null

    /** Fetches this range; a null end keeps the range held (a refresh). */
    fun setRange(startTime: Long?, endTime: Long?) {
        start = startTime ?: start
        end = endTime ?: end
        hardInit()
    }

    override fun onInit(): Boolean {
        val from = start
        val to = end
        thread {
            try {
                val alerts = ApiClient.apiService.getAlertReport(from, to).execute().takeIf { it.isSuccessful }?.body()
                alerts?.let { AlertsRepositoryProvider.getRepository().replaceAll(it) }
            } catch (e: Exception) {
                // A failed fetch keeps the rows stored before.
            } finally {
                onLoaded?.invoke()
            }
        }
        return true
    }

    override fun provideDependencies(): List<ManagerDependency>? = null

    override fun provideInitialisingEvent(): InitialisingEvent? = null

    companion object {
        private var instance: DateRangeRepository? = null

        /** The one repository of the app, created for this range the first time. */
        @Synchronized
        fun create(startTime: Long?, endTime: Long?): DateRangeRepository =
            instance ?: DateRangeRepository(startTime ?: defaultStart(), endTime ?: defaultEnd()).also { instance = it }

        /** The start of today. */
        fun defaultStart(): Long = org.joda.time.DateTime().withTimeAtStartOfDay().millis

        fun defaultEnd(): Long = System.currentTimeMillis()
    }
}
