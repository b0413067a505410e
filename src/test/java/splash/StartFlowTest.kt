/*
 * Robolectric tests of the app's start and its update handling, each run against its own stub
 * backend. The splash tests launch SplashActivity, let the stub answer, and then pass the
 * AppUpdateActivity that the splash started for a result back into it. After that, the splash's
 * next start shows whether login or the landing screen follows. Signed-in cases add a token to the
 * stub's sessions under user 101 and save the same token in FeatureFlags. The remaining tests
 * drive UpdateDialogFragment, UpdateManager with a do-nothing dialog, NetworkChangeCallback and
 * the offline bar directly, and read the outcome from stored preferences and started intents.
 */
package splash

import android.app.Activity
import android.content.Intent
import android.view.View
import app.injection.AppUpdateManager
import app.update.UpdateDialogFragment
import app.update.UpdateManager
import cluster.ClusterPreferences
import com.ixlevio.common.application.LocoApplication
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.ixlevio.common.activity.AppUpdateActivity
import com.ixlevio.common.eventbus.SearchEventHandler
import com.ixlevio.splash.SplashActivity
import com.yamme1.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowNetwork
import network.NetworkChangeCallback
import util.UpdateChecker
import org.robolectric.Shadows.shadowOf
import prefs.PreferenceManager
import testsupport.StubRule
import util.FeatureFlags
import testsupport.settle

