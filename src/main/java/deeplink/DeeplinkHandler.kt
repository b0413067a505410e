/*
 * Routes a link string to the screen that should open it. Phone links go to the dialer, valid web
 * URLs on another host go to a browser, and the app's own host goes either to a web handler (exact
 * web path) or to an activity picked by which path fragment the path contains. handleDeeplink is
 * the entry used from the landing activity: it sends the landing's own links back to the home
 * activity and runs every other link through handleLink. handleIntent later posts the landing's
 * link as an EventBus event. All three share landingMessage to classify the home tab, maintenance
 * and apply paths.
 */
package deeplink

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Patterns
import com.ixlevio.common.application.LocoApplication
import com.yamme1.R
import navigation.ActivityNavigator
import org.greenrobot.eventbus.EventBus

/**
 * Every activity is started from the context passed in here, which need not be an Activity.
 */
class DeeplinkHandler(private val context: Context) {

    /**
     * Used only to read the host and path-fragment string resources that the routing compares
     * against.
     */
    private val application: LocoApplication = LocoApplication.getInstance()

    /**
     * Starts an activity by class-name string with the whole uri as data, so the target can read
     * the path and query itself; the bundle is always marked DECODED_LINK true before it is
     * attached.
     */
    private fun launchActivity(uri: Uri, activityName: String, bundle: Bundle = Bundle()) {
        bundle.putBoolean("DECODED_LINK", true)
        val intent = Intent().setClassName(context, activityName)
        intent.data = uri
        intent.putExtras(bundle)
        // Assignment replaces any flags already set; NEW_TASK is required by Android when starting
        // an activity from a context that is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    fun handleLink(deeplink: String?) {
        // A null or empty link starts nothing.
        if (deeplink == null || deeplink.isEmpty()) return

        // Default target, kept whenever no path fragment below matches.
        var landingActivity: String = "com.ixlevio.common.activity.DeeplinkLandingActivity"

        // Phone links are handled before the URL check and the host comparison, and end here
        // either way.
        if (deeplink.startsWith("tel:")) {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse(deeplink)
            // When no app can dial, nothing is started, which avoids startActivity failing with no
            // activity to handle the intent.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            }
            return
        }
        val deeplinkMatcher = Patterns.WEB_URL.matcher(deeplink)
        // matches() needs the whole string to be a URL, so a link with extra surrounding text is
        // dropped.
        if (!deeplinkMatcher.matches()) return
        var deeplinkIntent: Intent? = null
        // A URL with no host gives a null host, which is not equal to the resource and so goes to
        // the browser branch.
        val uri = Uri.parse(deeplink)
        // Links to any other host are opened in a browser
        if (uri.host != application.getString(R.string.ixlevio_deeplink_host)) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.data = Uri.parse(deeplink)
            if (intent.resolveActivity(context.packageManager) != null) {
                deeplinkIntent = intent
            }
            // Stays null when no browsable app resolves the link, and then nothing opens.
            if (deeplinkIntent == null) return
            context.startActivity(deeplinkIntent)
            return
        }
        // This branch needs the path to equal the web resource exactly, while the branches below
        // only need it to contain a fragment.
        if (uri.path != null && uri.path.equals(application.getString(R.string.deeplink_web))) {
            // A web link with no handler parameter opens nothing.
            val handler = uri.getQueryParameter("handler") ?: return
            val url = uri.getQueryParameter("url")
            val title = uri.getQueryParameter("title")
            // Example: ?handler=webview&url=U&title= opens U in a web view with an empty title; a
            // webview handler without url stops; any handler value other than chrome or webview
            // falls through to the general web view activity below, with the full uri.
            when (handler) {
                "chrome" -> {
                    ActivityNavigator.openChrome(context, false, url, null)
                    return
                }
                "webview" -> {
                    ActivityNavigator.openWebView(context, url ?: return, title.orEmpty())
                    return
                }
            }
            launchActivity(uri, "com.ixlevio.webview.generalWebView.GeneralWebViewActivity")
        } else if (uri.path != null) {
            var bundle = Bundle()
            if (uri.path != null) {
                // First matching fragment wins and matching is by substring, so if one fragment
                // contains another, the longer one must stay above the shorter one or its links
                // will go to the shorter one's screen.
                if (uri.path!!.contains(application.getString(R.string.deeplink_apply_taltazo))) {
                    landingActivity = "com.ixlevio.common.activity.DeeplinkLandingActivity"
                } else if (uri.path!!.contains(application.getString(R.string.deeplink_hometab))) {
                    landingActivity = "com.ixlevio.common.activity.DeeplinkLandingActivity"
                } else if (uri.path!!.contains(application.getString(R.string.deeplink_taltazo))) {
                    landingActivity = "com.ixlevio.dashboard.activity.DashboardActivity"
                } else if (uri.path!!.contains(application.getString(R.string.deeplink_vehicle_sensor_info))) {
                    landingActivity = "com.ixlevio.sensor.activities.SensorInformationActivity"
                } else if (uri.path!!.contains(application.getString(R.string.deeplink_sub_reports_fragment))) {
                    landingActivity = "com.ixlevio.reports.activity.SubReportActivity"
                } else if (uri.path!!.contains(application.getString(R.string.deeplink_fuel_statistics))) {
                    landingActivity = "com.ixlevio.sensor.activities.FuelStatisticsActivity"
                } else if (uri.path!!.contains(application.getString(R.string.deeplink_vehicle_passbook))) {
                    landingActivity = "com.ixlevio.vehicle1.activity.VehicleDetailActivity"
                } else if (uri.path!!.contains(application.getString(R.string.deeplink_vehicle))) {
                    landingActivity = "com.ixlevio.vehicle1.activity.VehicleDetailActivity"
                } else if (uri.path!!.contains(
                        application.getString(
                            R.string.deeplink_history_passbook
                        )
                    )
                ) {
                    landingActivity = "com.ixlevio.vehicle1.activity.VehicleDetailActivity"
                } else if (uri.path!!.contains(application.getString(R.string.deeplink_pg_status))) {
                    landingActivity = "com.ixlevio.dashboard.activity.DashboardActivity"
                } else if (uri.path!!.contains(application.getString(R.string.deeplink_yes_wallet))) {
                    landingActivity = "com.ixlevio.dashboard.activity.DashboardActivity"
                } else if (uri.path!!.contains(application.getString(R.string.deeplink_kyc))) {
                    landingActivity = "com.ixlevio.taltazo.kycFlow.KYCActivity"
                } else if (uri.path!!.contains(application.getString(R.string.deeplink_maintenance))) {
                    landingActivity = "com.ixlevio.common.activity.DeeplinkLandingActivity"
                } else if (uri.path!!.contains(application.getString(R.string.deeplink_document_details))) {
                    landingActivity = "com.ixlevio.documents.DocumentNavigationActivity"
                } else if (uri.path!!.contains(application.getString(R.string.deeplink_alert_detail))) {
                    landingActivity = "com.ixlevio.alertsAndSubscriptions.activities.AlertAndSubscriptionActivity"
                } else if (uri.path!!.contains(application.getString(R.string.deeplink_renew_subscription))) {
                    // The renew-subscription screen gets an entry_source extra; every other target
                    // gets a bundle holding only DECODED_LINK.
                    bundle.putString("entry_source", "renew_subscription")
                    landingActivity="com.ixlevio.renewSubscription.activity.RenewSubscriptionNavigationActivity"
                }
            }
            // A path no screen takes, which handleDeeplink hands back here, ends on the landing screen.
            if (landingActivity == ActivityNavigator.DEEPLINK_LANDING && landingMessage(uri) == null) return ActivityNavigator().openHome(context)
            // Reached for each chosen screen, and for the landing only when landingMessage
            // recognises the path as one of the landing's three own links.
            launchActivity(uri, landingActivity, bundle)
        }
    }

    /**
     * A link DeeplinkLandingActivity received: the landing's own links (home tab, maintenance,
     * toll-tag application) open the landing with the link, which it follows (handleIntent); any
     * other link goes to its screen, or to the landing screen when no screen takes it (handleLink).
     */
    fun handleDeeplink(activity: Activity, uri: Uri?, isDecodedLink: Boolean?) {
        // A null uri is ignored.
        uri ?: return
        if (landingMessage(uri) != null) {
            // With CLEAR_TOP and SINGLE_TOP, an existing home activity in the task has the
            // activities above it cleared and receives this intent as a new intent instead of
            // being recreated; a null isDecodedLink is sent as false.
            activity.startActivity(
                Intent().setClassName(activity, ActivityNavigator.HOME).setData(uri)
                    .putExtra("DECODED_LINK", isDecodedLink == true)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
        } else {
            // The link is turned back into a string, so it must pass the URL match and host checks
            // again before any screen opens.
            handleLink(uri.toString())
        }
    }

    /**
     * Static so the landing can classify and forward its intent without building a handler.
     */
    companion object {
        /** The landing's DeepLinkEvent message for a link of its own, or null for another screen's link. */
        private fun landingMessage(uri: Uri): String? {
            // A null path is never a landing link. Checks run in order (home tab, maintenance,
            // apply) and use substring matching, so a path containing two fragments gets the
            // earlier message.
            val path = uri.path ?: return null
            val app = LocoApplication.getInstance()
            return when {
                path.contains(app.getString(R.string.deeplink_hometab)) -> "home_tab"
                path.contains(app.getString(R.string.deeplink_maintenance)) -> "deeplink_maintenance"
                path.contains(app.getString(R.string.deeplink_apply_taltazo)) -> "deeplink_buy_taltazo"
                else -> null
            }
        }

        /**
         * The landing's intent's link, for the landing to follow (a DeepLinkEvent); another screen's
         * link goes as other_deeplink. It is posted once the landing has finished starting.
         */
        fun handleIntent(intent: Intent) {
            // An intent without data posts no event.
            val uri = intent.data ?: return
            Handler(Looper.getMainLooper()).post {
                // A plain post reaches only the subscribers registered when this queued message
                // runs; it is not kept as a sticky event.
                EventBus.getDefault().post(DeepLinkEvent(landingMessage(uri) ?: "other_deeplink", uri))
            }
        }
    }
}
