/*
 * Supplies subscription filter data from the repository and builds a synthetic entry for all alert
 * types.
 */
package alert.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.alerts.AlertsAndSubscriptionRepository
import app.di.AppComponentHolder
import com.ixlevio.alertsAndSubscriptions.model.SubscriptionAlertFilter
import com.ixlevio.alertsAndSubscriptions.model.SubscriptionFilterListResponse
import com.yamme1.R
import extensions.getString
import app.data.Resource

class SubscriptionAlertFilterViewModel : ViewModel() {

    var alertFilters: List<SubscriptionAlertFilter>? = null

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this@SubscriptionAlertFilterViewModel)
    }

    lateinit var alertsAndSubscriptionRepository: AlertsAndSubscriptionRepository

    fun getSubscriptionFilterResponses(): LiveData<Resource<SubscriptionFilterListResponse?>> {
        return alertsAndSubscriptionRepository.fetchSubscriptionFilters()
    }

    /**
     * This entry has id -1 and a null alertKind, so SubscriptionsListViewModel's mapNotNull drops
     * it and it adds no kind to a request.
     */
    fun createAllAlertTypesFilter() = SubscriptionAlertFilter(
        id = -1,
        alertKind = null,
        displayName = getString(R.string.all_alert_types)
    )
}
