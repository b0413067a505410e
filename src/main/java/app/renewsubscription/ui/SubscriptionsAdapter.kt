/*
 * Binds paged subscription orders to cards. setData fills every text field through fillCard. It
 * then resets the status chip to the text colours and background captured when the holder was
 * created. Last, applyStatusColor tints the chip when OrderStatusColors has a colour pair for the
 * status. The reset is needed because holders are recycled and tinting changes the chip's
 * drawable. Missing values are shown as the no_value string.
 */
package app.renewsubscription.ui

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.ItemSubscriptionsListBinding
import extensions.secondsToMillis
import extensions.toDisplayText
import formats.DateFormats
import order.utils.OrderStatusColors
import viewholder.BaseViewHolder
import com.ixlevio.common.base.BasePaginatedListAdapter
import com.ixlevio.renewSubscription.dataModels.OrderSubscriptionsData
import com.yamme1.R
import java.util.Date

/**
 * RecyclerView adapter for the order subscriptions list.
 *
 * Each subscription row shows:
 *  - Title            → "<Asset Type> : <Number>"
 *  - Code             → subscription code value
 *  - Expiry Date      → detail.expiryDate
 *  - Validity Date    → detail.validityDate
 *  - Days Remaining   → daysRemaining     (Int)
 *  - Status chip      → coloured by [OrderStatusColors]
 */
class SubscriptionsAdapter : BasePaginatedListAdapter<OrderSubscriptionsData>() {

    override fun onBindViewHolder(
        holder: BaseViewHolder<OrderSubscriptionsData>,
        position: Int
    ) {
        // When getItem returns null for this position, the method returns early and the row keeps
        // whatever it showed before.
        holder.setData(getItem(position) ?: return)
    }

    override fun getLayoutResId(position: Int): Int = R.layout.item_subscriptions_list

    override fun createViewHolder(position: Int, viewType: View, parent: ViewGroup): BaseViewHolder<OrderSubscriptionsData> {
        val binding = ItemSubscriptionsListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SubscriptionViewHolder(binding)
    }

    inner class SubscriptionViewHolder(private val binding: ItemSubscriptionsListBinding) :
        BaseViewHolder<OrderSubscriptionsData>(binding.root) {

        /**
         * These are captured once, from the freshly inflated layout, before any status colour is
         * applied. They serve as the untinted baseline for every later bind.
         */
        private val defaultStatusTextColors = binding.status.textColors
        private val defaultStatusBackground = binding.status.background?.constantState

        override fun setData(order: OrderSubscriptionsData) {
            fillCard(order, binding)
            binding.status.setTextColor(defaultStatusTextColors)
            // newDrawable().mutate() makes a drawable whose state is not shared with other rows,
            // so setColor in applyStatusColor changes only this chip. If the layout chip has no
            // background, this sets null.
            binding.status.background = defaultStatusBackground?.newDrawable()?.mutate()
            // Runs after fillCard, which has already set the status text. When the status is null
            // or has no colour pair, the chip keeps the layout's default colours.
            applyStatusColor(order.status, binding)
        }

        override fun setListeners() {
        }
    }

    private fun fillCard(
        order: OrderSubscriptionsData,
        binding: ItemSubscriptionsListBinding
    ) {
        val context = binding.root.context
        val detail = order.orderSubscriptionDetail

        // ── Title: "<Asset Type> : <Number>" ──────────────────────────────
        val assetTypeRaw = detail?.assetType ?: order.subscriptionType
        // The asset type comes from detail, or from order.subscriptionType when detail or its
        // assetType is null. If both are null, a null label is passed to the format.
        val assetTypeLabel = assetTypeRaw?.toDisplayText()
        val numberValue = detail?.number ?: context.getString(R.string.no_value)
        binding.title.text = String.format(
            context.getString(R.string.str_s_colon_s_str),
            assetTypeLabel,
            numberValue
        )

        // ── Code ──────────────────────────────────────────────────────────
        binding.code.text = order.code ?: context.getString(R.string.no_value)
        // Only the text is set here. The chip colour is handled after the reset in setData.
        binding.status.text = order.status?.toDisplayText()

        // ── Field labels ──────────────────────────────────────────────────
        binding.expiryLabel.text = String.format(
            context.getString(R.string.str_s_colon),
            context.getString(R.string.subscription_expiry).toDisplayText()
        )
        binding.validityLabel.text = String.format(
            context.getString(R.string.str_s_colon),
            context.getString(R.string.subscription_validity)
        )
        binding.remainingDaysLabel.text = String.format(
            context.getString(R.string.str_s_colon),
            context.getString(R.string.remaining_days)
        )

        // ── Dates ─────────────────────────────────────────────────────────
        binding.expiryDate.text = detail?.expiryDate?.let {
            // The stored value is treated as epoch seconds and converted to milliseconds for Date,
            // so 1,700,000,000 becomes 1,700,000,000,000.
            DateFormats.dateFormat.format(Date(it.toLong().secondsToMillis()))
        } ?: context.getString(R.string.no_value)

        binding.validityDate.text = detail?.validityDate?.let {
            DateFormats.dateFormat.format(Date(it.toLong().secondsToMillis()))
        } ?: context.getString(R.string.no_value)

        // ── Days remaining ────────────────────────────────────────────────
        binding.daysRemaining.text = order.daysRemaining?.toString()
            ?: context.getString(R.string.no_value)
    }

    private fun applyStatusColor(
        statusValue: String?,
        binding: ItemSubscriptionsListBinding
    ) {
        val context = binding.root.context
        // The pair's first value is used as the text colour resource and its second as the
        // background colour resource. A null status, or a status without a pair, returns here and
        // keeps the defaults restored in setData.
        val colors = statusValue?.let { OrderStatusColors.colorsFor(it) } ?: return
        binding.status.setTextColor(ContextCompat.getColor(context, colors.first))
        (binding.status.background as? GradientDrawable)?.setColor(
            ContextCompat.getColor(context, colors.second)
        )
    }
}