/** The app's start: splash, the update check, then login or home. */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub


    /** Runs the update screen the splash asked for and hands its result back. */
    private fun passUpdateScreen(splash: SplashActivity) {
        // Taking the for-result start here consumes it, so the splash's later nextStartedActivity
        // is the screen that follows the update check.
        val request = shadowOf(splash).nextStartedActivityForResult
        assertEquals(AppUpdateActivity::class.java.name, request.intent.component?.className)
        val update = Robolectric.buildActivity(AppUpdateActivity::class.java, request.intent).setup().get()
        settle()
        assertTrue(update.isFinishing)
        // With the stub's default app data, the update screen closes at once with a cancelled
        // result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(update).resultCode)
        // Delivers that result to the splash as if the update screen had returned, which lets the
        // splash go on.
        shadowOf(splash).receiveResult(request.intent, shadowOf(update).resultCode, null)
        settle()
    }

    @Test
    fun newUserGoesFromSplashThroughUpdateCheckToLogin() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        settle()
        passUpdateScreen(splash)
        assertEquals("com.ixlevio.user.login.SubLoginActivity", shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun loggedInUserGetsBrandingThenHome() {
        stub.state.getAsJsonObject("sessions").addProperty("tok-1", 101)
        FeatureFlags.saveAuthToken("tok-1")
        FeatureFlags.setLoggedIn(true)
        // The stored feature gates switch entity branding on, so the splash fetches the branding
        // name from the stub during its start.
        PreferenceManager.getInstance().set("FEATURE_GATES", "{\"entity_branding\": true}")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        settle()
        assertEquals("Rao Logistics", PreferenceManager.getInstance().getString("ENTITY_BRANDING_NAME", ""))
        passUpdateScreen(splash)
        assertEquals("com.ixlevio.landing.landingdashboard.LandingActivity", shadowOf(splash).nextStartedActivity.component?.className)
    }

    @Test
    fun loggedInUserWithAStoredClusterHasItCheckedAndIsLoggedOutWhenTheTokenIsGone() {
        stub.state.getAsJsonObject("sessions").addProperty("tok-1", 101)
        FeatureFlags.saveAuthToken("tok-1")
        FeatureFlags.setLoggedIn(true)
        // Pointing the stored cluster at the stub sends the token check there.
        ClusterPreferences.getInstance().clusterUrl = stub.url()
        // Exceptions thrown off the main thread would not fail the test by themselves; collecting
        // them lets the last assertion catch a crash during either start.
        val uncaught = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        settle()
        assertTrue(stub.requests.contains("GET /token_exists"))
        // The default is true, so this passes only if the flag was stored as false.
        assertTrue(PreferenceManager.getInstance().getBoolean("is_cluster_updated", true).not())
        passUpdateScreen(splash)

        // The stub's sessions do not hold this token, so the second splash's check finds it gone
        // and logs the user out.
        FeatureFlags.saveAuthToken("tok-gone")
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        settle()
        assertFalse(FeatureFlags().isLoggedIn())
        // The previous handler is put back before the final check.
        Thread.setDefaultUncaughtExceptionHandler(handler)
        assertEquals(emptyList<Throwable>(), uncaught)
    }

    @Test
    fun updateDialogOpensTheStoreAndLaterDefersThatVersion() {
        val activity = Robolectric.buildActivity(AppUpdateActivity::class.java).setup().get()
        val dialog = UpdateDialogFragment.newInstance(false, 5)
        dialog.show(activity.supportFragmentManager, "update")
        settle()
        dialog.requireDialog().findViewById<View>(R.id.update_now_button).performClick()
        // Update now opens the store's details page for the app.
        assertEquals("market://details?id=com.ixlevio", shadowOf(activity).nextStartedActivity.data.toString())
        dialog.requireDialog().findViewById<View>(R.id.later_button).performClick()
        // The later button stores the version passed to newInstance under "later".
        assertEquals(5, PreferenceManager.getInstance().getInt("later", -1))
        assertTrue(LocoApplication.updateHandled)
    }

    @Test
    fun noInternetBarShowsOnlyWhileOffline() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val bar = splash.findViewById<View>(R.id.internet_bar)
        EventBus.getDefault().post(SearchEventHandler("internet_unavailable"))
        assertEquals(View.VISIBLE, bar.visibility)
        EventBus.getDefault().post(SearchEventHandler("internet_available"))
        assertEquals(View.GONE, bar.visibility)
    }

    @Test
    fun versionCheckStoresWhatTheUpdateScreenReads() {
        // A newer version without force_update: the callback reports no required update, while
        // UpdateManager still sees one available.
        stub.state.getAsJsonObject("app").addProperty("latest_version", 3)
        var required: Boolean? = null
        AppUpdateManager.getInstance()!!.checkForUpdate { _, updateRequired -> required = updateRequired }
        settle()
        assertEquals(false, required)
        // NoDialog stands in for the update UI, so only the stored values decide the result.
        assertTrue(UpdateManager(NoDialog).checkForUpdate())
    }

    @Test
    fun networkComingBackRunsTheVersionCheckAndOpensTheUpdateScreenEitherWay() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        NetworkChangeCallback().onAvailable(ShadowNetwork.newInstance(1))
        settle()
        // With the default app data, the update screen still opens and no update is stored as
        // required.
        val current = app.nextStartedActivity
        assertEquals(AppUpdateActivity::class.java.name, current.component?.className)
        // The start comes from the application, not an activity, so the intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue(current.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertFalse(UpdateChecker.isUpdateRequired(RuntimeEnvironment.getApplication()))

        // Forcing a newer version makes the same path store the update as required.
        stub.state.getAsJsonObject("app").apply {
            addProperty("latest_version", 3)
            addProperty("force_update", true)
        }
        NetworkChangeCallback().onAvailable(ShadowNetwork.newInstance(1))
        settle()
        assertEquals(AppUpdateActivity::class.java.name, app.nextStartedActivity.component?.className)
        assertTrue(UpdateChecker.isUpdateRequired(RuntimeEnvironment.getApplication()))
    }

    @Test
    fun laterDefersThatVersionButNotAForcedOne() {
        val prefs = PreferenceManager.getInstance()
        // An available version 5 that "later" already deferred: no update is reported unless it is
        // forced.
        prefs.putBoolean(UpdateManager.updateAvailableKey, true)
        prefs.putInt(UpdateManager.latestVersionKey, 5)
        prefs.putInt("later", 5)
        assertFalse(UpdateManager(NoDialog).checkForUpdate())
        prefs.putBoolean(UpdateManager.forceUpdateKey, true)
        assertTrue(UpdateManager(NoDialog).checkForUpdate())
    }

    /**
     * Every hook does nothing, so checkForUpdate runs without showing any UI or starting an
     * update.
     */
    private object NoDialog : UpdateManager.UpdateDialogInterface {
        override fun startFlexibleUpdate(appUpdateInfo: AppUpdateInfo) {}
        override fun isInstallInProgress() = false
        override fun showUpdateUnavailable() {}
        override fun startImmediateUpdate(appUpdateInfo: AppUpdateInfo) {}
        override fun onFlexibleUpdateDownloaded() {}
    }
}
