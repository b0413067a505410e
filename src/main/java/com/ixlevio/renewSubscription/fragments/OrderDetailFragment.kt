/*
 * Shows one order's details: the order id comes from the fragment arguments, static translations
 * are made available first, and then the order is loaded and bound into the order, payment and
 * line-item views. initViews3 sets the title, attaches the adapter held by the fragment-scoped
 * view model, registers observers and starts loading. The order is loaded directly when
 * translations are already cached; otherwise the translation observer starts the load once they
 * arrive. As RenewalCallbacks, the fragment passes adapter requests to view-model loads and shows
 * their results in a bottom sheet or hands them back through callbacks. Binding is null outside
 * the view lifecycle, so every view access goes through binding?.
 */
package com.ixlevio.renewSubscription.fragments

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yamme1.R
import com.ixlevio.common.base.BaseNavigationFragment
import com.ixlevio.taltazo.FileDownloader
import com.ixlevio.renewSubscription.dataModels.AssetResponseModel
import com.ixlevio.renewSubscription.dataModels.OrderDetailData
import com.ixlevio.renewSubscription.dataModels.OrderPaymentDetail
import com.ixlevio.renewSubscription.dataModels.OrderSubscriptionsData
import com.ixlevio.renewSubscription.dataModels.OrderSubscriptionsResponseModel
import app.binding.OrderDetailBinding
import formats.DateFormats
import app.di.AppComponentHolder
import extensions.applyTheme
import extensions.gone
import extensions.setOrGone
import extensions.showIf
import extensions.toDisplayText
import extensions.toFileName
import extensions.toMillis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import orders.OrderDetailViewModel
import order.utils.OrderStatusColors
import renewal.RenewalCallbacks
import renewsubscription.viewmodel.RenewSubscriptionNavGraphViewModel
import subscriptioncodes.SubscriptionCodeSheetFactory
import util.DateFormatter
import util.ThemeColors
import java.util.Date

class OrderDetailFragment : BaseNavigationFragment(), RenewalCallbacks {

    /**
     * Fragment-scoped view model that loads the order, subscriptions and assets, and also owns the
     * line-item adapter exposed as helper.
     */
    private val renewalViewModel: OrderDetailViewModel by viewModels()
    private var binding: OrderDetailBinding? = null
    /**
     * Activity-scoped, so it is shared with other fragments of the host activity; it holds the
     * cached translations and receives orderSubscriptions before a code sheet opens.
     */
    private val subscriptionViewModel: RenewSubscriptionNavGraphViewModel by activityViewModels()

    lateinit var scope: CoroutineScope

    /**
     * The extension suffix is appended to the order_payment_proof text before formatting, so the
     * current time, formatted by DateFormatter, is the only format argument; toFileName is applied
     * to the formatted result.
     */
    private fun downloadReceipt(url: String){
        val fileExtensionSuffix = getFileExtensionSuffix(url)
        FileDownloader(requireContext()).download(
            url,
            "file_type_any",
            String.format(
                getString(R.string.order_payment_proof) + fileExtensionSuffix,
                DateFormatter.formatEpoch(System.currentTimeMillis().toString())
            ).toFileName()
        )
    }

    private  fun fetchOrderDetail(){
        // The id is not checked, so a missing order_id is passed to the view model as null.
        val orderId = requireArguments().getString("order_id")
        renewalViewModel.loadOrderDetail(orderId)
    }

    private  fun fetchStaticTranslationData(){
        // Translations cached by an earlier screen allow loading at once, with no wait.
        if(subscriptionViewModel.staticTranslation != null)
            fetchOrderDetail()
        else {
            // The order detail is fetched by the translation observer once the translations arrive
            lifecycleScope.launchWhenStarted {
                // first() suspends until the flow emits once; launchWhenStarted pauses the wait
                // while the fragment is below STARTED.
                subscriptionViewModel.getStaticTranslationFlow().first()
            }
        }
    }

    private fun getFileExtensionSuffix(url: String): String {
        return if (url.contains("?")) {
            val extension = url.substringBefore("?").substringAfterLast(".")
            if (extension.isNotBlank()) {
                getString(R.string.dot_str, extension)
            } else {
                ""
            }
        } else {
            ""
        }
    }

