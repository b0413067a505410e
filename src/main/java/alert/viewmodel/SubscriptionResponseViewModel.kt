/*
 * Passes a subscription id and an update flag through to the repository and returns its LiveData
 * result, keeping no state.
 */
package alert.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.alerts.AlertsAndSubscriptionRepository
import app.di.AppComponentHolder
import com.ixlevio.alertsAndSubscriptions.model.SubscriptionResponseDataModel
import app.data.Resource

class SubscriptionResponseViewModel : ViewModel() {

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this@SubscriptionResponseViewModel)
    }

    lateinit var alertsAndSubscriptionRepository: AlertsAndSubscriptionRepository

    /**
     * The repository is lateinit, so calling this before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    fun getSubscriptionResponses(
        subscriptionId: Int,
        isUpdate: Boolean
    ): LiveData<Resource<SubscriptionResponseDataModel?>> {
        return alertsAndSubscriptionRepository.fetchSubscription(subscriptionId, isUpdate)
    }
}
