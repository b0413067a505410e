/*
 * Shows a bottom sheet for renewing subscriptions. It loads them through the activity-scoped view
 * model, shows either one subscription's details or expired and expiring counts, and submits a
 * renewal order. Control runs from onViewCreated to observers on isLoading, then totalAmount, then
 * paymentLink, and each of them ends in refreshView or in handling the returned link. The online
 * payment feature flag picks between two flows: a priced flow with a share button, or a
 * duration-and-unit form. The button the user pressed is stored in shareRequested and read later,
 * when the link arrives.
 */
package renewal2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.binding.RenewSubscriptionBinding
import app.binding.SubscriptionDetailsBinding
import app.binding.SubscriptionSelectedBinding
import app.di.AppComponentHolder
import com.ixlevio.renewSubscription.dataModels.UnitDataModel
import com.yamme1.R
import util.CurrencyFormatter
import util.FeatureFlags
import util.ToastUtils
import extensions.capitalizeFirst
import extensions.hideView
import extensions.setVisible
import extensions.showView
import extensions.setTextWithIcon
import extensions.toMillis
import navigation.ActivityNavigator
import listeners.OnDropDownClickListener
import renewsubscription.viewmodel.RenewSubscriptionNavGraphViewModel
import formats.DateFormats
import ui.selectsheet.BaseBottomSheet
import ui.selectsheet.SingleSelectBottomSheet
import ui.selectsheet.SingleSelectListener
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Dagger fills activityNavigator from the init block, so it is usable as soon as the fragment is
 * constructed.
 */
class RenewSubscriptionFragment() : BaseBottomSheet() {

    companion object Factory {
        /**
         * Added as a category to the host activity's intent when the sheet opens without
         * arguments. onShareLinkChanged checks it to decide whether to finish the activity.
         */
        const val FINISH_ACTIVITY_CONSTANT = "finishActivityAfterOrderCreated"
        const val ASSET_ID = "asset_id"
        /**
         * Fallback unit text for the duration label when the view model has no unit, or only a
         * blank one.
         */
        const val STR_MONTH = "MONTHS"

        /**
         * A null assetId leaves arguments null, and onViewCreated takes that as the no-asset path.
         * A non-null id is stored under ASSET_ID for loadAssetIfPresent.
         */
        fun newInstance(assetId: Int? = null): RenewSubscriptionFragment {
            return RenewSubscriptionFragment().apply {
                if (assetId != null) {
                    val args = Bundle()
                    args.putInt(ASSET_ID, assetId)
                    arguments = args
                }
            }
        }
    }

    @Inject lateinit var activityNavigator: ActivityNavigator

    /**
     * Set in onCreateView and cleared in onDestroyView. Every access uses safe calls, so observer
     * callbacks that arrive after the view is gone change nothing.
     */
    private var binding: RenewSubscriptionBinding? = null
    /**
     * Scoped to the host activity, so subscriptions, totals and the payment link outlive this
     * sheet.
     */
    private val viewModel: RenewSubscriptionNavGraphViewModel by activityViewModels()
    /**
     * True for the share button and false for submit. It must be set before submitOrder, because
     * onShareLinkChanged reads it once the link comes back.
     */
    private var shareRequested = false

    init {
        AppComponentHolder.component().appComponent().inject(this)
    }

    override fun getThemeResId(): Int {
        return R.style.LocoBottomSheetDialogTheme
    }

    override val peekHeight: Int
        get() = 0

    /**
     * Inflates with the fragment's own layoutInflater and hands the root to the base sheet through
     * setView before setupContent runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RenewSubscriptionBinding.inflate(layoutInflater).also {
            setView(it.root)
        }
        setupContent()
        return view
    }

    /**
     * The view model outlives this sheet, so the payment link and its expiry are reset here. A
     * later sheet then does not react to a link from this one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        viewModel.clearPaymentLink()
        viewModel.paymentLinkExpiry = null
    }

    /**
     * With arguments present, the sheet fetches by asset id. Without them, it renders whatever the
     * view model already holds and tags the activity to finish after a link is handled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null) {
            loadAssetIfPresent()
        } else {
            refreshView()
            requireActivity().intent.addCategory(FINISH_ACTIVITY_CONSTANT)
        }
    }

    /**
     * If arguments exist but have no ASSET_ID, no fetch starts and no observer is attached.
     */
    private fun loadAssetIfPresent() {
        if (requireArguments().containsKey(ASSET_ID)) {
            // The loader stays up until refreshView or onShareLinkChanged hides it.
            binding?.loaderBinding?.root?.showView()
            // The observer is registered before the fetch begins, so the completion value reaches
            // onOrderCreatedChanged.
            observeOrderCreated()
            loadAssetFromArguments()
        }
    }

