/*
 * The view model takes its WalletRepository from the app's component holder once, when it is
 * built, and passes the preference request straight through to it. The clipboard and analytics
 * calls act at once and keep no state of their own.
 */
package com.ixlevio.dashboard.moneyrequest.fragment.viewmodel

import analytics.AnalyticsParams
import analytics.AnalyticsTracker
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.ViewModel
import app.di.AppComponentHolder
import com.ixlevio.common.application.LocoApplication
import com.yamme1.R
import util.ToastUtils
import wallet.repository.WalletRepository

/**
 * The add-money screen's requests: the gateway preferences (answered as YES_WALLET_PG_PREF_* events),
 * copying account details and the screen's time-spent event.
 */
class LoadMoneyRequestViewModel : ViewModel() {

    private val walletRepository: WalletRepository = AppComponentHolder.getInstance().walletRepository()

    fun getPgPreferences() = walletRepository.fetchPgPreference()

    /** Puts the text on the clipboard; nothing is copied when it is null. */
    fun copyText(text: String?, viewId: Int) {
        text ?: return
        // The application context is used, so the view model holds no activity or view.
        val context = LocoApplication.getAppContext()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The view id as decimal text becomes the clip's label; for example, id 42 gives the label
        // "42".
        clipboard.setPrimaryClip(ClipData.newPlainText(viewId.toString(), text))
        ToastUtils.showToast(R.string.copied_to_clipboard)
    }

    /**
     * The event goes to Flurry only; durationMs is sent as time_spent.
     */
    fun sendScreenViewEvent(pgStatus: Int, transactionProcessing: Boolean, noLastTransaction: Boolean, durationMs: Long) {
        AnalyticsTracker.track(
            "Yes_wallet_add_money_screen",
            AnalyticsParams()
                .putInt("pg_status", pgStatus)
                .put("txn_processing", transactionProcessing)
                .put("no_last_txn", noLastTransaction)
                .putLong("time_spent", durationMs),
            AnalyticsTracker.AnalyticsProvider.FLURRY
        )
    }
}
