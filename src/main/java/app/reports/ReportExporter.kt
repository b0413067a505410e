package app.reports

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import app.di.AppComponentHolder
import com.ixlevio.common.eventbus.LocoDownloadEventBus
import com.yamme1.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import util.FeatureFlags
import util.ToastUtils

/**
 * The files of report runs: each run's file is downloaded once, by its token and format, into the
 * app's own storage, and then opened from there, shared or kept.
 */
object ReportExporter {
    private val client by lazy { OkHttpClient() }

    /** The file name of a run's file in this format. */
    fun fileName(token: String?, context: Context, format: String? = "pdf"): String = "report_${token}.${format ?: "pdf"}"

    /** The downloaded file of this name, or null when it is not on the device. */
    fun existingFile(fileName: String, context: Context): File? = File(reportsDir(context), fileName).takeIf { it.exists() }

    /** Shares a run's downloaded PDF through the apps that take a file. */
    fun shareFile(token: String?, context: Context, reportName: String?) {
        val file = existingFile(fileName(token, context), context) ?: return
        val uri = FileProvider.getUriForFile(context, context.packageName + ".reports", file)
        val send = Intent(Intent.ACTION_SEND)
            .setType("application/pdf")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .putExtra(Intent.EXTRA_SUBJECT, reportName)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(send, reportName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Downloads a run's file in the chosen format and tells the user where it was kept. */
    fun startDownload(token: String?, format: String?, context: Context, reportName: String?, fragmentManager: FragmentManager?) =
        export(token, format, context, reportName, fragmentManager)

    fun export(token: String?, format: String?, context: Context, reportName: String?, fragmentManager: FragmentManager?) {
        if (token == null || format == null) return
        val appContext = context.applicationContext
        CoroutineScope(Dispatchers.Main).launch {
            val file = download(appContext, token, format)
            if (file != null) {
                ToastUtils.showToast(appContext.getString(R.string.report_downloaded, reportName ?: file.name))
            } else {
                ToastUtils.showToast(R.string.error_something_went_wrong)
            }
        }
    }

    /**
     * Downloads a run's file, then posts the sticky LocoDownloadEventBus that the screens waiting
     * for it replay their action on: "event_auto_report_download" or "..._failure", with the token.
     */
    fun requestDownload(context: Context, token: String?, format: String, onDownloaded: ((File) -> Unit)? = null) {
        val appContext = context.applicationContext
        CoroutineScope(Dispatchers.Main).launch {
            val file = token?.let { download(appContext, it, format) }
            if (file != null) onDownloaded?.invoke(file)
            val message = if (file != null) "event_auto_report_download" else "event_auto_report_download_failure"
            EventBus.getDefault().postSticky(LocoDownloadEventBus(message, token))
        }
    }

    /** The file, fetched first when it is not on the device yet; null when the fetch fails. */
    suspend fun download(context: Context, token: String, format: String): File? {
        existingFile(fileName(token, context, format), context)?.let { return it }
        val reply = AppComponentHolder.getInstance().reportRepository().getReportDownloadUrl(token, format)
        val url = reply?.takeIf { it.isSuccessful }?.body()?.url ?: return null
        return withContext(Dispatchers.IO) {
            try {
                val request = Request.Builder().url(url).apply {
                    FeatureFlags.sessionStore.getToken()?.let { header("Authorization", "Token $it") }
                }.build()
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) return@withContext null
                    val target = File(reportsDir(context), fileName(token, context, format))
                    target.outputStream().use { out -> response.body?.byteStream()?.copyTo(out) }
                    target
                }
            } catch (exception: java.io.IOException) {
                null
            }
        }
    }

    private fun reportsDir(context: Context): File = File(context.filesDir, "reports").apply { mkdirs() }
}