    private fun loadAssetFromArguments() {
        val assetId = requireArguments().getInt(ASSET_ID)
        viewModel.getAllSubscriptions(assetId)
    }

    private fun observeOrderCreated() {
        val isLoadingData = viewModel.isLoading
        val owner = viewLifecycleOwner
        // Attach the observer only once
        if (!isLoadingData.hasObservers()) {
            isLoadingData.observe(owner, Observer(::onOrderCreatedChanged))
        }
    }

    /**
     * Only a true value is handled. With online payment on and subscriptions present, rendering
     * waits for the total amount. Otherwise the view refreshes straight away, which also covers
     * the empty case.
     */
    private fun onOrderCreatedChanged(dataReceived: Boolean) {
        if (dataReceived) {
            if (FeatureFlags.getInstance().isOnlinePaymentEnabled() && viewModel.subscriptions.isNotEmpty()) {
                observeTotalAmount()
                viewModel.updateOrderSummary()
            } else {
                refreshView()
            }
        }
    }

    private fun observeTotalAmount() {
        val totalAmount = viewModel.totalAmount
        val owner = viewLifecycleOwner
        if (!totalAmount.hasObservers()) {
            totalAmount.observe(owner, Observer(::onTotalAmountChanged))
        }
    }

    /**
     * The value passed in is ignored; refreshView and updatePaymentSection read totalAmount.value
     * directly.
     */
    private fun onTotalAmountChanged(data: Float?) {
        refreshView()
    }

    /**
     * This can run once per total-amount change, so the summary container is cleared first;
     * otherwise the summary cards would pile up. The empty state is applied before the sections
     * that exist only when there is data.
     */
    private fun refreshView() {
        binding?.summaryContainer?.removeAllViews()
        binding?.loaderBinding?.root?.hideView()
        updateEmptyState(viewModel.subscriptions.isEmpty())
        if (viewModel.subscriptions.isNotEmpty()) {
            updateOrderSummary()
            updatePaymentSection()
            setupUnitSelection()
            // The link observer is attached only once there are subscriptions to order.
            observeShareLink()
            setupListeners()
        }
    }

    private fun observeShareLink() {
        val paymentLink = viewModel.paymentLink
        val owner = viewLifecycleOwner
        if (!paymentLink.hasObservers()) {
            paymentLink.observe(owner, Observer(::onShareLinkChanged))
        }
    }

    /**
     * A null or empty link only hides the loader. Otherwise the action depends on two things. With
     * online payment and share, a composed message is shared; with online payment and submit, the
     * bare link is shared. With online payment off, the link is opened. The sheet is dismissed
     * after any non-empty link.
     */
    private fun onShareLinkChanged(shareLink: String?) {
        if (!shareLink.isNullOrEmpty()) {
            if (FeatureFlags.getInstance().isOnlinePaymentEnabled()) {
                if (shareRequested) {
                    showShareDialog(
                        shareLink,
                        viewModel.subscriptions.size,
                        getString(
                            R.string.str_s_str,
                            CurrencyFormatter.getSymbol(viewModel.currency),
                            viewModel.totalAmount.value.toString()
                        )
                    )
                } else {
                    ActivityNavigator.shareLink(requireContext(), shareLink, getString(R.string.payment_txt))
                }
            } else {
                activityNavigator.openPaymentLink(shareLink, requireContext())
            }
            // On the share path the activity stays open, so the user comes back to it after
            // sharing, even when the sheet opened without arguments.
            if (requireActivity().intent.hasCategory(FINISH_ACTIVITY_CONSTANT) && !shareRequested) {
                requireActivity().finish()
            }
            dismiss()
        }
        binding?.loaderBinding?.root?.hideView()
    }

