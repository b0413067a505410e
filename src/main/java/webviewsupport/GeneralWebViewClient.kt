package webviewsupport

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ixlevio.R
import navigation.ActivityNavigator

/** Keeps web links in the in-app browser and hands the app's own links to the screens they name. */
class GeneralWebViewClient(private val navigator: ActivityNavigator) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        if (uri.host != view.context.getString(R.string.ixlevio_deeplink_host)) return false
        navigator.openDeepLink(view.context, uri.toString(), false)
        return true
    }
}
