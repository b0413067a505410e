package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import com.ixlevio.alertsAndSubscriptions.activities.AlertAndSubscriptionActivity
import com.ixlevio.common.activity.DeeplinkLandingActivity
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.dashboard.activity.DashboardActivity
import com.ixlevio.detailpages.DetailPageActivity
import com.ixlevio.documents.DocumentNavigationActivity
import com.ixlevio.renewSubscription.activity.RenewSubscriptionNavigationActivity
import com.ixlevio.reports.activity.SubReportActivity
import com.ixlevio.sensor.activities.FuelStatisticsActivity
import com.ixlevio.sensor.activities.SensorInformationActivity
import com.ixlevio.user.data.UserPropertyActivity
import com.ixlevio.vehicle1.activity.VehicleDetailActivity
import com.ixlevio.webview.WebViewActivity
import com.yamme1.R
import navigation.ActivityNavigator

class DeeplinkHandler(private val context: Context) {

    private val application: LocoApplication = LocoApplication.getInstance()

    private fun launchActivity(uri: Uri, activityName: Class<*>, bundle: Bundle = Bundle()) {
        bundle.putBoolean("DECODED_LINK", true)
        val intent = Intent(context, activityName)
        intent.data = uri
        intent.putExtras(bundle)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    fun handleLink(deeplink: String?) {
        if (deeplink == null || deeplink.isEmpty()) return

        var landingActivity: Class<*> = DeeplinkLandingActivity::class.java

        if (deeplink.startsWith("tel:")) {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse(deeplink)
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            }
            return
        }
        val deeplinkMatcher = Patterns.WEB_URL.matcher(deeplink)
        if (!deeplinkMatcher.matches()) return
        var deeplinkIntent: Intent? = null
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
            if (deeplinkIntent == null) return
            context.startActivity(deeplinkIntent)
            return
        }
        if (uri.path != null && uri.path.equals(application.getString(R.string.deeplink_web))) {
            val handler = uri.getQueryParameter("handler") ?: return
            val url = uri.getQueryParameter("url")
            val title = uri.getQueryParameter("title")
            when (handler) {
                "chrome" -> {
                    ActivityNavigator.openChrome(context, false, url, null)
                    return
                }
                "webview" -> {
                    ActivityNavigator.openWebView(context, url, title)
                    return
                }
            }
            launchActivity(uri, WebViewActivity::class.java)
        } else if (uri.path != null) {
            var bundle = Bundle()
            if (uri.path != null) {
                if (uri.path!!.contains(application.getString(R.string.deeplink_apply_taltazo))) {
                    landingActivity = DeeplinkLandingActivity::class.java
                } else if (uri.path!!.contains(application.getString(R.string.deeplink_hometab))) {
                    landingActivity = DeeplinkLandingActivity::class.java
                } else if (uri.path!!.contains(application.getString(R.string.deeplink_taltazo))) {
                    landingActivity = DetailPageActivity::class.java
                } else if (uri.path!!.contains(application.getString(R.string.deeplink_vehicle_sensor_info))) {
                    landingActivity = SensorInformationActivity::class.java
                } else if (uri.path!!.contains(application.getString(R.string.deeplink_sub_reports_fragment))) {
                    landingActivity = SubReportActivity::class.java
                } else if (uri.path!!.contains(application.getString(R.string.deeplink_fuel_statistics))) {
                    landingActivity = FuelStatisticsActivity::class.java
                } else if (uri.path!!.contains(application.getString(R.string.deeplink_vehicle_passbook))) {
                    landingActivity = VehicleDetailActivity::class.java
                } else if (uri.path!!.contains(application.getString(R.string.deeplink_vehicle))) {
                    landingActivity = VehicleDetailActivity::class.java
                } else if (uri.path!!.contains(
                        application.getString(
                            R.string.deeplink_history_passbook
                        )
                    )
                ) {
                    landingActivity = VehicleDetailActivity::class.java
                } else if (uri.path!!.contains(application.getString(R.string.deeplink_pg_status))) {
                    landingActivity = DashboardActivity::class.java
                } else if (uri.path!!.contains(application.getString(R.string.deeplink_yes_wallet))) {
                    landingActivity = DashboardActivity::class.java
                } else if (uri.path!!.contains(application.getString(R.string.deeplink_kyc))) {
                    landingActivity = UserPropertyActivity::class.java
                } else if (uri.path!!.contains(application.getString(R.string.deeplink_maintenance))) {
                    landingActivity = DeeplinkLandingActivity::class.java
                } else if (uri.path!!.contains(application.getString(R.string.deeplink_document_details))) {
                    landingActivity = DocumentNavigationActivity::class.java
                } else if (uri.path!!.contains(application.getString(R.string.deeplink_alert_detail))) {
                    landingActivity = AlertAndSubscriptionActivity::class.java
                } else if (uri.path!!.contains(application.getString(R.string.deeplink_renew_subscription))) {
                    bundle.putString("entry_source", "renew_subscription")
                    landingActivity=RenewSubscriptionNavigationActivity::class.java
                }
            }
            launchActivity(uri, landingActivity, bundle)
        }
    }

    companion object
}
