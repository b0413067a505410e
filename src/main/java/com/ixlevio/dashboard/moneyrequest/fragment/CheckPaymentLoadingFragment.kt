/*
 * Shows a progress screen while it polls a payment's status, then routes the user by the final
 * response. The arguments choose one of three flows: a TaltaZo invoice id, a transaction id, or a
 * unique id with amount and intent response. onFragmentViewInflated starts the first status call,
 * and onEvent handles the status messages arriving on the main thread over EventBus. While a
 * response's stop flag is false, it waits three seconds and calls again; otherwise it opens the
 * response's deep link and finishes the activity. Subscription starts in onStart and ends in
 * onDetach, and onStop logs the screen analytics.
 */
package com.ixlevio.dashboard.moneyrequest.fragment

import analytics.Analytics
import analytics.AnalyticsConstants
import analytics.AnalyticsParams
import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.dashboard.activity.DashboardActivity
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusBody
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse
import app.binding.CheckingStatusBinding
import app.di.AppComponentHolder
import app.events.MessageEvent
import extensions.ViewExtensions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigation.ActivityNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import wallet.repository.WalletRepository
import util.ToastUtils
import javax.inject.Inject

class CheckPaymentLoadingFragment() : BaseFragment() {

    companion object {

        const val PG_RESPONSE_OBJ = "PG_RESPONSE_OBJ"
        /**
         * Keys for the factory arguments; onFragmentViewInflated reads the same keys to pick which
         * status call to start.
         */
        const val TRANSACTION_ID = "transactionId"
        const val TALTAZO_INVOICE_ID = "taltazoInvoiceId"
        const val INTENT_RESPONSE = "INTENT_RESPONSE"
        const val AMOUNT = "PG_AMOUNT"
        const val UNIQUE_ID = "UNIQUE_ID"

        /**
         * This overload only feeds the TaltaZo invoice flow: the value is stored as the invoice id.
         */
        fun newInstance(response: String?): CheckPaymentLoadingFragment =
            CheckPaymentLoadingFragment().apply {
                val bundle = Bundle()
                bundle.putString(TALTAZO_INVOICE_ID, response)
                arguments = bundle
            }

        /**
         * A non-blank pgResponse is stored as the transaction id and the other three values are
         * dropped. Otherwise the three values are stored only if isValidArgs accepts them, or the
         * bundle stays empty and no status call is ever made.
         */
        fun newInstance(
            pgResponse: String?,
            uniqueId: String?,
            amount: Int?,
            intentResponse: String?
        ): CheckPaymentLoadingFragment =
            CheckPaymentLoadingFragment().apply {
                val bundle = Bundle()
                // Here let yields Unit, which is non-null, so the run fallback executes only when
                // pgResponse is null or blank, e.g. "" or "  ".
                pgResponse?.takeIf { !it.isNullOrBlank() }?.let {
                    bundle.putString(
                        TRANSACTION_ID,
                        pgResponse
                    )
                } ?: run {
                    if (isValidArgs(uniqueId, amount, intentResponse)) {
                        bundle.putString(UNIQUE_ID, uniqueId)
                        bundle.putString(INTENT_RESPONSE, intentResponse)
                        // The !! cannot fail, because isValidArgs has just checked that amount is
                        // non-null.
                        bundle.putInt(AMOUNT, amount!!)
                    }
                }
                arguments = bundle
            }

        /**
         * A blank uniqueId is rejected, but intentResponse is only null-checked, so an empty
         * intent response still passes.
         */
        private fun isValidArgs(
            uniqueId: String?,
            amount: Int?,
            intentResponse: String?
        ): Boolean =
            intentResponse != null && amount != null && !uniqueId.isNullOrBlank()

    }


