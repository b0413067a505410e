/*
 * Drives the sign-in sequence shared by its subclasses. authenticate points the cluster
 * preferences at the given server URLs, stores the auth token and returns the user-data LiveData.
 * A subclass then passes that user to fetchConsentAgreement, which saves the session and returns a
 * consent flow whose emissions go to handleResult. A result with data starts loading: sign-up
 * fetches regions and then feature gating, while login fetches feature gating directly, and its
 * callback clears loading and sets success. Failures post a message to errorData and clear
 * loading.
 */
package login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.consent.ConsentAgreementRepository
import app.di.AppComponentHolder
import app.login.LoginRepository
import app.user.ServerUrls
import app.user.UserRepository
import app.user.UserSession
import com.ixlevio.user.data.model.UserDataResponse
import com.yamme1.R
import dagger.Lazy
import util.FeatureFlags
import extensions.getStringRes
import kotlinx.coroutines.flow.SharedFlow
import cluster.ClusterPreferences
import common.ConnectionCallback
import app.data.Resource
import app.model.ConsentResponse
import app.user.FeatureGatingRepository
import com.ixlevio.user.data.model.RegionsModel
import prefs.SharedPrefs
import javax.inject.Inject

abstract class BaseLoginViewModel : ViewModel() {

    @Inject
    lateinit var userHttpApiService: Lazy<UserRepository>

    @Inject
    lateinit var dashboardHttpService: Lazy<FeatureGatingRepository>

    @Inject
    lateinit var sharedPref: Lazy<SharedPrefs>

    @Inject
    lateinit var consentAgreementRepository: Lazy<ConsentAgreementRepository>

    @Inject
    lateinit var loginHttpApiService: LoginRepository

    /**
     * Exposed as read-only LiveData, but the getter returns this same instance, so casting it back
     * to MutableLiveData writes the value that observers see.
     */
    private val successLiveData = MutableLiveData<Boolean>()
    val successData: LiveData<Boolean>
        get() = successLiveData

    private val errorLiveData = MutableLiveData<String>()
    val errorData: LiveData<String>
        get() = errorLiveData

    private val loadingLiveData = MutableLiveData<Boolean>()
    val loadingData: LiveData<Boolean>
        get() = loadingLiveData

    abstract fun isSignUp(): Boolean

    abstract fun trackLoginId(loginId: String)

    init {
        injectDependencies()
    }

    /**
     * Re-runs injection whenever the connection comes back, reassigning the injected fields from
     * the component.
     */
    private val networkCallback = object : ConnectionCallback() {
        override fun onNetworkAvailable() {
            refreshInjection(this@BaseLoginViewModel)
        }
    }

    fun authenticate(authToken: String, serverUrls: ServerUrls?): LiveData<Resource<UserDataResponse>> {
        configureUrls(serverUrls)
        FeatureFlags.saveAuthToken(authToken)
        return getUserData()
    }

    /**
     * clusterUrl is always overwritten, and becomes null when serverUrls is null. The web socket
     * and web URLs change only when a non-null value is given, so earlier values survive. The
     * callback is registered on each call.
     */
    fun configureUrls(serverUrls: ServerUrls?) {
        ClusterPreferences.getInstance().apply {
            clusterUrl = serverUrls?.clusterUrl
            if (serverUrls?.webSocketUrl != null) {
                webSocketUrl = serverUrls.webSocketUrl
            }
            if (serverUrls?.vahaanWebUrl != null) {
                vahaanWebUrl = serverUrls.vahaanWebUrl
            }
        }.register(networkCallback)
    }

    private fun getUserData(): LiveData<Resource<UserDataResponse>> = userHttpApiService.get().fetchUserData()

    private fun fetchRegions() = userHttpApiService.get().fetchRegions { onRegionsFetched(it) }

    private fun fetchDashboard() = dashboardHttpService.get().fetchFeatureGating { onDashboardLoaded() }

    private fun loadInitialData() = if (isSignUp()) fetchRegions() else fetchDashboard()

    private fun injectDependencies() = AppComponentHolder.getInstance().component.inject(this)

    /**
     * The session is saved with the current sign-up flag, so subclasses must set it before this
     * runs. A null loginId skips both storing and tracking.
     */
    private fun saveUserData(userDataResponse: UserDataResponse) {
        UserSession.saveUserData(userDataResponse, isSignUp())
        userDataResponse.loginId?.let { loginOrPhone ->
            FeatureFlags.saveLoginId(loginOrPhone)
            trackLoginId(loginOrPhone)
        }
    }

    /**
     * Re-injection after saving reassigns the Lazy fields, so the consent repository is resolved
     * only after the session is stored.
     */
    suspend fun fetchConsentAgreement(userDataResponse: UserDataResponse):
            SharedFlow<Resource<ConsentResponse>> {
        saveUserData(userDataResponse)
        injectDependencies()
        return consentAgreementRepository.get().postUserConsent()
    }

    /**
     * The two checks are independent. A result with both data and an error starts loading and also
     * reports the error, and one with neither does nothing.
     */
    fun handleResult(dataWrapper: Resource<ConsentResponse>) {
        if (dataWrapper.data != null) {
            loadInitialData()
        }
        if (dataWrapper.error != null) {
            onLoadError(dataWrapper.error!!.message ?: getStringRes(R.string.some_err_occ))
        }
    }

    /**
     * With null region data the block is skipped: nothing is saved, feature gating is not fetched,
     * and neither success nor error is signalled.
     */
    private fun onRegionsFetched(mResource: Resource<List<RegionsModel>>) = mResource.data?.let {
        sharedPref.get().saveList(it, "KEY_REGIONS")
        fetchDashboard()
    }

    private fun onDashboardLoaded() = onLoadSuccess()

    protected fun onLoadSuccess() {
        Thread.currentThread().name
        loadingLiveData.value = false
        successLiveData.value = true
    }

    protected fun onLoadError(error: String) {
        // Posted, as the consent result may be handled off the main thread.
        loadingLiveData.postValue(false)
        errorLiveData.postValue(error)
    }

    private fun refreshInjection(baseLoginViewModel: BaseLoginViewModel) =
        baseLoginViewModel.injectDependencies()
}
