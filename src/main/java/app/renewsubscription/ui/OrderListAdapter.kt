/*
 * Shows a paginated list of orders, one card per order, and opens that order's details when the
 * card is tapped. The Dagger injection in init must run before any holder is bound, because the
 * click handler reads activityNavigator. Status labels come from the translations passed to
 * setStaticTranslations, so that call has to happen before rows bind to get translated text. Each
 * bind first restores the status chip's default colours, captured when the holder was created, and
 * then applies status-specific colours. Because of this, a recycled row never keeps the previous
 * order's badge colours.
 */
package app.renewsubscription.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import viewholder.BaseViewHolder
import app.binding.OrderListItemBinding
import app.di.AppComponentHolder
import formats.DateFormats
import navigation.ActivityNavigator
import extensions.setVisible
import extensions.toDisplayString
import extensions.toMillis
import com.ixlevio.common.base.BasePaginatedListAdapter
import com.ixlevio.renewSubscription.dataModels.OrderDetailModel
import com.ixlevio.renewSubscription.dataModels.StaticTranslationApiResponse
import com.yamme1.R
import order.utils.OrderStatusColors
import java.util.Date
import javax.inject.Inject

class OrderListAdapter : BasePaginatedListAdapter<OrderDetailModel>() {


    @Inject
    lateinit var activityNavigator: ActivityNavigator

    private var translationResponse:StaticTranslationApiResponse?=null

    init {
        AppComponentHolder.component().appComponent().inject(this)
    }

    override fun getLayoutResId(position: Int) = R.layout.item_order_list

    override fun createViewHolder(
        layoutResId: Int,
        view: View,
        parent: ViewGroup
    ): BaseViewHolder<OrderDetailModel> {
        // Inflates a fresh binding from the parent and ignores the supplied view.
        val binding = OrderListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OrderViewHolder(binding)
    }

    fun setStaticTranslations(response: StaticTranslationApiResponse?){
        this@OrderListAdapter.translationResponse = response
    }

    override fun onBindViewHolder(holder: BaseViewHolder<OrderDetailModel>, position: Int) {
        // Returns without binding when the pager has no item loaded at this position, so the row
        // keeps whatever it showed before.
        holder.setData(getItem(position) ?: return)
    }

    inner class OrderViewHolder(private val binding: OrderListItemBinding) :
        BaseViewHolder<OrderDetailModel>(binding.root) {

        /**
         * Both defaults are captured once, from the freshly inflated layout, before any bind has
         * recoloured the chip.
         */
        private val defaultStatusTextColors = binding.statusTv.textColors
        private val defaultStatusBackground = binding.statusTv.background?.constantState

        override fun setListeners() {}

        override fun setData(item: OrderDetailModel) {
            with(binding) {
                bindDetails(item)
                statusTv.setTextColor(defaultStatusTextColors)
                // Each bind gets its own mutated copy of the drawable, so the setColor in
                // bindStatusBadge does not leak into the shared constant state of other chips.
                statusTv.background = defaultStatusBackground?.newDrawable()?.mutate()
                bindStatusBadge(item)

                itemClickView.setOnClickListener {
                    activityNavigator.openOrderDetails(item.orderId.toString(),
                        binding.root.context
                    )
                }
            }
        }
    }

    /**
     * A null or empty link does nothing, so the button stays inert.
     */
    private fun openPaymentLink(url: String?, context: Context) {
        if (!url.isNullOrEmpty()) {
            ActivityNavigator.openWebView(
                context,
                url,
                context.getString(R.string.payment_txt)
            )
        }
    }
    private fun OrderListItemBinding.bindDetails(item: OrderDetailModel) {
        val context = root.context

        // Order Type
        orderTypeTv.text = String.format(
            context.getString(R.string.str_s_colon_s_str),
            context.getString(R.string.order_type),
            item.orderType?.toDisplayString()
        )

        // The two labels use a format that appends a colon to the given string.
        createdLabelTv.text = String.format(
            context.getString(R.string.str_s_colon),
            context.getString(R.string.created_at_text)
        )
        updatedLabelTv.text = String.format(
            context.getString(R.string.str_s_colon),
            context.getString(R.string.last_updated_at)
        )

        orderIdTv.text = item.orderId.toString()

        // A null date, or a null result from toMillis, falls back to the no_value string.
        createdAtTv.text = item.createdAt
            ?.toMillis()
            ?.let { DateFormats.dateFormat.format(Date(it)) }
            ?: context.getString(R.string.no_value)

        updatedAtTv.text = item.updatedAt
            ?.toMillis()
            ?.let { DateFormats.dateFormat.format(Date(it)) }
            ?: context.getString(R.string.no_value)

        // Status & Payment
        statusTv.text = OrderStatusColors.getStatusText(item.orderStatus,translationResponse)

        // This is an exact, case-sensitive match, so any other value, including null, counts as
        // not pending.
        val isPaymentPending = item.paymentStatus == "PENDING"

        // The click listener is attached only to a pending row. The same flag then either shows
        // the pay button or shows the "no action" text, never both.
        if (isPaymentPending) {
            payNowBtn.setOnClickListener {
                openPaymentLink(item.paymentLinkUrl, context)
            }
        }

        payNowBtn.setVisible(isPaymentPending)
        noActionAvailableTv.setVisible(!isPaymentPending)
    }

    private fun OrderListItemBinding.bindStatusBadge(item: OrderDetailModel) {
        val context = root.context
        // If the status is null or colorsFor gives no pair, the chip keeps the layout's default
        // colours. The background must be a GradientDrawable, or the cast throws.
        item.orderStatus?.let { OrderStatusColors.colorsFor(it) }?.let { (textColorRes, bgColorRes) ->
            statusTv.setTextColor(ContextCompat.getColor(context, textColorRes))
            (statusTv.background as GradientDrawable)
                .setColor(ContextCompat.getColor(context, bgColorRes))
        }
    }
}
