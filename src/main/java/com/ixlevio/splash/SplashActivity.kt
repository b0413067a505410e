/*
 * Shows an animated splash screen while it records the last known location, refreshes cached
 * session data and then chooses where to go next. In onCreate it subscribes to the event bus,
 * injects its dependencies, and may reset or refresh the cluster URL for a logged-in user; both
 * paths then reach getBrandingDataAndProceed. That step caches stale branding, registers the
 * shared network callback and opens AppUpdateActivity for a result. onActivityResult hands that
 * result to handleLaunchDecision, which sends logged-out users to login and starts AppInitialiser
 * for logged-in ones. The "app_initialiser_initialised_success" bus event then opens home through
 * finishSplash.
 */
package com.ixlevio.splash

import analytics.AnalyticsTracker
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import cluster.ClusterPreferences
import cluster.InternetListener
import com.bumptech.glide.Glide
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.ixlevio.R
import com.ixlevio.common.activity.AppUpdateActivity
import com.ixlevio.common.base.BaseFragmentActivity
import com.ixlevio.common.eventbus.SearchEventHandler
import com.ixlevio.common.manager.AppInitialiser
import com.ixlevio.landing.landingdashboard.model.EntityBrandingDetailModel
import com.ixlevio.network.http.HttpErrorHandler
import com.ixlevio.user.login.SubLoginActivity
import databinding.SplashBinding
import app.di.AppComponentHolder
import extensions.hideView
import extensions.registerEventBus
import extensions.showView
import extensions.unregisterEventBus
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import landing.LandingRepository
import app.login.LoginRepository
import navigation.ActivityNavigator
import network.ApiResult
import network.NetworkChangeCallback
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime
import prefs.PreferenceManager
import util.DateFormatter
import util.FeatureFlags
import util.ToastUtils
import util.UpdateChecker

class SplashActivity : BaseFragmentActivity() {
    /**
     * Assigned in onCreate; the lazy view properties below read it, so they must not be touched
     * before setContentView runs.
     */
    private lateinit var splashViewBinding: SplashBinding

    private val splashImage by lazy { splashViewBinding.splashImage }

    private val internetBar by lazy { splashViewBinding.internetBarParent.internetBar }

    @Inject
    lateinit var userUtil: FeatureFlags

    @Inject
    lateinit var loginHttpApiService: LoginRepository

