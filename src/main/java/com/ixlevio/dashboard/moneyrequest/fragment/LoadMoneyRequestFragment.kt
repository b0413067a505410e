/*
 * Shows the add-money screen for wallet type 2. It asks LoadMoneyRequestViewModel for PG
 * preferences and gets the results back as EventBus messages, which arrive only between onStart
 * and onStop. The success message stores pgPreferencesResponse and fills in the balance, bank and
 * UPI details. The proceed button and the screen-view log read that stored response. The amount
 * field keeps a rupee-sign prefix and is checked before the payment screen opens through
 * ActivityNavigator. A PG notification dismisses any transaction status dialog and fetches the
 * preferences again, which rebuilds the screen.
 */
package com.ixlevio.dashboard.moneyrequest.fragment

import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import databinding.FragmentLoadMoneyRequestBinding
import databinding.LayoutAccountDetailsBinding
import app.events.MessageEvent
import com.google.gson.Gson
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.dashboard.moneyrequest.PgEvents
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.AddMoneySuccessResponse
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.LoadMoneyRequestViewModel
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgAddMoneyNoEntityResponse
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgResponseNew
import com.ixlevio.notification.NotificationEvent
import payment.PgErrorType
import dashboard.moneyrequest.ui.PgPayableAmountDialog
import dashboard.moneyrequest.ui.PgTransactionStatusFragment
import utils.KeyboardHelper
import utils.AmountFormatter
import util.ToastUtils
import app.di.AppComponentHolder
import network.NetworkUtils
import extensions.hide
import extensions.show
import navigation.ActivityNavigator
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoadMoneyRequestFragment : BaseFragment2() {

    private lateinit var binding: FragmentLoadMoneyRequestBinding
    private lateinit var accountDetailsBinding: LayoutAccountDetailsBinding
    private var loadMoneyRequestViewModel: LoadMoneyRequestViewModel? = null
    /**
     * Set in onStart and subtracted in logScreenEvent, so each logged duration covers only the
     * latest started period.
     */
    private var screenStartTime: Long = 0
    /**
     * Set whenever an error is placed on enterAmountLayout; onTextChanged uses it to clear that
     * error once on the next edit.
     */
    private var errorShown = false
    /**
     * Whether the last transaction is pending. onResume reloads it from the cached response,
     * LAST_TXN_IN_PROGRESS forces it to true, and logScreenEvent reports it.
     */
    private var transactionStatus = false
    /**
     * Kept so receivePgNotification can dismiss the dialog that setupController showed.
     */
    private var transactionStatusDialog: PgTransactionStatusFragment? = null


    @Inject
    lateinit var activityNavigator: ActivityNavigator

    /**
     * Null until the YES_WALLET_PG_PREF_SUCCESS event arrives. The proceed button opens payment
     * only once this holds at least one account detail.
     */
    var pgPreferencesResponse: PgResponseNew? = null

    companion object {
        private const val WALLET_TYPE = "wallet_type"
        /**
         * The response is put in the arguments only when it is non-null, so setupController finds
         * no PG_RESPONSE_OBJ and shows no status dialog otherwise.
         */
        fun newInstance(
            title: String?,
            walletType: Int,
            response: PgCheckStatusResponse?
        ): LoadMoneyRequestFragment {
            val fragment = LoadMoneyRequestFragment()
            val args = Bundle()
            args.putInt(WALLET_TYPE, walletType)
            response?.let {
                args.putParcelable("PG_RESPONSE_OBJ", it)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun getBindingRootView(): View = binding.root

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection runs first so that activityNavigator is set before any click handler can use
        // it.
        AppComponentHolder.component().fragmentComponent().inject(this)
        binding = FragmentLoadMoneyRequestBinding.inflate(inflater, container, false)
        accountDetailsBinding = LayoutAccountDetailsBinding.bind(binding.mainCl)
        return setupUI(inflater, container, R.layout.fragment_load_money_request)
    }

    override fun onResume() {
        super.onResume()
        // Before the first success event the response is null, so this falls back to false.
        transactionStatus =
            pgPreferencesResponse?.lastTxnDetails?.processing ?: false

        // Re-enables the button that the click handler disables after opening payment, so the user
        // can try again after returning.
        binding.proceedMoneyButton.isClickable = true
    }

    override fun onStart() {
        // Registration happens here and unregistration in onStop, so results that arrive while the
        // fragment is stopped are not delivered.
        screenStartTime = System.currentTimeMillis()
        EventBus.getDefault().register(this)
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // Logging runs before unregistering, and the duration is measured from the latest onStart.
        logScreenEvent()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loader stays up with account details hidden until a preferences event arrives.
        setShowLoader(true)
        loadMoneyRequestViewModel = ViewModelProvider(this).get(LoadMoneyRequestViewModel::class.java)

        // The preferences request and all amount-input handling are wired only for wallet type 2.
        if (arguments?.get(WALLET_TYPE) == 2) {
            loadMoneyRequestViewModel?.getPgPreferences()

            binding.proceedMoneyButton.setOnClickListener {
                // The rupee sign is stripped first, so a field holding only the prefix counts as
                // blank.
                if (!binding.etAmount.text.toString().replace(getString(R.string.rupee), "").isBlank()) {
                    // Text that fails to parse becomes 0.0 and then fails the range check. For
                    // example, "₹0" and "₹150000" are rejected, while "₹500" passes as 500.0.
                    val amount = binding.etAmount.text.toString().replace(getString(R.string.rupee), "").toDoubleOrNull() ?: 0.0
                    // Accepted amounts are above 0 and up to one lakh
                    if (amount <= 0 || amount > 100000) {
                        binding.enterAmountLayout.error = getString(R.string.amount_not_between_1_and_lakh)
                        PgEvents.sendLoadMoneyClick(
                            PgErrorType.AMOUNT_ZERO.enumvalue,
                            "0"
                        )
                        errorShown = true
                        return@setOnClickListener
                    }
                    if (NetworkUtils.isNetworkAvailable()) {
                        // Without loaded account details the tap does nothing. Without a network
                        // only a toast is shown.
                        if (!pgPreferencesResponse?.accountDetails.isNullOrEmpty()) {
                            // The UPI address comes from the first account entry, and an empty
                            // string is passed when it is missing.
                            val upiAddress = pgPreferencesResponse?.accountDetails?.getOrNull(0)?.content?.upiAddress
                            // toLong drops the fraction, so 99.75 is sent as 99.
                            activityNavigator.openPayment(requireActivity(), amount.toLong(), upiAddress ?: "")
                            // Blocks repeated taps. onResume and the add-money result events make
                            // the button clickable again.
                            binding.proceedMoneyButton.isClickable = false
                            KeyboardHelper.hideKeyboard(view, context)
                        }
                    } else {
                        ToastUtils.showToast(R.string.no_internet)
                    }
                } else {
                    binding.enterAmountLayout.error = getString(R.string.amount_cannot_be_blank)
                    PgEvents.sendLoadMoneyClick(
                        PgErrorType.NO_AMOUNT_ENTERED.enumvalue,
                        ""
                    )
                    errorShown = true
                }

            }
            // Starts the field with only the sign and puts the cursor after it, so typing appends
            // digits.
            binding.etAmount.setText(getString(R.string.rupee))
            val text = binding.etAmount.text
            if (text != null) Selection.setSelection(binding.etAmount.text, text.length)
            // Keeps the rupee sign as a fixed prefix of the amount
            binding.etAmount.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (errorShown) {
                        binding.enterAmountLayout.error = null
                        errorShown = false
                    }
                }

                override fun afterTextChanged(s: Editable) {
                    val string = s.toString()
                    // If the sign is deleted, the whole text is reset to the sign alone, so "₹250"
                    // edited to "250" becomes "₹". The setText call fires this watcher again, but
                    // the new text starts with the sign, so the reset does not repeat.
                    if (!string.startsWith(getString(R.string.rupee))){
                        binding.etAmount.setText(getString(R.string.rupee))
                        val amountText = binding.etAmount.text
                        if (amountText != null) Selection.setSelection(amountText, amountText.length)
                    }
                }
            })

        }
    }

    /**
     * Reveals the balance and add-money block. Both the normal path and the warning path call it.
     */
    private fun showPgSection() {
        binding.walletIv.show()
        binding.accountBalanceTextTv.show()
        binding.accountBalanceValueTv.show()
        binding.addMoneyCl.show()
        binding.addMoneyDividerLayout.show()
    }

    override fun getScreenName(): String? {
        return null
    }

    override fun initSearch(searchView: SearchView?) {
    }

    override fun onMenuItemActionExpand() {
    }

    override fun onMenuItemActionCollapse() {
    }

    private val CONVINIENCE_FEE_DIALOG = "convinience_fee_dialog"

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePgPreferences(event: MessageEvent) {
        when (event.message) {
            "YES_WALLET_PG_PREF_SUCCESS" -> {
                setShowLoader(false)
                pgPreferencesResponse = event.`object` as PgResponseNew
                if (pgPreferencesResponse != null) inflateViewWithData(pgPreferencesResponse as PgResponseNew)
            }

            "PG_ADD_MONEY_SUCCESS" -> {
                binding.progressLoader.hide()
                binding.proceedMoneyButton.isClickable = true
                // The payload is parsed as JSON from its toString form.
                val data = Gson().fromJson(event.`object`.toString(), AddMoneySuccessResponse::class.java)
                // The amount comes from the field text, not the response: "₹500" gives 500.0. It
                // is null if the fragment has no context.
                data.transactionAmount =
                    context?.getString(R.string.rupee)?.let {
                        binding.etAmount.text.toString().replace(it, "").toDouble()
                    }
                PgEvents.sendLoadMoneyClick(
                    PgErrorType.ADD_MONEY_SUCCESS.enumvalue,
                    data.transactionAmount?.toString()
                )
                // If there is no fragmentManager, the handler returns and no dialog is shown.
                PgPayableAmountDialog(data).show(fragmentManager ?: return, CONVINIENCE_FEE_DIALOG)
            }
            "PG_ADD_MONEY_FAILED" -> {
                binding.progressLoader.hide()
                binding.proceedMoneyButton.isClickable = true
                ToastUtils.showToast(event.`object` as String)
            }
            "YES_WALLET_PG_PREF_FAILED" -> {
                binding.progressLoader.hide()
                // On failure the account details stay hidden and the reason is shown as a toast.
                binding.accountDetailsLl.root.hide()
                ToastUtils.showToast(event.`object` as String)
            }

            "PG_ADD_MONEY_NO_ENTITY" -> {
                binding.progressLoader.hide()
                binding.proceedMoneyButton.isClickable = true
                // The error body is parsed and turned into an inline field error by inflateError.
                val error = Gson().fromJson(event.`object`.toString(), PgAddMoneyNoEntityResponse::class.java)
                inflateError(error)
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePgNotification(event: NotificationEvent) {
        // Clears the pending state and the add-money views and shows the loader. The next success
        // event then rebuilds the screen from fresh preferences.
        if (event.message == "NOTIFICATION_PG_RECEIVED") {
            transactionStatusDialog?.dismiss()
            binding.warningRl.hide()
            binding.addMoneyDividerLayout.hide()
            binding.addMoneyCl.hide()
            setShowLoader(true)
            loadMoneyRequestViewModel?.getPgPreferences()
        }
    }

    /**
     * First shows the input controls. A pending last transaction then swaps them for a warning.
     * allModesDisabled runs second, so when both apply the disabled message is the one left
     * showing.
     */
    private fun inflateViewWithData(pgResponse: PgResponseNew) {
        binding.addMoneyHeadingTv.show()
        binding.enterAmountLayout.show()
        binding.proceedMoneyButton.show()
        binding.orRl.show()
        if (pgResponse.lastTxnDetails?.processing == true) {
            setWarningText(getString(R.string.transaction_pending, pgResponse.lastTxnDetails?.amount.toString()))
        }
        if (pgResponse.allModesDisabled == true) {
            setWarningText(getString(R.string.disabled_payment_gateway))
        } else {
            showPgSection()
        }
        val accountDetails = pgResponse.accountDetails
        // The bank details come from index 1 and the UPI details from index 0. A null list counts
        // as size -1, so both are null. With a single entry only the UPI part is filled.
        val ND_FOR = if ((accountDetails?.size
                ?: -1) >= 2
        ) accountDetails?.get(1) else null
        val ND_CONTENT = ND_FOR?.content
        val ND_RTGS = if ((accountDetails?.size
                ?: -1) >= 1
        ) accountDetails?.get(0) else null
        val ND_RTGS_CONTENT = ND_RTGS?.content

        pgResponse.yapAccountBalance?.toDouble()?.let {
            binding.accountBalanceValueTv.text = String.format(getString(R.string.price_format), AmountFormatter.format(it))
        }
        // Collects "label : value" lines for each non-blank field. Copy-all and share both use the
        // finished text.
        var copyText = ""
        ND_CONTENT?.accountName?.let {
            if (!it.isBlank()) {
                accountDetailsBinding.accountName.text = it
                copyText += " ${accountDetailsBinding.accountNameLabel.text} : $it \n"
            }
            // The row listener is set even when the value is blank, and it copies the raw value.
            accountDetailsBinding.accountNameRow.setOnClickListener { _ ->
                loadMoneyRequestViewModel?.copyText(it, accountDetailsBinding.accountName.id)
            }
        }
        ND_CONTENT?.accountNumber?.let {
            if (!it.isBlank()) {
                accountDetailsBinding.accountNo.text = it
                copyText += " ${accountDetailsBinding.accountNoLabel.text} : $it \n"
            }
            accountDetailsBinding.accountNoRow.setOnClickListener { _ ->
                loadMoneyRequestViewModel?.copyText(it, accountDetailsBinding.accountNo.id)
            }
        }
        ND_CONTENT?.accountType?.let {
            if (!it.isBlank()) {
                accountDetailsBinding.accountType.text = it
                copyText += "${accountDetailsBinding.accountTypeLabel.text} : $it\n"
            }

            accountDetailsBinding.accountTypeRow.setOnClickListener { _ ->
                loadMoneyRequestViewModel?.copyText(it, accountDetailsBinding.accountType.id)
            }
        }
        ND_CONTENT?.bankName?.let {
            if (!it.isBlank()) {
                accountDetailsBinding.bankName.text = it
                copyText += "${accountDetailsBinding.bankNameLabel.text} : $it\n"
            }

            accountDetailsBinding.bankNameRow.setOnClickListener { _ ->
                loadMoneyRequestViewModel?.copyText(it, accountDetailsBinding.bankName.id)
            }
        }
        val ifscCode = ND_CONTENT?.ifscCode
        if (!ifscCode.isNullOrBlank()) {
            accountDetailsBinding.ifsc.text = ifscCode
            copyText += "${accountDetailsBinding.ifscLabel.text} : $ifscCode\n"
        }
        // This listener is set whether or not an IFSC code exists, and it passes the possibly null
        // value.
        accountDetailsBinding.ifscRow.setOnClickListener { _ ->
            loadMoneyRequestViewModel?.copyText(ifscCode, accountDetailsBinding.ifsc.id)
        }
        val upiAddress = ND_RTGS_CONTENT?.upiAddress
        val title = ND_RTGS?.title
        // The UPI block appears only when the first entry has a title. Otherwise it is hidden and
        // the UPI address is left out of copyText.
        if (!title.isNullOrEmpty()) {
            accountDetailsBinding.upiDetailsTitleTv.text = title

            upiAddress?.let {
                accountDetailsBinding.upiId.text = it
                copyText += "${accountDetailsBinding.upiAddressLabel.text} : $it\n"

            }
            accountDetailsBinding.upiIdRow.setOnClickListener { _ ->
                loadMoneyRequestViewModel?.copyText(upiAddress, accountDetailsBinding.upiId.id)
            }
        } else {
            accountDetailsBinding.upiDetailsTitleTv.hide()
            accountDetailsBinding.upiCl.hide()
            accountDetailsBinding.upiDivider.hide()
        }
        // The lambdas capture the variable, not a snapshot, and it is complete before any tap.
        accountDetailsBinding.copyAll.setOnClickListener {
            loadMoneyRequestViewModel?.copyText(copyText, accountDetailsBinding.copyAll.id)
        }
        accountDetailsBinding.shareButton.setOnClickListener {
            share(copyText)
        }
    }

    private fun share(shareContent: String) {
        // The share subject is the formatted string with the app name filled in.
        activityNavigator.shareText(requireActivity(), shareContent, String.format(getString(R.string.share_ixlevio_details), getString(R.string.app_name)))
    }

    private fun logScreenEvent() {
        // pgStatus is logged as -1 when no preferences were loaded, and the third argument is true
        // when there are no last-transaction details.
        loadMoneyRequestViewModel?.sendScreenViewEvent(
            pgPreferencesResponse?.pgStatus ?: -1,
            transactionStatus,
            pgPreferencesResponse?.lastTxnDetails == null,
            (System.currentTimeMillis() - screenStartTime)
        )
    }

    /**
     * Switches between the loader and the account details; the two are never both visible.
     */
    private fun setShowLoader(show: Boolean) {
        if (show) {
            binding.progressLoader.show()
            binding.accountDetailsLl.root.hide()
        } else {
            binding.progressLoader.hide()
            binding.accountDetailsLl.root.show()
        }
    }

    /**
     * Unlike setWarningTextOnly, this also hides the amount input and the proceed button, so no
     * new payment can start while the warning is up.
     */
    private fun setWarningText(warningText: String) {
        binding.warningRl.show()
        binding.tvWarningMoneyRequest.text = warningText
        showPgSection()
        binding.addMoneyHeadingTv.hide()
        binding.enterAmountLayout.hide()
        binding.proceedMoneyButton.hide()
        binding.orRl.hide()
    }

    private fun setWarningTextOnly(warningText: String) {
        binding.warningRl.show()
        binding.tvWarningMoneyRequest.text = warningText
    }

    /**
     * Maps errorEnum to an inline error. Any non-null enum, matched or not, is reported to
     * PgEvents with the raw field text, rupee sign included. errorShown is set even when errorEnum
     * is null.
     */
    private fun inflateError(response: PgAddMoneyNoEntityResponse) {
        response.errorEnum?.let {
            if (it == PgErrorType.OWN_ACCOUNT_HAVING_LESS_BALANCE.enumvalue) {
                binding.enterAmountLayout.error = getString(R.string.pg_txn_high_failure_error)
            } else if (it == PgErrorType.DAILY_LIMIT_EXCEEDED.enumvalue) {
                binding.enterAmountLayout.error = getString(
                    R.string.remaining_transaction_limit_for_today,
                    response.maxAmount?.toString()
                )
            } else if (it == PgErrorType.PER_TXN_LIMIT_EXCEEDED.enumvalue) {
                binding.enterAmountLayout.error = getString(
                    R.string.transaction_cannot_exceed,
                    response.maxAmount?.toString()
                )
            } else if (it == PgErrorType.NOT_ENABLED_FOR_USER.enumvalue) {
                binding.enterAmountLayout.error = getString(R.string.not_enabled_for_this_user)
            } else if (it == PgErrorType.LAST_TXN_IN_PROGRESS.enumvalue) {
                // The screen event is logged before transactionStatus flips, so it carries the
                // earlier value.
                logScreenEvent()
                transactionStatus = true
                setWarningText(getString(R.string.transaction_pending, pgPreferencesResponse?.lastTxnDetails?.amount.toString()))
            } else if (it == PgErrorType.ALREADY_EXCEEDED_TODAYS_LIMIT.enumvalue) {
                binding.enterAmountLayout.error = getString(
                    R.string.remaining_transaction_limit_for_today,
                    response.maxAmount.toString()
                )
            }
            PgEvents.sendLoadMoneyClick(
                            it,
                            binding.etAmount.text.toString()
                    )


        }

        errorShown = true
    }

    override fun setupController(view: View) {
        super.setupController(view)

        // getInt defaults to 0 when the argument is missing, which selects the load-money title.
        if (arguments?.getInt(WALLET_TYPE) == 2) {
            setTitle(getString(R.string.add_money))
        } else {
            setTitle(getString(R.string.load_money_title))
        }

        // When a status response was passed in, the dialog is shown and kept so a later PG
        // notification can dismiss it.
        val pgCheckStatusResponse = arguments?.getParcelable("PG_RESPONSE_OBJ") as PgCheckStatusResponse?
        pgCheckStatusResponse?.let {
            transactionStatusDialog = PgTransactionStatusFragment(it, null)
            transactionStatusDialog?.show(fragmentManager ?: return, "transaction_dialog")
        }
    }

}
