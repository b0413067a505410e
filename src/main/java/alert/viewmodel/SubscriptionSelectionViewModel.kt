/*
 * Shares a chosen subscription, a loading flag and a list of selected alert filters between
 * observers; the filter list is a plain mutable list, not LiveData, so callers read it directly.
 */
package alert.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.alertsAndSubscriptions.model.Subscription
import com.ixlevio.alertsAndSubscriptions.model.SubscriptionAlertFilter

class SubscriptionSelectionViewModel : ViewModel() {

    private val _selectedSubscription: MutableLiveData<Subscription> = MutableLiveData()
    val selectedSubscription: LiveData<Subscription>
        get() = _selectedSubscription
    private val _loadingState: MutableLiveData<Boolean> = MutableLiveData()
    val loadingState: LiveData<Boolean>
        get() = _loadingState
    private val allSelectedState: MutableLiveData<Boolean?> = MutableLiveData(true)
    val selectedFilters = arrayListOf<SubscriptionAlertFilter>()

    fun setSelectedSubscription(selectedSubscription: Subscription) {
        // setValue must run on the main thread, unlike the postValue used for loading.
        _selectedSubscription.setValue(selectedSubscription)
    }

    fun setLoadingState(state: Boolean) {
        _loadingState.postValue(state)
    }

    fun updateSelectedFilters(alertFilterListById: List<SubscriptionAlertFilter>) {
        // The contents are replaced in place, so anything holding this list sees the new filters;
        // loading is raised afterwards.
        selectedFilters.clear()
        selectedFilters.addAll(alertFilterListById)
        setLoadingState(true)
    }
}
