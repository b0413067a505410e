/*
 * Drives a notification's deep link through the app's two entry screens and checks which screen it
 * ends on. The tap helper builds NotificationPendingIntentActivity from a tap intent, then
 * DeeplinkLandingActivity from the intent that screen started, and returns the next intent started
 * after that. Tests that check only the target compare its class and link. Tests that check
 * content build the target screen themselves from that intent.
 */
package landing

import android.content.Intent
import android.webkit.WebView
import androidx.navigation.fragment.NavHostFragment
import com.ixlevio.common.NotificationPendingIntentActivity
import com.ixlevio.common.activity.DeeplinkLandingActivity
import com.ixlevio.documents.DocumentNavigationActivity
import com.ixlevio.webview.generalWebView.GeneralWebViewActivity
import com.yamme1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StubRule
import testsupport.findText
import testsupport.settle

/** A notification's deep link, tapped, opens the screen it names. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    @get:Rule
    val backend = StubRule()

    /**
     * Each read of nextStartedActivity on this shadow takes the oldest intent started from the
     * application off its queue, so reading it twice returns two different intents.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /** Taps a notification carrying this link; the screen the app's deep-link entry opens for it. */
    private fun tap(link: String): Intent {
        // The link goes under "deeplink" next to a notification id, as the tapped notification's
        // intent would carry it.
        val tap = Intent(RuntimeEnvironment.getApplication(), NotificationPendingIntentActivity::class.java)
            .putExtra("deeplink", link).putExtra("notification_id", 7)
        Robolectric.buildActivity(NotificationPendingIntentActivity::class.java, tap).setup()
        settle()

        // The first hop must be DeeplinkLandingActivity, and it must carry the link unchanged as
        // its data.
        val entry = app.nextStartedActivity
        assertEquals(DeeplinkLandingActivity::class.java.name, entry.component?.className)
        assertEquals(link, entry.dataString)
        val landing = Robolectric.buildActivity(DeeplinkLandingActivity::class.java, entry).setup().get()
        // The landing's own shadow is read first; if it started nothing, the application's queue
        // is read, so a screen started from either context is found.
        return shadowOf(landing).nextStartedActivity ?: app.nextStartedActivity
    }

    @Test
    fun notificationTapOpensTheLinkedScreen() {
        val link = "https://ixlevio.example/fuel_statistics?vehicle_id=501"
        val screen = tap(link)
        // The fuel_statistics path picks this screen by class name, and the link is passed on as
        // the screen's data.
        assertEquals("com.ixlevio.sensor.activities.FuelStatisticsActivity", screen.component?.className)
        assertEquals(link, screen.dataString)
    }

    @Test
    fun aDocumentLinkShowsThatDocument() {
        // Signed in first, unlike the other tests, because this test goes on to read what the
        // details screen shows.
        docs.signIn(backend.stub)
        val screen = tap("https://ixlevio.example/document_details?document_id=2")
        val activity = Robolectric.buildActivity(DocumentNavigationActivity::class.java, screen).setup().get()
        settle()
        // The details view is the NavHostFragment's primary navigation fragment, the destination
        // the link navigated to; the !! fails the test if there is none.
        val details = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_document_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!.requireView()
        assertNotNull(details.findText("KA01AB5678"))
        assertNotNull(details.findText("POL-77"))
    }

    @Test
    fun aWebLinkOpensTheAppsWebView() {
        util.FeatureFlags.saveAuthToken("tok-web")
        util.FeatureFlags.setLoggedIn(true)
        val screen = tap("https://ixlevio.example/web?handler=webview&url=https%3A%2F%2Fhelp.example%2Ftolls&title=Toll%20help")
        val browser = Robolectric.buildActivity(GeneralWebViewActivity::class.java, screen).setup().get()
        assertEquals("https://help.example/tolls", shadowOf(browser.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        assertEquals("Toll help", browser.supportActionBar?.title)
    }

    @Test
    fun aLinkNoScreenTakesEndsOnTheLandingScreen() {
        // A path that matches no screen falls back to the landing screen, not to nothing.
        val screen = tap("https://ixlevio.example/no_such_screen")
        assertEquals("com.ixlevio.landing.landingdashboard.LandingActivity", screen.component?.className)
    }
}
