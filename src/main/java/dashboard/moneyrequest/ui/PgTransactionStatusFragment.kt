/*
 * Shows the outcome of a payment-gateway transaction in a bottom sheet and reports it to
 * analytics. onCreateView inflates the binding and calls setupViews, which injects dependencies,
 * styles the title, fills the views from the response's status code and wires the support and
 * passbook buttons. updateStatusUi stores a status label in statusValue, which the support click
 * event and the screen event both send. onStart records a start time that onStop turns into a
 * screen duration, so each start/stop pair logs one screen event.
 */
package dashboard.moneyrequest.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.TransactionStatusBinding
import app.di.AppComponentHolder
import com.ixlevio.common.manager.TrackingManager
import com.ixlevio.dashboard.moneyrequest.PgEvents
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse
import com.ixlevio.initlializer.notify.TaltazoManagerNotifier
import com.yamme1.R
import util.DateFormatter
import base.BaseBottomSheetFragment
import javax.inject.Inject
import navigation.ActivityNavigator
import analytics.Analytics
import analytics.AnalyticsConstants
import analytics.AnalyticsParams
import analytics.AnalyticsTracker
import org.greenrobot.eventbus.EventBus

/**
 * Bottom sheet that shows the result of a payment-gateway transaction. The origin
 * "buy_taltazo_status_tray" switches texts, analytics keys and the screen name to the taltazo
 * variants.
 */
