package alert.viewmodel

import androidx.lifecycle.ViewModel
import com.ixlevio.alertsAndSubscriptions.model.SubscriptionAlertFilter

/**
 * What the steps of creating a subscription share, scoped to nav_graph_create_subscription: the
 * alert type picked in the first step and what was entered for it.
 */
class SubscriptionViewModel : ViewModel() {

    private var selectedFilter: SubscriptionAlertFilter? = null

    fun getSelectedFilter(): SubscriptionAlertFilter? = selectedFilter

    fun setSelectedFilter(filter: SubscriptionAlertFilter?) {
        selectedFilter = filter
    }

    /** Drops what was entered for the previously picked alert type. */
    fun clearSubscriptionData() {
        selectedFilter = null
    }
}
