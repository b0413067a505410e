/*
 * Presents a dialog summarising an add-money request: a title with the transaction amount in
 * rupees, a vertical list of fee rows, and Pay and Close buttons. onCreateDialog inflates the
 * binding first and only then wires the list, the title and the listeners, since all three read
 * the binding. Pay opens the response's request URL when one is present and then dismisses; Close
 * only dismisses. Both buttons send a click event tagged with this popup's screen name. onStart
 * records a start time that onStop uses to log how long the dialog was shown.
 */
package dashboard.moneyrequest.ui

import analytics.Analytics
import analytics.AnalyticsConstants
import analytics.AnalyticsParams
import analytics.AnalyticsTracker
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.DialogPgPayableAmountBinding
import base.BaseDialogFragment
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.AddMoneySuccessResponse
import com.yamme1.R
import navigation.ActivityNavigator

class PgPayableAmountDialog(private val response : AddMoneySuccessResponse?) : BaseDialogFragment(){

    /**
     * Wall-clock time of the latest onStart, in milliseconds. For example, a start at 10000 and a
     * stop at 13500 logs 3500 ms spent.
     */
    private var startTimeMillis = 0L

    /**
     * No-argument form for when the system re-creates the fragment. It leaves response null, so no
     * fee list is set up and Pay opens nothing.
     */
    constructor() : this(null)

    private lateinit var binding: DialogPgPayableAmountBinding

    private val closeClickListener: View.OnClickListener = View.OnClickListener { this.onCloseClick(it) }

    private fun onCloseClick(view: View) {
        trackEvent(AnalyticsConstants.closeClickEvent())
        dismiss()
    }

    /**
     * The list is vertical and not reversed. A null list still gets an adapter, which reports zero
     * rows.
     */
    private fun setupFeeList(recyclerView: RecyclerView?, feeDetails: List<AddMoneySuccessResponse.FeeDetail>?) {
        val feeDetailAdapter = FeeDetailAdapter(feeDetails)
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = feeDetailAdapter
    }

    private fun bindAmountTitle() {
        binding.tvAmountTitle.text =String.format(getString(R.string.trans_amt_title_txt),
                getString(R.string.rupee), response?.transactionAmount?.toString())
    }

    private fun setupClickListeners() {
        binding.btnClose.setOnClickListener(closeClickListener)
        binding.btnPay.setOnClickListener {
            trackEvent(AnalyticsConstants.payClickEvent())
            // The URL is opened only when present, but the dialog is dismissed either way.
            with(response?.requestUrl) {
                if (this != null) {
                    ActivityNavigator().openPaymentUrl(
                        requireContext(),
                        this,
                        getString(R.string.payment_txt),
                        response?.transactionAmount
                    )
                }
            }
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = requireActivity().layoutInflater
        // A throwaway LinearLayout is passed as parent only so that the root's layout params
        // resolve. Because attach is false, setContentView below attaches the view.
        binding = DialogPgPayableAmountBinding.inflate(inflater, LinearLayout(activity), false)
        val context = binding.root.context
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Taps outside the dialog do not dismiss it, which leaves the buttons and the back key as
        // the ways to close it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(binding.root)
        val window = dialog.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        response?.let { setupFeeList(binding.rvFeeDetails, it.feeDetails) }
        bindAmountTitle()
        setupClickListeners()
        return dialog
    }

    override fun onStart() {
        super.onStart()
        startTimeMillis = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        logScreenEvent()
    }

    /**
     * Logs screen event
     */
    private fun logScreenEvent() {
        // Logs the elapsed time under the screen event against the current screen, then marks this
        // popup as the tracked screen.
        Analytics.logEvent(AnalyticsConstants.screenEventName(),
                AnalyticsTracker.currentScreen(),
                AnalyticsParams().withLong(AnalyticsConstants.timeSpentKey(),
                        System.currentTimeMillis() - startTimeMillis))
        AnalyticsTracker.trackScreen("PG payable amount pop up")
    }

    /**
     * Sends only to the Flurry provider, tagging each event with this popup's screen name.
     */
    fun trackEvent(eventName: String) {
        AnalyticsTracker.track(eventName,
                AnalyticsParams().withString(AnalyticsConstants.screenName(), "PG payable amount pop up"),
                AnalyticsTracker.AnalyticsProvider.FLURRY)
    }
}
