package navigation

import android.app.Activity
import android.content.Intent

/** Restarts the app from its launcher screen, so every screen reloads what a setting changed. */
object AppRouter {

    fun restart(activity: Activity) {
        val launch = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        activity.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        activity.finish()
    }
}