    /**
     * Wait in milliseconds before each repeated status call.
     */
    val THREE_SECONDS = 3000L
    var isBackPressed = false
    /**
     * These three are filled only in the third branch of onFragmentViewInflated, and the UPI
     * handler reuses them to resubmit. In the invoice or transaction flows they stay null, so a
     * UPI success event takes the deep-link branch.
     */
    var intentResponse: String? = null
    var amount: Int? = null
    var uniqueId: String? = null
    private var binding: CheckingStatusBinding? = null
    var screenTime = 0L
    var startTime = 0L
    private var resumeTime = 0L
    /**
     * Being lateinit, this must be injected by setupComponents before any status call, or access
     * throws.
     */
    @Inject
    lateinit var httpService: WalletRepository

    override fun setupComponents() {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }


    override fun setViewId() = R.layout.pg_checking_status_layout





    /**
     * screenTime is measured from the first status request, while timeSpentKey is measured from
     * the latest onStart. For example, onStart at 10000 and onStop at 14500 gives 4500.
     */
    private fun logScreenEvent() {

        screenTime = System.currentTimeMillis() - startTime
        Analytics.logEvent(
            AnalyticsConstants.pgTransactionLoaderEvent,
            AnalyticsParams()
                .putBoolean(AnalyticsConstants.backPressedKey, isBackPressed)
                .putLong(AnalyticsConstants.screenTimeKey, screenTime)
                .putString(AnalyticsConstants.sourceScreenKey, AnalyticsTracker.getCurrentScreen())
                .putLong(AnalyticsConstants.timeSpentKey, System.currentTimeMillis() - resumeTime)
        )

        // This runs after the event is built, so sourceScreenKey above holds the screen that was
        // current before this one.
        AnalyticsTracker.setCurrentScreen("PG Transaction Loader")
    }

    override fun getScreenName(): String {
        return javaClass.simpleName
    }

    /**
     * Hides the system bars and both action bars, and hides the bottom navigation only when the
     * host is a DashboardActivity.
     */
    fun initViews() {
        appCompatActivity?.window?.let { ViewExtensions.setFullScreen(it) }
        appCompatActivity?.actionBar?.hide()
        appCompatActivity?.supportActionBar?.hide()
        (activity as? DashboardActivity)?.hideBottomNavigation()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        binding = CheckingStatusBinding.inflate(inflater, container, false)

        initViews()
        return binding?.root
    }