    /**
     * Builds three lines from nested resource formats: the subscription count, the formatted
     * total, and the link with its validity description. The result is handed to the platform
     * share sheet.
     */
    private fun showShareDialog(shareLink: String, count: Int, totalAmount: String) {
        val message = getString(
            R.string.str_str_str,
            getString(
                R.string.str_newline,
                getString(
                    R.string.str_colon_s_str,
                    getString(R.string.total_subscriptions_to_be_renewed),
                    count.toString(),
                )
            ),
            getString(
                R.string.str_newline,
                getString(
                    R.string.str_colon_s_str,
                    getString(R.string.total_amount_to_pay),
                    totalAmount
                )
            ),
            getString(
                R.string.str_newline,
                getString(
                    R.string.str_colon_s_str,
                    getString(R.string.payment_link_with_link_valid_time_description, getExpiryMinutes()),
                    shareLink
                )
            )
        )

        ActivityNavigator().shareText(requireActivity(), message, getString(R.string.share_payment_link))
    }

    /**
     * Time left until expiry, in whole minutes, truncated toward zero. For example, an expiry
     * 1,820,000 ms away gives 30. It returns null when there is no expiry, and a negative number
     * when the expiry has passed.
     */
    private fun getExpiryMinutes(): Long? {
        return viewModel.paymentLinkExpiry?.let {
            TimeUnit.MILLISECONDS.toMinutes(it.toMillis() - System.currentTimeMillis())
        }
    }

    /**
     * With online payment off, the unit dropdown shows the current unit, or a "select unit"
     * placeholder, and the text field shows the current duration. With it on, a read-only duration
     * label is shown instead.
     */
    private fun setupUnitSelection() {
        if (!FeatureFlags.getInstance().isOnlinePaymentEnabled()) {
            binding?.unitInput?.dropDownText = viewModel.durationUnit?.unitText ?: getString(R.string.select_entity, getString(R.string.unit))
            binding?.unitInput?.text = viewModel.duration.toString()
            binding?.unitInput?.setOnDropDownClickListener(object : OnDropDownClickListener {
                override fun onDropDownClick() {
                    // The unit list is built from the static translations. A null at any step
                    // passes a null list to the picker.
                    val unitDataModel = viewModel.staticTranslation?.staticTranslationDataModel?.staticTranslationEnums?.timeUnitTranslations?.map {
                        UnitDataModel(it.key, it.translation)
                    }
                    showUnitPicker(unitDataModel)
                }
            })
        } else {
            setupDurationLabel()
        }
    }

    /**
     * Choosing a unit updates both the dropdown text and the view model, then validates again so a
     * "required" error from an earlier submit is cleared. The picker opens on the current unit, or
     * on the first item when none is set.
     */
    private fun showUnitPicker(unitDataModels: List<UnitDataModel>?) {
        val singleSelectListener = object : SingleSelectListener<UnitDataModel> {
            override fun onSelected(selectedItem: UnitDataModel) {
                binding?.unitInput?.dropDownText = selectedItem.title
                viewModel.durationUnit = selectedItem
                validateUnitInput()
            }
        }
        val heading = getString(R.string.unit)
        val selectedUnitDataModel = viewModel.durationUnit ?: unitDataModels?.first()
        val singleSelectBottomSheet = SingleSelectBottomSheet(unitDataModels, singleSelectListener, selectedUnitDataModel, heading)
        singleSelectBottomSheet.show(childFragmentManager, "LOCO_SINGLE_SELECT_BOTTOM_SHEET")
    }

    /**
     * For example, a duration of 12 with a blank unit falls back to MONTHS, which capitalizeFirst
     * then formats for the label. The flag check repeats the caller's, so a call made while
     * offline leaves the label unchanged.
     */
    private fun setupDurationLabel() {
        var durationUnitText = viewModel.durationUnit?.unitText
        if (durationUnitText.isNullOrBlank()) {
            durationUnitText = STR_MONTH
        }
        if (FeatureFlags.getInstance().isOnlinePaymentEnabled()) {
            binding?.durationLabel?.text = getString(
                R.string.str_colon_s_str,
                getString(R.string.duration_of_subscription),
                getString(
                    R.string.str_s_str,
                    viewModel.duration?.toString(),
                    durationUnitText?.capitalizeFirst()
                )
            )
        }
    }