    /**
     * Set in onStart each time the activity becomes visible; initialiseStartMillis is set in
     * handleLaunchDecision just before initialisation is checked.
     */
    private var onStartMillis: Long = 0L
    private var initialiseStartMillis: Long = 0L
    /**
     * One code both starts AppUpdateActivity and filters results in onActivityResult, so results
     * from other requests are ignored there.
     */
    private val appUpdateRequestCode = 1
    private val noLocationPermissionMessage = "No Location Permission Granted"
    @Inject
    lateinit var landingHttpApiService: LandingRepository
    private var fusedLocationClient: FusedLocationProviderClient? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled or any unmatched code, including RESULT_OK, goes to handleLaunchDecision;
        // RESULT_FIRST_USER closes the splash; code 2 opens the update screen again.
        if (requestCode == appUpdateRequestCode) {
            when (resultCode) {
                Activity.RESULT_CANCELED -> handleLaunchDecision()
                Activity.RESULT_FIRST_USER -> finish()
                2 -> launchAppUpdate()
                else -> handleLaunchDecision()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        registerEventBus(this)
        // This no-argument overload performs injection, so it must run before
        // resetClusterUpdateFlag and setClusterUrlFromLoggedInUser read userUtil and
        // loginHttpApiService.
        registerEventBus()
        splashViewBinding = SplashBinding.inflate(layoutInflater)
        setContentView(splashViewBinding.root)
        setToolbarVisible(false)
        loadSplashAnimation()
        fetchLastKnownLocation()
        lifecycleScope.launch(Dispatchers.IO) { FeatureFlags.setClusterUrl(null) }
        // Runs before setClusterUrlFromLoggedInUser because that method reads the
        // is_cluster_updated flag this one may clear.
        resetClusterUpdateFlag()
        setClusterUrlFromLoggedInUser()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInitialisableEvent(event: SearchEventHandler) {
        when (event.message) {
            "internet_available" -> hideView(internetBar)
            "internet_unavailable" -> showView(internetBar)
            "app_initialiser_initialised_success" -> lifecycleScope.launch {
                onAppInitialised()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        onStartMillis = System.currentTimeMillis()
    }


    override fun onStop() {
        super.onStop()
        // Runs on every stop, so leaving and returning to the splash reports the screen again.
        trackSplashScreen()
    }

    private fun initialiseApp() {
        // If initialisation already happened, home opens at once; otherwise softInit runs on IO
        // and completion arrives later as the bus event handled in onInitialisableEvent.
        if (AppInitialiser.getInstance().isInitialised()) {
            finishSplash()
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                AppInitialiser.getInstance().softInit()
            }
        }
    }

    private fun finishSplash() {
        // Unsubscribing first means a later initialiser event cannot call openHome a second time
        // for this instance.
        unregisterEventBus(this)
        activityNavigator.openHome(this)
        PreferenceManager.getAppInstance().setValue("is_new_user", false)
        finish()
    }

    private fun onAppInitialised() {
        finishSplash()
    }

    companion object {
        /**
         * One callback is shared by every SplashActivity in the process; registering it again
         * throws IllegalArgumentException, which registerInternetCallback catches.
         */
        val repository: NetworkChangeCallback by lazy {
            NetworkChangeCallback()
        }
    }

    private fun loadSplashAnimation() {
        val drawable = R.raw.splash
        Glide.with(this).load(drawable).into(splashImage)
    }

    private fun launchAppUpdate() {
        val intent = Intent(this, AppUpdateActivity::class.java)
        startActivityForResult(intent, appUpdateRequestCode)
    }

    private fun registerInternetCallback() {
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        try {
            // From API 24 the default network is tracked; older versions register a request that
            // requires the internet capability.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cm.registerDefaultNetworkCallback(repository)
            } else {
                cm.registerNetworkCallback(NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), repository)
            }
        } catch (e: IllegalArgumentException) {
            // Already registered by an earlier splash in this process; the shared callback stays.
        }
    }

    // Injects this activity's dependencies
    private fun registerEventBus() {
        AppComponentHolder.component().appComponent().inject(this)
    }

    /**
     * True only when branding is enabled, the user is logged in, and either no logo URL is cached
     * or the saved time is at least 30 days old; an empty URL returns true without checking the
     * time.
     */
    private fun shouldFetchBranding(): Boolean {
        if (FeatureFlags.isBrandingEnabled() && userUtil.isLoggedIn()) {
            val url = PreferenceManager.getInstance().getString("ENTITY_BRANDING_URL", "")
            if (url.isEmpty()) return true
            val isThirtyDaysPassed = DateFormatter.isDaysPassed(PreferenceManager.getInstance().getLong("ENTITY_BRANDING_URL_TIME", 0L), 30)
            if (isThirtyDaysPassed)
                return true
        }
        return false
    }

    /**
     * The timestamp is written last and restarts the 30-day window in shouldFetchBranding; a null
     * emoji leaves any earlier saved emoji in place.
     */
    private fun saveBrandingDetails(data: EntityBrandingDetailModel) {
        val pref = PreferenceManager.getInstance()
        pref.set("ENTITY_BRANDING_NAME", data.name)
        data.emoji_unicode?.let {
            pref.set("ENTITY_BRANDING_UNICODE", it)
        }
        pref.set("ENTITY_BRANDING_URL", data.logo)
        pref.set("ENTITY_BRANDING_URL_TIME", DateTime.now().millis)
    }

    private val internetListener: InternetListener = object : InternetListener {
        // When the internet returns, injection runs again on this activity.
        override fun onInternetAvailable() {
            this@SplashActivity.registerEventBus()
        }
    }

    private fun setClusterUrlFromLoggedInUser() {
        // The cluster URL is refreshed only for a logged-in user with a known cluster URL whose
        // flag is still false; on failure the user is logged out and the splash goes no further.
        if (userUtil.isLoggedIn() && !FeatureFlags.getClusterUrl().isNullOrEmpty() && PreferenceManager.getInstance().getBoolean("is_cluster_updated", false) == false) {
            lifecycleScope.launch(Dispatchers.IO) {
                loginHttpApiService.fetchClusterUrl { status ->
                    if (status) {
                        ClusterPreferences.getInstance().addListener(internetListener)
                        getBrandingDataAndProceed()
                    } else {
                        userUtil.logout()
                    }
                }
            }
        } else {
            getBrandingDataAndProceed()
        }
    }
    private fun resetClusterUpdateFlag() {
        // A true IS_PLAIN_CLUSTER_URL keeps is_cluster_updated as it is, so no refresh is forced.
        if (userUtil.isLoggedIn() && !FeatureFlags.getClusterUrl().isNullOrEmpty() && PreferenceManager.getInstance().getBoolean("IS_PLAIN_CLUSTER_URL", false) == false) {
            PreferenceManager.getInstance().set("is_cluster_updated", false)
        }
    }

    private fun getBrandingDataAndProceed() {
        if (shouldFetchBranding()) {
            lifecycleScope.launch(Dispatchers.IO) {
                // Only a success with non-null data continues to the update screen; other outcomes
                // stay on the splash, with a toast for the two failure kinds when a message
                // exists.
                when (val entityResponse = landingHttpApiService.fetchEntityBranding()) {
                    is ApiResult.Success -> {
                        val brandingDetail = entityResponse.value
                        brandingDetail?.data?.let {
                            saveBrandingDetails(it)
                            registerInternetCallback()
                            proceedToAppUpdate()
                        }
                    }
                    is ApiResult.RandomFailure -> {
                        entityResponse.message?.let {
                            ToastUtils.showToast(it)
                        }
                    }
                    is ApiResult.ServerFailure -> {
                        // A server-provided message is preferred; otherwise HttpErrorHandler
                        // builds text from the raw error body.
                        val error = entityResponse.errorMessage ?: HttpErrorHandler.handle(entityResponse.errorBody)
                        ToastUtils.showToast(error)
                    }
                    else -> {}
                }
            }
        } else {
            // Skipping the fetch leads to the same two steps as a successful fetch.
            registerInternetCallback()
            proceedToAppUpdate()
        }
    }

    private fun fetchLastKnownLocation() {
        when {
            (!(ContextCompat.checkSelfPermission(baseContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) -> {
                PreferenceManager.getAppInstance().set("last_known_location", noLocationPermissionMessage)
                }
            else -> fusedLocationClient?.lastLocation?.addOnSuccessListener { location ->
                saveLastKnownLocation(location)
            }
        }
        SubLoginActivity().finish()
        SubLoginActivity().setResult(RESULT_OK)
    }

    private fun saveLastKnownLocation(location: Location?) {
        // The location is saved as "latitude,longitude"; a null location saves the localized
        // no-location string.
        location?.let {
            PreferenceManager.getAppInstance().set("last_known_location", "${location.latitude},${location.longitude}")
        } ?: PreferenceManager.getAppInstance().set("last_known_location", getString(R.string.no_loc_avl))
    }



    private fun trackSplashScreen() {
        AnalyticsTracker.ScreenTracking.trackScreen(
            "Splash", null
        )
    }

    private fun proceedToAppUpdate() {
        // The update screen is always opened here; its result in onActivityResult chooses the next
        // step.
        prepareAppUpdate()
        launchAppUpdate()
    }

    private fun prepareAppUpdate() {
    }

    private fun checkUpdateThenInitialise() {
        // When an update is required nothing more happens here, so initialisation does not start.
        if (!UpdateChecker.isUpdateRequired(this)) {
            initialiseApp()
        }
    }

    private fun handleLaunchDecision() {
        // A logged-out user has the logged-in flag cleared and is sent to login; a logged-in user
        // gets the initialisation start time recorded before the update check.
        if (!userUtil.isLoggedIn()) {
            FeatureFlags.setLoggedIn(false)
            ActivityNavigator.login(this)
            finish()
        } else {
            initialiseStartMillis = System.currentTimeMillis()
            checkUpdateThenInitialise()
        }
    }
}