class PgTransactionStatusFragment constructor(
    private val response: PgCheckStatusResponse?,
    private val origin: String?,
) : BaseBottomSheetFragment() {

    private lateinit var transactionStatusBinding: TransactionStatusBinding
    /**
     * Set only by updateStatusUi; stays null when there is no response or the status matches none
     * of its three branches, and is then sent as a null value.
     */
    private var statusValue: String? = null

    /**
     * Epoch milliseconds of the latest onStart; logScreenEvent subtracts it from the current time
     * to get how long the sheet was visible.
     */
    private var startTimeMillis = 0L

    /**
     * Passes null for both, so setupViews skips the status update and analytics use the default
     * screen key and name.
     */
    constructor() : this(null, null)

    companion object {

    }

    /**
     * Filled by the inject call at the start of setupViews; reading it before then throws because
     * it is lateinit.
     */
    @Inject
    lateinit var activityNavigator: ActivityNavigator

    override fun getLayoutId(): Int {
        return 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The binding has to exist before setupViews runs, because setupViews reads its views.
        transactionStatusBinding = TransactionStatusBinding.inflate(inflater)
        setView(transactionStatusBinding.root)
        setupViews()
        return view
    }

    private fun onSupportClicked(view: View) {
        trackEvent(AnalyticsConstants.supportClickEvent(), statusValue)
        // The number comes straight from the response, so it is null when the sheet was built
        // without one.
        activityNavigator.dialNumber(requireContext(), response?.pgSupportPhone)
    }

    private fun onPassbookClicked(view: View) {
        trackEvent(AnalyticsConstants.passbookClickEvent(), null)
        // The sheet is dismissed before the two TrackingManager events are logged; the analytics
        // event above sends no status.
        dismissSheet()
        TrackingManager.logEvent("YES_PASSBOOK")
        TrackingManager.logEventWithActivity(activity, "YES_PASSBOOK")
    }

    /**
     * The statusValue parameter shadows the field, so each caller chooses whether the status is
     * sent. The key is the taltazo or default screen name, chosen by origin.
     */
    private fun trackEvent(eventName: String, statusValue: String?) {
        val fieldName =
            if (origin == "buy_taltazo_status_tray") AnalyticsConstants.taltazoScreenName() else AnalyticsConstants.defaultScreenName()
        AnalyticsTracker.logEvent(
            eventName, AnalyticsParams()
                .put(fieldName, statusValue), AnalyticsTracker.AnalyticsProvider.FLURRY
        )
    }

    private fun updateStatusUi(statusCode: Int) {
        // INITIATED and DELAYED share the processing display. A code matching none of the three
        // branches changes no view and leaves statusValue unchanged.
        if (statusCode == TransactionStatus.INITIATED.enumValue || statusCode == TransactionStatus.DELAYED.enumValue) {
            transactionStatusBinding.statusIcon.setImageResource(R.drawable.ic_processing_orange)
            transactionStatusBinding.statusTitle.text = getString(R.string.transaction_processing)
            transactionStatusBinding.amountText.text =
                getString(R.string.txn_delayed_amount_txt, response?.amount?.toString())
            transactionStatusBinding.dateText.text =
                DateFormatter.formatEpoch(response?.txnEpoch?.toString())
            val message =
                if (origin == "buy_taltazo_status_tray") getString(
                    R.string.taltazo_payment_processing, response?.amount?.toString(),
                    response?.vehicle_number
                )
                else getString(R.string.txn_proc_msg)
            transactionStatusBinding.messageText.text = message
            transactionStatusBinding.transactionIdText.text =
                String.format(getString(R.string.txn_id_text), response?.txnId)
            statusValue = PgEvents.VALUE_PROCESSING
        } else if (statusCode == TransactionStatus.SUCCEEDED.enumValue) {
            transactionStatusBinding.statusIcon.setImageResource(R.drawable.ic_green_fill_tick)
            transactionStatusBinding.statusTitle.text = getString(R.string.transaction_success)

            val message =
                if (origin == "buy_taltazo_status_tray") getString(
                    R.string.taltazo_payment_success,
                    response?.amount?.toString(), response?.vehicle_number
                )
                else getString(R.string.txn_success_amount_text, response?.amount?.toString())
            transactionStatusBinding.amountText.text = message
            transactionStatusBinding.dateText.text =
                DateFormatter.formatEpoch(response?.txnEpoch?.toString())
            // On success no extra message is shown; the amount text carries the outcome.
            transactionStatusBinding.messageText.visibility = View.GONE
            transactionStatusBinding.transactionIdText.text =
                String.format(getString(R.string.txn_id_text), response?.txnId)
            transactionStatusBinding.statusTitle.setTextColor(resources.getColor(R.color.successtextgreen))
            statusValue = PgEvents.VALUE_SUCCESS
        } else if (statusCode == TransactionStatus.FAILED.enumValue) {
            transactionStatusBinding.statusIcon.setImageResource(R.drawable.ic_failure_large)
            transactionStatusBinding.statusTitle.text = getString(R.string.transaction_failed)
            val message =
                if (origin == "buy_taltazo_status_tray") getString(
                    R.string.taltazo_payment_failed,
                    response?.amount?.toString()
                )
                else getString(R.string.txn_failed_amt_text, response?.amount?.toString())
            transactionStatusBinding.amountText.text = message
            transactionStatusBinding.dateText.text =
                DateFormatter.formatEpoch(response?.txnEpoch?.toString())
            transactionStatusBinding.messageText.text = getString(R.string.txn_fail_msg)
            transactionStatusBinding.transactionIdText.text =
                String.format(getString(R.string.txn_id_text), response?.txnId)
            transactionStatusBinding.statusTitle.setTextColor(resources.getColor(R.color.errortext_red))
            statusValue = PgEvents.VALUE_FAILED
        }
    }

    private fun logScreenEvent() {
        val fieldName =
            if (origin == "buy_taltazo_status_tray") AnalyticsConstants.taltazoScreenName() else AnalyticsConstants.defaultScreenName()
        // Example: onStart at 1000 ms and onStop at 4500 ms gives a logged duration of 3500 ms.
        val screenDuration = System.currentTimeMillis() - startTimeMillis
        Analytics.logEvent(
            AnalyticsConstants.screenEventCategory(),
            AnalyticsTracker.defaultProvider(), AnalyticsParams()
                .put(fieldName, statusValue)
                .putDuration(AnalyticsConstants.durationKey(), screenDuration)
        )
        val screenName =
            if (origin == "buy_taltazo_status_tray") "Taltazo Transaction Status Tray" else "PG Transaction Status Tray"
        // The screen name is set after the event is logged, using the same origin check as the
        // event key.
        AnalyticsTracker.setScreenName(screenName)
    }

    override fun setupViews() {
        // Injection comes first so activityNavigator is ready before either button can be clicked.
        AppComponentHolder.getComponent().appComponent().inject(this)
        // The style is applied before updateStatusUi, so the success and failure title colors set
        // there come after it and are not replaced by it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            transactionStatusBinding.statusTitle.setTextAppearance(R.style.ProcessingTextLarge)
        } else {
            @Suppress("DEPRECATION")
            transactionStatusBinding.statusTitle.setTextAppearance(context, R.style.ProcessingTextLarge)
        }
        // The status is converted to Int and compared with the TransactionStatus codes; a null
        // response or status leaves the views as inflated.
        response?.status?.let { updateStatusUi(it.toInt()) }

        transactionStatusBinding.supportButton.setOnClickListener {
            onSupportClicked(it)
        }

        transactionStatusBinding.passbookButton.setOnClickListener {
            onPassbookClicked(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the taltazo origin triggers a refresh when the sheet is destroyed.
        if (origin == "buy_taltazo_status_tray") {
            // Lets the taltazo screen reload its banner and campaign data
            EventBus.getDefault().post(TaltazoManagerNotifier("fetch_taltazo_banner_and_campaign_data"))
        }
    }

    override fun onStart() {
        super.onStart()
        startTimeMillis = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, so coming back to the sheet and leaving again logs another screen
        // event with a fresh duration.
        logScreenEvent()
    }
}
