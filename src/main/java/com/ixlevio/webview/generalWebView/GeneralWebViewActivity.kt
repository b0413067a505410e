/*
 * Shows a URL in a JavaScript-enabled WebView, taking the address either from a checked deep link
 * or from "url" and "title" intent extras. handleIntentData chooses the source and passes the URL
 * to GeneralWebViewViewModel. The activity observes the view model's url LiveData to load the
 * page, or to close when the value is blank. A deep link with handler=chrome is opened in Chrome
 * instead and this screen finishes. The back key walks WebView history before closing, and a
 * "CLOSE_WEB_VIEW" event closes the screen while it is started.
 */
package com.ixlevio.webview.generalWebView

import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.viewModels
import app.binding.GeneralWebViewBinding
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import extensions.hide
import extensions.registerEventBus
import extensions.show
import extensions.unregisterEventBus
import navigation.ActivityNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.ToastUtils
import webviewevents.WebViewEventBus
import webviewsupport.GeneralWebViewClient
import webviewsupport.GeneralWebViewViewModel

class GeneralWebViewActivity : BaseActivity() {

    private val viewModel by viewModels<GeneralWebViewViewModel>()

    /**
     * Toolbar title
     */
    private var title: String? = ""
    /**
     * Holds current content url
     */
    private var url: String? = null

    private lateinit var binding: GeneralWebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When setup is incomplete, onCreate stops here, before the binding is inflated or any URL
        // is handled.
        if (!isSetupComplete())
            return

        binding = GeneralWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel.url.observe(this) {
            if (it.isNullOrBlank()) {
                ToastUtils.showToast(getString(R.string.invalid_url))
                finish()
            }
            // Loads only on a fresh start; when the activity is recreated with saved state, this
            // observer does not reload the URL.
            if (savedInstanceState == null)
                binding.webView.loadUrl(it)
        }

        val webSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true

        binding.webView.webChromeClient = ProgressChromeClient()
        binding.webView.webViewClient = GeneralWebViewClient(activityNavigator)

        // handleIntentData sets title, so it must run before setupToolbarTitle.
        handleIntentData()
        setupToolbarTitle()
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so CLOSE_WEB_VIEW is not received while the
        // activity is stopped.
        registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWebViewEventReceived(eventBus: WebViewEventBus) {
        if (eventBus.message == "CLOSE_WEB_VIEW") {
            finish()
        }
    }

    private fun setupToolbarTitle() {
        setupToolbar(title ?: getString(R.string.app_name), true)
    }

    private fun handleIntentData() {

        var cleanIntentData: Uri? = intent.data
        cleanIntentData?.apply {
            // Checking if deep link intent is valid or not by checking for app deep links and url not being null or blank
            val isAppDeeplink = host?.startsWith(getString(R.string.ixlevio_deeplink_host)) ?: false
            val linkHasValidData = getQueryParameter("url")?.isNotBlank() ?: false
            // A deep link counts only if its host begins with the app's deep-link host string and
            // its url parameter is non-blank; otherwise the data is dropped and the extras are
            // used.
            cleanIntentData = if (isAppDeeplink && linkHasValidData) cleanIntentData else null
        }


        cleanIntentData?.let {
            // Opening if deeplink url is not null and valid
            url = it.getQueryParameter("url")
            // Any handler other than chrome, or none at all, loads in this WebView with the title
            // parameter or the app name.
            val handler = it.getQueryParameter("handler")
            if (handler == "chrome") {
                ActivityNavigator.openChrome(this, false, url, null)
                finish()
            } else {
                title = it.getQueryParameter("title") ?: getString(R.string.app_name)
                viewModel.loadUrl(url)
            }
        } ?: run {
            // Starting using custom intent data if deeplink url is null or not valid
            title = intent?.getStringExtra("title")
            // The title extra may be null here, and setupToolbarTitle then falls back to the app
            // name.
            url = intent?.getStringExtra("url")
            viewModel.loadUrl(url)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                navigateBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun navigateBack() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            finish()
        }
    }

    /**
     * Inner so it can reach the activity's binding; the progress bar is shown for any value below
     * 100 and hidden at 100.
     */
    inner class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(
            view: WebView?,
            newProgress: Int
        ) {
            super.onProgressChanged(view, newProgress)

            if(newProgress == 100)
                binding.generalWebProgressBar.hide()
            else
                binding.generalWebProgressBar.show()
        }
    }
}
