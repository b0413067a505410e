/*
 * Renders each order line item of a subscription renewal as a card: numbered labels, item name,
 * quantity, validity, duration and a price block whose rows depend on which amounts exist. When an
 * item has additional details, the row shows a loader and asks the listener for either
 * subscriptions (by renewal ids) or assets (by asset ids), then shows up to two names plus a
 * "more" link that opens a sheet. Before each fetch the row's root tag is set to that item's
 * details object. Async results are applied only if the tag is still that same object, so recycled
 * rows ignore stale responses.
 */
package app.renewsubscription.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.LineItemBinding
import com.ixlevio.common.adapter.BaseRecyclerAdapter
import com.ixlevio.common.base.ToolbarActivity
import com.ixlevio.renewSubscription.dataModels.AssetResponseModel
import com.ixlevio.renewSubscription.dataModels.DeviceAssetData
import com.ixlevio.renewSubscription.dataModels.LineItemAdditionalDetails
import com.ixlevio.renewSubscription.dataModels.OrderDetailLineItem
import com.ixlevio.renewSubscription.dataModels.OrderSubscriptionsResponseModel
import com.ixlevio.renewSubscription.dataModels.VehicleAssetData
import com.yamme1.R
import util.CurrencyFormatter
import extensions.formatUnit
import extensions.hide
import extensions.showText
import viewholder.BaseViewHolder
import renewal.RenewalCallbacks

class RenewalLineItemAdapter : BaseRecyclerAdapter<RenewalLineItemAdapter.LineItemViewHolder, OrderDetailLineItem>() {

    /**
     * Receives the subscription and asset fetch requests and the "more" sheet clicks; while it is
     * null, no fetch is started and those clicks do nothing.
     */
    var listener: RenewalCallbacks? = null
    /**
     * Read on every price bind, so a change only reaches rows bound after it.
     */
    var currency: String? = null

    /**
     * Reports zero rows while the backing list is null.
     */
    override fun getItemCount() = mConfigList?.size ?: 0

