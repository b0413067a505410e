package webviewevents

/** Tells an open in-app browser what to do; "CLOSE_WEB_VIEW" closes it. */
data class WebViewEventBus(val message: String)