    /**
     * Runs on every refresh. setOnClickListener replaces any earlier click listener, so the
     * buttons do not fire twice.
     */
    private fun setupListeners() {
        binding?.submitButton?.setOnClickListener(::onSubmitClicked)
        binding?.shareButton?.setOnClickListener(::onShareClicked)
        binding?.unitInput?.setAfterTextChangeListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // not used
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // not used
            }

            // Clears the error once text is entered; emptying the field does not bring the error
            // back.
            override fun afterTextChanged(s: Editable?) {
                if (!s.isNullOrEmpty()) {
                    binding?.unitInput?.clearError()
                }
            }
        })
    }

    private fun onSubmitClicked(view: View) {
        shareRequested = false
        submitOrder()
    }

    private fun onShareClicked(view: View) {
        shareRequested = true
        submitOrder()
    }

    /**
     * Nothing happens unless validation passes. With online payment off, the typed duration is
     * parsed first, and non-numeric text becomes null. With online payment on, a missing total
     * means there is nothing to charge, so the sheet shows a toast and closes instead of ordering.
     * The order result comes back through the paymentLink observer.
     */
    private fun submitOrder() {
        if (validateUnitInput()) {
            binding?.loaderBinding?.root?.showView()
            if (!FeatureFlags.getInstance().isOnlinePaymentEnabled()) {
                viewModel.duration = binding?.unitInput?.text?.toIntOrNull()
            }
            if (viewModel.totalAmount.value == null && FeatureFlags.getInstance().isOnlinePaymentEnabled()) {
                ToastUtils.showToast(R.string.something_went_wrong)
                dismiss()
            } else {
                viewModel.createSubscriptionOrder()
            }
        }
    }

    /**
     * Fails when the view is gone. With online payment on it always passes and clears any error.
     * With it off, both a duration and a chosen unit are required.
     */
    private fun validateUnitInput(): Boolean {
        val unitInput = binding?.unitInput ?: return false
        if (!FeatureFlags.getInstance().isOnlinePaymentEnabled() && (unitInput.text.isNullOrEmpty() || viewModel.durationUnit == null)) {
            unitInput.setError(this.getString(R.string.this_field_is_required))
            return false
        }
        unitInput.clearError()
        return true
    }

    /**
     * Exactly one subscription gives a detail card titled with its vehicle, or the no-value text.
     * Any other count gives a card of expired and expiring counts, titled with the total count.
     * priceGroup visibility is set only on the single-subscription branch.
     */
    private fun updateOrderSummary() {
        if (viewModel.subscriptions.size == 1) {
            val subscriptionView = createSubscriptionView()
            binding?.summaryContainer?.addView(subscriptionView)
            binding?.summaryTitle?.text = getString(
                R.string.str_colon_s_str,
                getString(R.string.order_summary),
                viewModel.subscriptions.firstOrNull()?.vehicle ?: getString(R.string.no_value)
            )
            binding?.priceGroup?.setVisible(FeatureFlags.getInstance().isOnlinePaymentEnabled())
        } else {
            val expiredView = createExpiredView()
            binding?.summaryContainer?.addView(expiredView)
            binding?.summaryTitle?.text = getString(R.string.str_colon_s_str, getString(R.string.order_summary), getString(R.string.str_s_str, viewModel.getSubscriptionCountLabel(), getString(R.string.subscriptions)))
        }
    }

    /**
     * Online payment shows the currency total, a pay button with an arrow icon and the share
     * button. Offline shows the subscription count, a create-order button, and no share option.
     */
    private fun updatePaymentSection() {
        binding?.let {
            if (FeatureFlags.getInstance().isOnlinePaymentEnabled()) {
                it.totalLabel.text = getString(R.string.total_amount_to_pay)
                it.totalValue.text = getString(R.string.str_s_str, CurrencyFormatter.getSymbol(viewModel.currency), viewModel.totalAmount.value.toString())
                it.submitButton.setTextWithIcon(getString(R.string.proceed_to_pay), R.drawable.ic_right_arrow_white)
                it.shareButton.showView()
            } else {
                it.shareButton.hideView()
                it.totalLabel.text = getString(R.string.total_no_of_subscriptions_to_renew)
                it.totalValue.text = viewModel.getSubscriptionCountLabel()
                it.submitButton.text = getString(R.string.create_order)
            }
        }
    }

    /**
     * The duration label is shown only when online payment is on, and the unit input only when it
     * is off. Both are hidden when there is nothing to renew.
     */
    private fun updateEmptyState(empty: Boolean) {
        binding?.durationLabel?.setVisible(FeatureFlags.getInstance().isOnlinePaymentEnabled() && !empty)
        binding?.unitInput?.setVisible(!FeatureFlags.getInstance().isOnlinePaymentEnabled() && !empty)
        binding?.noDataBinding?.root?.setVisible(empty)
        binding?.detailsGroup?.setVisible(!empty)
        if (empty) {
            binding?.noDataBinding?.noDataHeadingTv?.text = getString(R.string.no_subscription_found)
        }
    }

    /**
     * Index 0 gives the expired count and index 1 the expiring count. Each group shows only when
     * its count is above zero. With online payment on, each count is paired with the per-item
     * price.
     */
    private fun createExpiredView(): View {
        val subscriptionSelectedBinding = SubscriptionSelectedBinding.inflate(layoutInflater)
        subscriptionSelectedBinding.expiredGroup.setVisible(viewModel.getSubscriptionCountLabel(0).toInt() > 0)
        subscriptionSelectedBinding.expiringGroup.setVisible(viewModel.getSubscriptionCountLabel(1).toInt() > 0)
        if (FeatureFlags.getInstance().isOnlinePaymentEnabled()) {
            subscriptionSelectedBinding.expiredAmount.text = getString(R.string.str_multiply_str, viewModel.getSubscriptionCountLabel(0), viewModel.itemPrice.toString())
            subscriptionSelectedBinding.expiringAmount.text = getString(R.string.str_multiply_str, viewModel.getSubscriptionCountLabel(1), viewModel.itemPrice.toString())
        } else {
            subscriptionSelectedBinding.expiredAmount.text = viewModel.getSubscriptionCountLabel(0)
            subscriptionSelectedBinding.expiringAmount.text = viewModel.getSubscriptionCountLabel(1)
        }
        return subscriptionSelectedBinding.root
    }

    /**
     * Fills the detail card from the first subscription alone; the caller uses it only when
     * exactly one exists. Every timestamp is converted to millis and shown in the shared date-time
     * format.
     */
    private fun createSubscriptionView(): View {
        val subscription = viewModel.subscriptions.first()
        val v = SubscriptionDetailsBinding.inflate(layoutInflater)
        val orderSubscriptionDetails = subscription.orderSubscriptionDetails
        v.codeLabel.text = getString(R.string.str_colon, getString(R.string.subscription_code))
        v.codeValue.text = subscription.subscriptionCode
        v.expiryLabel.text = getString(R.string.str_colon, this.getString(R.string.subscription_expiry).capitalizeFirst())
        // Missing dates show the no-value text instead of a date.
        v.expiryValue.text = orderSubscriptionDetails?.expiryDate?.toMillis()?.let { DateFormats.dateTimeFormat().format(it) } ?: getString(R.string.no_value)
        v.validityLabel.text = getString(R.string.str_colon, getString(R.string.subscription_validity))
        v.validityValue.text = orderSubscriptionDetails?.validityDate?.toMillis()?.let { DateFormats.dateTimeFormat().format(it) } ?: getString(R.string.no_value)
        v.remainingDaysLabel.text = getString(R.string.str_colon, getString(R.string.remaining_days))
        v.remainingDaysValue.text = subscription.remainingDays.toString()
        v.createdAtLabel.text = getString(R.string.str_colon, getString(R.string.created_at_text))
        v.createdAtValue.text = subscription.createdAt?.toMillis()?.let { DateFormats.dateTimeFormat().format(it) } ?: getString(R.string.no_value)
        v.updatedAtLabel.text = getString(R.string.str_colon, getString(R.string.last_updated_at))
        v.updatedAtValue.text = subscription.updatedAt?.toMillis()?.let { DateFormats.dateTimeFormat().format(it) } ?: getString(R.string.no_value)
        return v.root
    }
}
