/*
 * Drives the in-app browser activity under Robolectric. A logged-in session is seeded, the
 * navigator opens a URL from a plain host activity, and the intent it starts is replayed into
 * GeneralWebViewActivity to check which URL the WebView loaded. A second launch sends a view
 * intent whose query holds a percent-encoded url and a title. It then checks that the page's close
 * event, posted on the default EventBus, finishes the browser.
 */
package landingmore

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.ixlevio.webview.generalWebView.GeneralWebViewActivity
import com.yamme1.R
import navigation.ActivityNavigator
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import util.FeatureFlags
import webviewevents.WebViewEventBus

/** The in-app browser: a page opened from the app or by an app link, and closed by the page's event. */
@RunWith(RobolectricTestRunner::class)
class WebViewTest {
    @Test
    fun pagesOpenFromTheAppAndFromAppLinks() {
        FeatureFlags.saveAuthToken("tok-web")
        FeatureFlags.setLoggedIn(true)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Robolectric only records the intent this call starts and does not run the activity, so
        // the next line builds the browser from that recorded intent by hand.
        ActivityNavigator().openUrl(host, "https://help.example/fleet", false)
        val browser = Robolectric.buildActivity(GeneralWebViewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals("https://help.example/fleet", shadowOf(browser.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)

        // An app link names the page and its title; the page's close event closes the browser.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://ixlevio.example/web?url=https%3A%2F%2Fhelp.example%2Ftolls&title=Toll%20help"))
            .setClass(host, GeneralWebViewActivity::class.java)
        val linked = Robolectric.buildActivity(GeneralWebViewActivity::class.java, link).setup().get()
        assertEquals("https://help.example/tolls", shadowOf(linked.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        assertEquals("Toll help", linked.supportActionBar?.title)
        EventBus.getDefault().post(WebViewEventBus("CLOSE_WEB_VIEW"))
        assertTrue(linked.isFinishing)
    }
}