    /**
     * Unregistering happens here rather than in onStop, so events can still reach the fragment
     * after it stops.
     */
    override fun onDetach() {
        super.onDetach()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    /**
     * Each success branch either schedules one more call or ends the flow. Each failure branch
     * shows the message carried by the event and finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        when (event.message) {
            "CHECK_PG_STATUS_FAILED" -> {
                isBackPressed = false
                ToastUtils.showToast(event.`object` as String)
                activity?.finish()
            }
            "CHECK_PG_STATUS_SUCCESS" -> {
                val checkStatusResponse = event.`object` as PgCheckStatusResponse
                "checkStatusResponse : $checkStatusResponse"
                // A null stop flag is not false, so it takes the else branch and ends polling.
                if (checkStatusResponse.getStopHittingApi() == false) {
                    // Check the status again after a short delay
                    arguments?.getString(TRANSACTION_ID)?.let { transactionId ->

                        CoroutineScope(Dispatchers.IO).launch {
                            // The progress bar is touched on the main dispatcher because views
                            // must not be changed from the IO thread. If the arguments hold no
                            // transaction id, nothing is scheduled and the screen stays as it is.
                            CoroutineScope(Dispatchers.Main).launch {
                                binding?.progressBar?.show()
                            }
                            delay(THREE_SECONDS)
                            httpService.checkPgStatus(transactionId)
                        }
                    }
                } else {
                    // This is reset before finishing so the analytics logged in onStop report no
                    // back press.
                    isBackPressed = false
                    ActivityNavigator().openDeepLink(
                        context,
                        checkStatusResponse.getDeepLink()
                    )
                    activity?.finish()

                }
                checkStatusResponse.toString()
            }
            "CHECK_PG_UPI_STATUS_SUCCESS" -> {
                val checkStatusResponse = event.`object` as PgCheckStatusResponse
                "checkStatusResponse : $checkStatusResponse"

                // Polling continues only if the stored UPI values are valid too. Unlike the other
                // success branches, this one does not re-show the progress bar.
                if (checkStatusResponse.getStopHittingApi() == false && isValidArgs(
                        uniqueId,
                        amount,
                        intentResponse
                    )
                ) {
                    CoroutineScope(Dispatchers.IO).launch {
                        delay(THREE_SECONDS)
                        httpService.submitPgStatusCheck(
                            uniqueId!!,
                            PgCheckStatusBody(amount!!, intentResponse!!)
                        )

                    }
                } else {
                    isBackPressed = false
                    ActivityNavigator().openDeepLink(
                        context,
                        checkStatusResponse.getDeepLink(),
                        false
                    )
                    activity?.finish()

                }
                checkStatusResponse.toString()
            }
            "CHECK_TALTAZO_PAYMENT_STATUS_SUCCESS" -> {
                val taltazoStatusResponse = event.`object` as PgCheckStatusResponse
                "checkStatusResponse :taltazo payment success $taltazoStatusResponse"

                // Same loop as the PG branch, but it polls by the invoice id stored by the
                // one-argument factory.
                if (taltazoStatusResponse.getStopHittingApi() == false) {
                    // Check the status again after a short delay
                    arguments?.getString(TALTAZO_INVOICE_ID)?.let { invoiceId ->

                        CoroutineScope(Dispatchers.IO).launch {
                            CoroutineScope(Dispatchers.Main).launch {
                                binding?.progressBar?.show()
                            }
                            delay(THREE_SECONDS)
                            httpService.checkTaltazoPaymentStatus(invoiceId)
                        }
                    }
                } else {
                    isBackPressed = false
                    ActivityNavigator().openDeepLink(
                        context,
                        taltazoStatusResponse.getDeepLink()
                    )
                    activity?.finish()

                }
                taltazoStatusResponse.toString()
            }
            "CHECK_TALTAZO_PAYMENT_STATUS_FAILED" -> {
                isBackPressed = false
                ToastUtils.showToast(event.`object` as String)
                activity?.finish()
            }

            "CHECK_PG_STATUS_BACK_PRESSED" -> {
                // This only records the flag for logScreenEvent; the screen itself is not closed
                // here.
                isBackPressed = true

            }
        }
    }

    /**
     * Priority is a non-blank invoice id, then a non-blank transaction id, then the unique-id
     * values.
     */
    override fun onFragmentViewInflated() {
        val transactionId = arguments?.getString(TRANSACTION_ID)
        val invoiceId = arguments?.getString(TALTAZO_INVOICE_ID)
        binding?.progressBar?.show()
        "onFragmentViewInflated:invoiceId-> $invoiceId"
        invoiceId?.takeUnless { it.takeIf { it.isNotBlank() } == null }?.let {

            httpService.checkTaltazoPaymentStatus(invoiceId)
        } ?: run {
            transactionId?.takeUnless { it.takeIf { it.isNotBlank() } == null }?.let {

                httpService.checkPgStatus(it)

            } ?: run {
                intentResponse = arguments?.getString(INTENT_RESPONSE)
                // For a missing key, getInt returns 0, so amount is non-null whenever arguments
                // exist, and validity here turns on uniqueId and intentResponse.
                amount = arguments?.getInt(AMOUNT)
                uniqueId = arguments?.getString(UNIQUE_ID)
                if (isValidArgs(uniqueId, amount, intentResponse))
                    httpService.submitPgStatusCheck(
                        uniqueId!!,
                        PgCheckStatusBody(amount!!, intentResponse!!)
                    )
            }
        }
        // This is set after the first request is issued; logScreenEvent measures screenTime from
        // this point.
        startTime = System.currentTimeMillis()


    }

    override fun onStart() {
        super.onStart()
        resumeTime = System.currentTimeMillis()
        // The guard is needed because onStart can run again, and EventBus throws when an already
        // registered subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)

    }

    override fun onStop() {
        super.onStop()
        logScreenEvent()
    }
}