    override fun onBindViewHolder(holder: LineItemViewHolder, position: Int) {
        holder.setData(mConfigList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LineItemViewHolder {
        val binding = LineItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LineItemViewHolder(binding)
    }

    /**
     * Position is used only to number the line label; the three steps write to separate views, so
     * their order does not matter.
     */
    private fun bindLineItem(
        itemBinding: LineItemBinding,
        item: OrderDetailLineItem,
        position: Int,
    ) {
        bindLabels(itemBinding, position)
        bindItemDetails(itemBinding, item)
        bindPrice(itemBinding, item)
    }

    private fun bindLabels(itemBinding: LineItemBinding, position: Int) {
        val context = itemBinding.root.context

        // Adapter positions start at zero, so position 2 is labelled as line item 3.
        itemBinding.lineItemLabel.text = String.format(
            context.getString(R.string.str_s_colon),
            String.format(context.getString(R.string.line_item), position + 1)
        )
        itemBinding.itemLabel.text = String.format(
            context.getString(R.string.str_s_colon),
            context.getString(R.string.item)
        )
        itemBinding.durationLabel.text = String.format(
            context.getString(R.string.str_s_colon),
            context.getString(R.string.duration)
        )
        itemBinding.validityLabel.text = String.format(
            context.getString(R.string.str_s_colon),
            context.getString(R.string.validity)
        )
        itemBinding.quantityLabel.text = String.format(
            context.getString(R.string.str_s_colon),
            context.getString(R.string.quantity)
        )
        itemBinding.subscriptionsTv.text = String.format(
            context.getString(R.string.str_s_colon),
            context.getString(R.string.included_subscriptions)
        )
    }

    private fun bindItemDetails(itemBinding: LineItemBinding, item: OrderDetailLineItem) {
        val context = itemBinding.root.context

        itemBinding.itemName.text = item.lineDetailItem?.itemName ?: context.getString(R.string.no_value)
        itemBinding.quantityValue.text = item.quantity?.toString() ?: context.getString(R.string.no_value)

        // Validity is shown only when both the number and its unit are present; a missing details
        // object, number or unit all give the no-value text.
        itemBinding.validityValue.text = item.lineItemAdditionalDetails?.let {
            val validity = it.validity
            val unit = it.validityUnit
            if (validity != null && unit != null) {
                context.getString(
                    R.string.str_s_str,
                    validity.toString(),
                    unit.formatUnit()
                )
            } else {
                context.getString(R.string.no_value)
            }
        } ?: context.getString(R.string.no_value)

        // Same rule as validity: duration 6 with a unit gives "6" and the formatted unit through
        // str_s_str, otherwise the no-value text.
        itemBinding.durationValue.text = item.lineItemAdditionalDetails?.let {
            val duration = it.duration
            val unit = it.durationUnit
            if (duration != null && unit != null) {
                context.getString(
                    R.string.str_s_str,
                    duration.toString(),
                    unit.formatUnit()
                )
            } else {
                context.getString(R.string.no_value)
            }
        } ?: context.getString(R.string.no_value)
    }

    private fun bindPrice(
        itemBinding: LineItemBinding,
        item: OrderDetailLineItem,
    ) {
        val context = itemBinding.root.context
        // The symbol is looked up once per bind and shared by both amount rows.
        val currencySymbol: String = CurrencyFormatter.getSymbol(currency)

        // The branch depends on which amounts are null. For example price 100 and total 118 show
        // both rows, while price null and total 118 put 118 under the total-amount label in the
        // price row.
        when {
            item.price == null && item.totalAmount == null -> {
                itemBinding.priceViewsGroup.hide()
                itemBinding.totalAmountViewsGroup.hide()
            }
            // Only one amount is known: show it in the price row and hide the total row.
            item.price == null -> {
                // Visibility is set explicitly because a recycled row may still have this group
                // hidden from an earlier item.
                itemBinding.priceViewsGroup.visibility = View.VISIBLE
                bindLabel(
                    itemBinding,
                    R.string.total_amount,
                    item.totalAmount.toString(),
                    currencySymbol
                )
                itemBinding.totalAmountViewsGroup.hide()
            }
            item.totalAmount == null -> {
                itemBinding.priceViewsGroup.visibility = View.VISIBLE
                bindLabel(
                    itemBinding,
                    R.string.price_text,
                    item.price.toString(),
                    currencySymbol
                )
                itemBinding.totalAmountViewsGroup.hide()
            }
            else -> {
                itemBinding.priceViewsGroup.visibility = View.VISIBLE
                itemBinding.totalAmountViewsGroup.visibility = View.VISIBLE
                bindLabel(
                    itemBinding,
                    R.string.price_text,
                    item.price.toString(),
                    currencySymbol
                )
                // Only this branch fills the dedicated total row; the single-amount branches reuse
                // the price row views instead.
                itemBinding.totalAmountLabel.text = context.getString(
                    R.string.str_s_colon,
                    context.getString(R.string.total_amount)
                )
                itemBinding.totalAmountValue.text = context.getString(
                    R.string.str_s_str,
                    currencySymbol,
                    item.totalAmount.toString()
                )
            }
        }
    }

    /**
     * Always writes to the price row; labelRes only changes its caption, and the currency
     * parameter hides the adapter's currency property.
     */
    private fun bindLabel(itemBinding: LineItemBinding, labelRes: Int, value: String, currency: String) {
        val context = itemBinding.root.context
        itemBinding.priceLabel.text = context.getString(
            R.string.str_s_colon,
            context.getString(labelRes)
        )
        itemBinding.priceValue.text = context.getString(
            R.string.str_s_str,
            currency,
            value
        )
    }

    private fun bindAdditionalDetails(
        details: LineItemAdditionalDetails,
        itemBinding: LineItemBinding,
    ) {
        // Resets the second-name and "more" views and shows the heading and loader, so a recycled
        // row starts clean before the async result arrives.
        itemBinding.subscriptionItemTwoTv.hide()
        itemBinding.moreSubscriptionItemsTv.hide()
        itemBinding.subscriptionsTv.visibility = View.VISIBLE
        itemBinding.llLoader.visibility = View.VISIBLE
        when {
            // Renewal ids take priority; assets are fetched only when there are no renewal ids.
            !details.renewalIds.isNullOrEmpty() -> {
                // The same comma-joined string is later handed to the subscription sheet, so the
                // sheet queries the same ids.
                val renewalIds = details.renewalIds.joinToString(",")
                listener?.fetchOrderSubscriptions(renewalIds) {
                    (itemBinding.root.context as? ToolbarActivity)?.runOnUiThread {
                        // Identity check against the tag: if the row was rebound to another item
                        // meanwhile, the tag differs and the response is ignored.
                        if (itemBinding.root.tag === details) bindSubscriptions(it, itemBinding, renewalIds)
                    }
                }
            }
            !details.assetIds.isNullOrEmpty() -> {
                // Replaces the heading text that bindLabels set; bindLabels resets it on every
                // bind, so subscription rows get their own heading back.
                itemBinding.subscriptionsTv.text = itemBinding.root.context.getString(R.string.assets)
                listener?.fetchAssets(details.assetIds, details.assetType) {
                    (itemBinding.root.context as? ToolbarActivity)?.runOnUiThread {
                        if (itemBinding.root.tag === details) bindAssets(it, itemBinding, details.assetIds, details.assetType)
                    }
                }
            }
            else -> {
                // With neither id list, no request is made, so the loader and heading are hidden
                // right away.
                itemBinding.llLoader.hide()
                itemBinding.subscriptionsTv.hide()
            }
        }
    }

    /**
     * Shows at most two subscription codes, using a trailing-comma format on the first when a
     * second follows; the loader is hidden after every case.
     */
    private fun bindSubscriptions(
        model: OrderSubscriptionsResponseModel,
        itemBinding: LineItemBinding,
        renewalIds: String,
    ) {
        val context = itemBinding.root.context
        val subscriptions = model.orderSubscriptionsList

        when {
            // A null list leaves the name views as they are and only the final loader hide runs.
            subscriptions == null -> {}
            subscriptions.isEmpty() -> itemBinding.subscriptionsTv.hide()
            subscriptions.size == 1 -> {
                itemBinding.subscriptionItemOneTv.showText(subscriptions[0].code)
            }
            subscriptions.size == 2 -> {
                itemBinding.subscriptionItemOneTv.showText(
                    context.getString(R.string.str_s_comma, subscriptions[0].code)
                )
                itemBinding.subscriptionItemTwoTv.showText(subscriptions[1].code)
            }
            else -> {
                itemBinding.subscriptionItemOneTv.showText(
                    context.getString(R.string.str_s_comma, subscriptions[0].code)
                )
                itemBinding.subscriptionItemTwoTv.showText(subscriptions[1].code)
                itemBinding.moreSubscriptionItemsTv.showText(
                    model.paginationData?.totalCount?.let {
                        // The remaining count comes from the server's total, not the list size: a
                        // total of 7 shows "+5".
                        context.getString(R.string.plus_int_s_more, it - 2)
                    }
                )
                // The sheet receives the total count, the joined renewal ids and this row's line
                // label text as its title context.
                itemBinding.moreSubscriptionItemsTv.setOnClickListener {
                    listener?.showSubscriptionSheet(
                        model.paginationData?.totalCount,
                        renewalIds,
                        itemBinding.lineItemLabel.text.toString()
                    )
                }
            }
        }

        itemBinding.llLoader.hide()
    }

    /**
     * Same two-names-plus-more layout as subscriptions, but the remaining count uses the local
     * list size: 4 assets show two names and "+2".
     */
    private fun bindAssets(
        model: AssetResponseModel,
        itemBinding: LineItemBinding,
        assetIds: List<String>,
        assetType: String?,
    ) {
        val context = itemBinding.root.context
        // Only the exact string "vehicle" selects vehicle data; any other type, including null,
        // reads the device list.
        val assets = if (assetType == "vehicle") {
            model.assetData?.vehicleAssetData
        } else {
            model.assetData?.deviceAssetData
        }

        when {
            // An empty or missing list hides both the loader and the heading, so the row shows no
            // asset section.
            assets.isNullOrEmpty() -> {
                itemBinding.llLoader.hide()
                itemBinding.subscriptionsTv.hide()
            }
            assets.size == 1 -> {
                itemBinding.subscriptionItemOneTv.showText(getAssetIdentifier(assetType, assets[0]))
                itemBinding.llLoader.hide()
            }
            assets.size == 2 -> {
                itemBinding.subscriptionItemOneTv.showText(
                    context.getString(R.string.str_s_comma, getAssetIdentifier(assetType, assets[0]))
                )
                itemBinding.subscriptionItemTwoTv.showText(getAssetIdentifier(assetType, assets[1]))
                itemBinding.llLoader.hide()
            }
            else -> {
                itemBinding.subscriptionItemOneTv.showText(
                    context.getString(R.string.str_s_comma, getAssetIdentifier(assetType, assets[0]))
                )
                itemBinding.subscriptionItemTwoTv.showText(getAssetIdentifier(assetType, assets[1]))
                itemBinding.moreSubscriptionItemsTv.showText(
                    context.getString(R.string.plus_int_s_more, assets.size - 2)
                )
                itemBinding.moreSubscriptionItemsTv.setOnClickListener {
                    // The sheet receives the original id list, not a joined string, plus the asset
                    // type so it can pick the same list.
                    listener?.showAssetSheet(assetIds, itemBinding.lineItemLabel.text.toString(), assetType)
                }
                itemBinding.llLoader.hide()
            }
        }
    }

    // Vehicles are identified by their number, devices by their serial number.
    private fun getAssetIdentifier(assetType: String?, asset: Any?): String? {
        // The cast must match the type chosen by assetType; a mismatch yields null instead of
        // throwing.
        return if (assetType == "vehicle") {
            (asset as? VehicleAssetData)?.number
        } else {
            (asset as? DeviceAssetData)?.serialNumber
        }
    }

    /**
     * Inner so it can reach the adapter's listener, currency and private bind methods.
     */
    inner class LineItemViewHolder(private val binding: LineItemBinding) :
        BaseViewHolder<OrderDetailLineItem>(binding.root) {

        override fun setData(item: OrderDetailLineItem) {
            // absoluteAdapterPosition numbers the line label, so the number follows the row's
            // current place in the adapter.
            bindLineItem(binding, item, absoluteAdapterPosition)
            // The tag is set before any fetch, and set even when details are null, so a response
            // for this row's previous item no longer matches.
            binding.root.tag = item.lineItemAdditionalDetails
            // Items without details skip the fetch entirely.
            item.lineItemAdditionalDetails?.let {
                bindAdditionalDetails(it, binding)
            }
        }

        /**
         * Left empty because the only click handler, on the "more" view, is attached when async
         * results are bound.
         */
        override fun setListeners() {
        }
    }
}
