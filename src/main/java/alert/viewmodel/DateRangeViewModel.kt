/*
 * Creates a DateRangeRepository on demand and exposes a loading flag that starts true, is raised
 * on each reload and is cleared only by the repository's onLoaded hook.
 */
package alert.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.alerts.AlertsAndSubscriptionRepository
import app.alerts.DateRangeRepository
import app.di.AppComponentHolder
import callback.DateRange

class DateRangeViewModel : ViewModel() {

    lateinit var alertsAndSubscriptionRepository: AlertsAndSubscriptionRepository
    var rangeRepository: DateRangeRepository? = null
        private set
    var dateRange: DateRange<Long, Long>? = null
    private val loadingState: MutableLiveData<Boolean> = MutableLiveData(true)
    val loading: LiveData<Boolean> = loadingState

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    fun initRepository(startTime: Long?, endTime: Long?) {
        val repository = DateRangeRepository.create(startTime, endTime)
        // The hook is set before setRange or softInit, so a load that finishes during those calls
        // still clears loading.
        repository.onLoaded = { loadingState.postValue(false) }
        // An already initialised repository is set to the default range; startTime and endTime are
        // passed only to create.
        if (repository.isInitialised())
            repository.setRange(
                DateRangeRepository.defaultStart(), DateRangeRepository.defaultEnd()
            )
        else
            repository.softInit()
        rangeRepository = repository
    }

    fun reloadData(startTime: Long?, endTime: Long?) {
        // Before initRepository has run, loading is still raised but no range is set.
        loadingState.postValue(true)
        rangeRepository?.setRange(startTime, endTime)
    }

}
