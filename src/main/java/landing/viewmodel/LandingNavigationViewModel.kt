package landing.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsParams
import analytics.AnalyticsTracker
import app.content.ThirdPartyLink
import app.di.AppComponentHolder
import dashboardevents.DashboardEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import network.ApiResult
import network.ApiState
import org.greenrobot.eventbus.EventBus
import prefs.PreferenceManager

/**
 * The landing screen's data: the overflow menu's extra links, the support contact, the consent
 * prompt (a ConsentDialogEvent), the notification count of the badge, and the time spent per tab.
 */
class LandingNavigationViewModel : ViewModel() {
    private val landingRepository = AppComponentHolder.getInstance().landingRepository()
    private val consentRepository = AppComponentHolder.getInstance().consentAgreementRepository()
    private val landingState = MutableLiveData<ThirdPartyLink>()
    private val notificationCount = MutableLiveData<Int>()

    init {
        viewModelScope.launch {
            landingRepository.eventFlow.collect { state ->
                if (state is ApiState.Success) landingState.postValue(state.value)
            }
        }
    }

    fun fetchInitialData() {
        landingRepository.fetchThirdPartyLinks()
        landingRepository.fetchContactInfo()
        consentRepository.fetchConsentDialog()
    }

    fun getLandingState(): LiveData<ThirdPartyLink> = landingState

    fun getNotificationCount(): LiveData<Int> = notificationCount

    /** Asks for the count of notifications that came since the centre was last opened. */
    fun syncNotificationCount(): Job = viewModelScope.launch {
        val result = landingRepository.fetchNotificationCount()
        if (result is ApiResult.Success) notificationCount.postValue(result.value.count)
    }

    /** The dashboard's cards are in: the time of the first full dashboard is kept. */
    fun onDashboardInflated() {
        val prefs = PreferenceManager.getInstance()
        if (!prefs.contains(KEY_DASHBOARD_SEEN)) prefs.putLong(KEY_DASHBOARD_SEEN, System.currentTimeMillis())
    }

    /** Asks the dashboard tab to load its cards again. */
    fun refreshDashboard() {
        EventBus.getDefault().post(DashboardEvent("refresh_dashboard"))
    }

    /** Keeps the tab the user was on (and the dashboard cards seen), to reopen it and for the tab metrics. */
    fun updateLastSelectedTab(tag: String, visibleCards: List<String>?, since: Long) {
        PreferenceManager.getInstance().putString(KEY_LAST_TAB, tag)
        visibleCards?.let { PreferenceManager.getInstance().putString(KEY_VISIBLE_CARDS, it.joinToString(",")) }
    }

    /** The time spent on the tab since the given moment. */
    fun sendInAppTabMetrics(tag: String, since: Long) {
        AnalyticsTracker.trackEvent(
            "App_Home_tab_time", tag,
            AnalyticsParams().put("duration_ms", (System.currentTimeMillis() - since).toString())
        )
    }

    private companion object {
        const val KEY_LAST_TAB = "landing_last_selected_tab"
        const val KEY_VISIBLE_CARDS = "landing_visible_cards"
        const val KEY_DASHBOARD_SEEN = "landing_dashboard_seen_at"
    }
}