    private fun observeViewModels() {
        with(renewalViewModel.detailLiveData) {
            // Registers only when the LiveData has no observer yet, so another initViews3 call
            // does not add a second observer.
            if (!hasObservers()) {
                // A response with no orderDetailData is ignored and the loader stays visible.
                observe(viewLifecycleOwner) { response ->
                    response.orderDetailData?.let { data ->
                        showOrderDetail(data)
                    }
                }
            }
        }
        with(subscriptionViewModel.staticTranslationData) {
            if (!hasObservers())
                // This is the other path into fetchOrderDetail: only a successful response that
                // carries a translation model triggers the load.
                observe(viewLifecycleOwner) { response ->
                    if (response.status == true && response.staticTranslationDataModel != null)
                        fetchOrderDetail()
                }
        }
    }

    /**
     * The title joins the order_id label and the raw argument value through the str_s_colon_s_str
     * format.
     */
    private fun setTitleWithOrderId() {
        setActivityTitle(
            getString(
                R.string.str_s_colon_s_str,
                getString(R.string.order_id),
                requireArguments().getString("order_id")
            )
        )
    }

    /**
     * colorsFor gives a pair, with first as the text color resource and second as the badge
     * background color resource. mutate() gives each view its own drawable state, so recoloring
     * one badge leaves other users of the same drawable unchanged. The cast expects the background
     * to be a GradientDrawable.
     */
    private fun applyStatusColors(data: OrderDetailData) {
        val orderStatusColor = data.orderStatus?.let { OrderStatusColors.colorsFor(it) }
        val paymentStatusColor = data.paymentStatus?.let { OrderStatusColors.colorsFor(it) }
        orderStatusColor?.let {
            binding?.orderDetailContainer?.let { container ->
                container.orderStatusValueTv.setTextColor(
                    ContextCompat.getColor(requireContext(), it.first)
                )
                (container.orderStatusValueTv.background.mutate() as GradientDrawable)
                    .setColor(ContextCompat.getColor(requireContext(), it.second))
            }
        }
        paymentStatusColor?.let {
            binding?.orderDetailContainer?.let { container ->
                container.paymentStatusValueTv.setTextColor(
                    ContextCompat.getColor(requireContext(), it.first)
                )
                (container.paymentStatusValueTv.background.mutate() as GradientDrawable)
                    .setColor(ContextCompat.getColor(requireContext(), it.second))
            }
        }
    }

    /**
     * Labels are always set with str_s_colon; value fields use setOrGone, so a null value hides
     * its view.
     */
    private fun bindOrderInfo(data: OrderDetailData) {
        binding?.orderDetailContainer?.apply {
            orderTypeTv.text = String.format(
                getString(R.string.str_s_colon), getString(R.string.order_type)
            )
            createdAtTv.text =
                String.format(
                    getString(R.string.str_s_colon), getString(R.string.created_at_text)
                )
            updatedAtTv.text =
                String.format(
                    getString(R.string.str_s_colon),
                    getString(R.string.updated_at_without_value)
                )
            orderStatusTv.text =
                String.format(
                    getString(R.string.str_s_colon), getString(R.string.order_status)
                )
            paymentStatusTv.text = String.format(
                getString(R.string.str_s_colon),
                getString(R.string.payment_status)
            )
            orderTypeValueTv.setOrGone(data.orderType?.toDisplayText())
            // Timestamps are converted with toLong and then toMillis before formatting as a date
            // only.
            createAtDateTv.setOrGone(
                data.createdAt?.toLong()
                    ?.let { DateFormats.dateFormat.format(Date(it.toMillis())) })
            lastUpdatedAtTv.setOrGone(
                data.updatedAt?.toLong()?.let { DateFormats.dateFormat.format(Date(it.toMillis())) })
            // Status texts are resolved against the cached translations, so they depend on those
            // having loaded first.
            paymentStatusValueTv.text =
                OrderStatusColors.getStatusText(data.paymentStatus, subscriptionViewModel.staticTranslation)
            orderStatusValueTv.text =
                OrderStatusColors.getStatusText(data.orderStatus, subscriptionViewModel.staticTranslation)
        }
    }

