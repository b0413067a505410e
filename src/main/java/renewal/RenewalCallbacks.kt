package renewal

import com.ixlevio.renewSubscription.dataModels.AssetResponseModel
import com.ixlevio.renewSubscription.dataModels.OrderSubscriptionsResponseModel

/** What an order's line items ask of their screen: the subscriptions or assets they renew. */
interface RenewalCallbacks {
    fun fetchOrderSubscriptions(renewalIds: String, dataListResponseCall: (OrderSubscriptionsResponseModel) -> Unit)

    fun fetchAssets(assetIds: List<String>, subscriptionOrderId: String?, dataListResponseCall: (AssetResponseModel) -> Unit)

    /** Shows every subscription of a line item (its "more" link). */
    fun showSubscriptionSheet(count: Int?, renewalIds: String, title: String)

    /** Shows every asset of a line item (its "more" link). */
    fun showAssetSheet(assetIds: List<String>, title: String, subscriptionOrderId: String?)
}
