/*
 * Runs a passbook download from token to file: onStartCommand asks the repository for the
 * statement's URL, the answer comes back as a PermissionEvent on the main thread, the PDF is
 * streamed to disk on an IO coroutine, and finish toasts, clears the flag, unregisters from
 * EventBus and stops the service. The companion's flag lets other code ask whether a download is
 * running.
 */
package com.ixlevio.wallet

import android.app.Service
import android.content.Intent
import android.os.Environment
import android.os.IBinder
import app.di.AppComponentHolder
import com.yamme1.R
import events.PermissionEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.ToastUtils
import java.io.File

/**
 * Downloads a created passbook statement (the DOWNLOAD_TOKEN extra): asks where it is, saves the
 * file in the app's downloads folder and says so. One download runs at a time.
 */
class PassbookDownloadService : Service() {

    private var token: String? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A start without the extra stops the service before the flag is set or EventBus is
        // registered.
        token = intent?.getStringExtra("DOWNLOAD_TOKEN") ?: run {
            stopSelf()
            return START_NOT_STICKY
        }
        downloadInProgress = true
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // The URL arrives through onPassbookUrl, so registration comes before this request.
        AppComponentHolder.getInstance().passbookRepository().fetchPassbookUrl(token!!)
        return START_NOT_STICKY
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPassbookUrl(event: PermissionEvent) {
        // Other messages are ignored; a success without a string URL ends with no message.
        when (event.message) {
            "response_success_get_passbook_url" -> (event.`object` as? String)?.let { download(it) } ?: finish(null)
            "response_failure_get_passbook_url" -> finish(event.`object` as? String)
        }
    }

    private fun download(url: String) {
        val folder = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: filesDir
        // The name holds the token, so downloading the same statement again overwrites its file.
        val file = File(folder, "passbook_$token.pdf")
        CoroutineScope(Dispatchers.IO).launch {
            // An exception, a failed status through check, or a missing body makes saved false;
            // use closes the response and the file stream.
            val saved = runCatching {
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    check(response.isSuccessful)
                    file.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
                }
            }.isSuccess
            // finish touches EventBus and the service, so it goes back to the main thread.
            launch(Dispatchers.Main) { finish(if (saved) getString(R.string.passbook_downloaded, file.name) else null) }
        }
    }

    private fun finish(message: String?) {
        ToastUtils.showToast(message)
        downloadInProgress = false
        EventBus.getDefault().unregister(this)
        stopSelf()
    }

    companion object {
        /**
         * Written on the main thread and readable from any thread through isDownloadInProgress.
         */
        @Volatile
        private var downloadInProgress = false

        @JvmStatic
        fun isDownloadInProgress() = downloadInProgress
    }
}
