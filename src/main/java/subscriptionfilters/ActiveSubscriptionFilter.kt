package subscriptionfilters

import com.ixlevio.common.base.Filter2
import order.model.SubscriptionData2
import ui.ExpiryState

/** Keeps the subscriptions that have not expired and the select-all row (id -1). */
class ActiveSubscriptionFilter : Filter2<SubscriptionData2> {
    override fun matches(item: SubscriptionData2): Boolean =
        item.id == -1 || item.status != ExpiryState.EXPIRED.value
}