    /**
     * Only the first payment link is read. Four cases: no time and no receipt hides both groups;
     * receipt only turns the payment-time row into a download row and hides the attachment group;
     * time only hides the attachment group; both leave both groups visible.
     */
    private fun bindPaymentInfo(detail: OrderPaymentDetail?) {
        val paymentLink = detail?.paymentLinks?.firstOrNull()
        val paymentReceivedAt = paymentLink?.paymentReceivedAt

        binding?.paymentDetailContainer?.apply {
            paymentTimeTv.text =
                String.format(
                    getString(R.string.str_s_colon), getString(R.string.payment_time)
                )
            // Set before the branching below, which overwrites it in the receipt-only case.
            paymentTimeValueTv.text = paymentReceivedAt?.toLong()
                ?.let { DateFormats.dateTimeFormat().format(Date(it.toMillis())) }

            if (paymentReceivedAt == null && detail?.receiptDownloadUrl == null) {
                paymentViewsGroup.gone()
                attachmentViewsGroup.gone()
            } else if (paymentReceivedAt == null) {
                paymentTimeTv.text =
                    String.format(getString(R.string.str_s_colon), getString(R.string.attachment))
                paymentTimeValueTv.text = getString(R.string.view_file)
                val drawable =
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_download_grey_02)
                drawable?.applyTheme()
                paymentTimeValueTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, drawable, null
                )
                paymentTimeValueTv.setTextColor(ThemeColors.getPrimaryColor())
                paymentTimeValueTv.setOnClickListener {
                    // detail is non-null here, because a receipt URL exists in this branch, but
                    // the safe calls keep the compiler satisfied.
                    detail?.receiptDownloadUrl?.let { url ->
                        downloadReceipt(url)
                    }
                }
                attachmentViewsGroup.gone()

            } else if (detail?.receiptDownloadUrl == null) {
                attachmentViewsGroup.gone()
            }
        }
    }

    /**
     * bindPaymentInfo runs after bindTransactionInfo, so its group hiding has the final say over
     * the attachment row. Only the first payment detail is used.
     */
    private fun bindPaymentDetails(data: OrderDetailData) {
        bindPaymentLabels()
        val detail = data.orderPaymentDetail?.firstOrNull()
        bindTransactionInfo(detail)
        bindPaymentInfo(detail)
    }

    private fun bindPaymentLabels() {
        binding?.paymentDetailContainer?.apply {
            paymentDetailsTv.text =
                String.format(
                    getString(R.string.str_s_colon), getString(R.string.payment_details)
                )
            transactionIdTv.text =
                String.format(
                    getString(R.string.str_s_colon), getString(R.string.transaction_id)
                )
            paymentModeTv.text = String.format(
                getString(R.string.str_s_colon), getString(R.string.payment_mode)
            )
            amountTv.text = String.format(
                getString(R.string.str_s_colon), getString(R.string.amount)
            )
            attachmentTv.text = String.format(
                getString(R.string.str_s_colon), getString(R.string.attachment)
            )
        }
    }

    private fun bindTransactionInfo(detail: OrderPaymentDetail?) {
        binding?.paymentDetailContainer?.apply {
            // Falls back to the first payment link's transaction id when the detail has none.
            transactionIdValueTv.setOrGone(detail?.transactionId ?: detail?.paymentLinks?.firstOrNull()?.transactionId)
            paymentModeValueTv.setOrGone(detail?.paymentMode?.toDisplayText())
            // The amount's string form is the argument to price_format; a null amount hides the
            // view.
            amountValueTv.setOrGone(
                detail?.transactionAmount?.toString()?.let {
                    String.format(
                        getString(R.string.price_format), it
                    )
                })
            attachmentValueTv.apply {
                // detail is a parameter, so it smart-casts to non-null inside this branch.
                if (detail?.receiptDownloadUrl != null) {
                    text = getString(R.string.view_file)
                    setOnClickListener {
                        detail.receiptDownloadUrl?.let { url -> downloadReceipt(url)
                        }
                    }
                } else {
                    text = getString(R.string.no_value)
                    // Clears every compound drawable, so no download icon appears beside the
                    // no_value text.
                    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
        }
    }

    /**
     * Setting the fragment as the adapter listener routes line-item actions to the
     * RenewalCallbacks overrides below.
     */
    private fun setupRecyclerView() {
        binding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(this@OrderDetailFragment.context, RecyclerView.VERTICAL, false)
            val adapter = renewalViewModel.helper
            this.adapter = adapter
            adapter.listener = this@OrderDetailFragment
        }
    }

    /**
     * Currency is assigned before setData so rows are bound with it; the loader is hidden only
     * after every section is filled.
     */
    private fun showOrderDetail(data: OrderDetailData) {
        bindOrderInfo((data))
        applyStatusColors(data)
        bindPaymentDetails(data)
        val adapter = renewalViewModel.helper
        adapter.currency = data.currency
        adapter.setData(data.lineItemList)
        showLoader(false)
    }

    /**
     * The loader and the content sections are shown in opposite states.
     */
    private fun showLoader(show: Boolean) {
        binding?.apply {
            llLoader.showIf(show)
            recyclerView.showIf(!show)
            orderDetailContainer.orderDetailContainer.showIf(!show)
            paymentDetailContainer.paymentDetailContainer.showIf(!show)
        }
    }

    /**
     * The list is stored on the shared view model before the sheet is created, and the title goes
     * to the factory.
     */
    private fun showSubscriptionCodeSheet(
        list: List<OrderSubscriptionsData>,
        tile: String?,
    ) {
        subscriptionViewModel.orderSubscriptions = list
        val selectBottomSheet = SubscriptionCodeSheetFactory.newInstance(tile)
        selectBottomSheet.show(
            childFragmentManager, "subscription code list bottom sheet"
        )
    }

    /**
     * If the response has no list, no sheet is shown.
     */
    override fun showSubscriptionSheet(count: Int?, renewalIds: String, title: String) {
        renewalViewModel.loadOrderSubscriptions(renewalIds){
            it.orderSubscriptionsList?.let { list -> showSubscriptionCodeSheet(list, title)
            }
        }
    }

    /**
     * Assets found for the ids are shown in the same code sheet as subscriptions.
     */
    override fun showAssetSheet(assetIds: List<String>, title: String, subscriptionOrderId: String?) {
        renewalViewModel.loadAssetIdsForBottomSheet(assetIds, subscriptionOrderId){
            showSubscriptionCodeSheet(it, title)
        }
    }

    /**
     * Passes the asset response straight back to the caller's callback without touching any views.
     */
    override fun fetchAssets(assetIds: List<String>, subscriptionOrderId: String?, dataListResponseCall: (AssetResponseModel) -> Unit) {
        renewalViewModel.loadAssetIds(assetIds, subscriptionOrderId){
            dataListResponseCall(it)
        }
    }

    /**
     * Inflated without a parent container; the dependency graph is injected into the fragment
     * here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        binding = OrderDetailBinding.inflate(inflater)
        AppComponentHolder.getInstance().getComponent().inject(this)
        return binding?.root
    }

    /**
     * Dropping the binding means later callbacks reach binding?.…, which does nothing while no
     * view exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Passes the subscription response straight to the caller's callback.
     */
    override fun fetchOrderSubscriptions(renewalIds: String, dataListResponseCall: (OrderSubscriptionsResponseModel) -> Unit) {
        renewalViewModel.loadOrderSubscriptions(renewalIds){
            dataListResponseCall(it)
        }
    }

    /**
     * The order matters: the adapter is attached before the observers can call showOrderDetail,
     * and the observers are registered before loading starts, so the translation emission is not
     * missed.
     */
    override fun initViews3() {
        setTitleWithOrderId()
        setupRecyclerView()
        observeViewModels()
        fetchStaticTranslationData()
    }

    /**
     * Returns a fixed identifier, not a localized title.
     */
    override fun getScreenTitle(): String {
        return "ORDER_DETAIL_FRAGMENT"
    }
}
