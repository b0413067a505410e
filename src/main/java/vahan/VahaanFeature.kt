package vahan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import deeplink.DeepLinkEvent
import extensions.registerEventBus
import extensions.unregisterEventBus
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import toggles.FeatureToggleManager

/**
 * The landing's vehicle registry (Vahan) tab: the registry's page in a web view. A deep link's url
 * (a sticky DeepLinkEvent load_url_on_vahan_tab) opens there.
 */
class VahaanFeature : Fragment() {
    private var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).also { webView = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerEventBus(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus(this)
        webView = null
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onDeepLink(event: DeepLinkEvent) {
        if (event.message != "load_url_on_vahan_tab") return
        EventBus.getDefault().removeStickyEvent(event)
        (event.getObject() as? String)?.let { webView?.loadUrl(it) }
    }

    companion object {
        /** The account has the registry lookup (gate vahan). */
        fun isEnabled(): Boolean = FeatureToggleManager.getInstance().isEnabled("vahan")

        /** The landing shows the registry tab (gate vahan_info_tab). */
        fun isVahanInfoEnabled(): Boolean = FeatureToggleManager.getInstance().isEnabled("vahan_info_tab")

        fun newInstance() = VahaanFeature()
    }
}
