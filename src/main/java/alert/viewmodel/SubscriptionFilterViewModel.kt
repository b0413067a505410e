/*
 * Returns the subscription filter list from the repository as LiveData and keeps no state of its
 * own; each call to getFilterList asks the repository again.
 */
package alert.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.alerts.AlertsAndSubscriptionRepository
import app.di.AppComponentHolder
import com.ixlevio.alertsAndSubscriptions.model.SubscriptionFilterListResponse
import app.data.Resource

class SubscriptionFilterViewModel : ViewModel() {

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this@SubscriptionFilterViewModel)
    }

    lateinit var alertsAndSubsRepository: AlertsAndSubscriptionRepository

    fun getFilterList(): LiveData<Resource<SubscriptionFilterListResponse?>> =
        alertsAndSubsRepository.fetchSubscriptionFilters()
}
