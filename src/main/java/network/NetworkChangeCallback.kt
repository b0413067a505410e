/*
 * Reacts to a network becoming available by asking AppUpdateManager for an update check. From its
 * callback, it opens either the update screen through the supplied navigator or AppUpdateActivity.
 * Nothing runs if getInstance returns null.
 */
package network

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import app.injection.AppUpdateManager
import com.ixlevio.common.activity.AppUpdateActivity
import com.ixlevio.common.application.LocoApplication

class NetworkChangeCallback : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        AppUpdateManager.getInstance()?.checkForUpdate { activityNavigator, updateRequired ->
            if (updateRequired) {
                activityNavigator.openUpdateScreen(LocoApplication.getInstance().baseContext)
            } else {
                // The activity is started from the application's base context, not from an
                // Activity, which is why FLAG_ACTIVITY_NEW_TASK is added.
                LocoApplication.getInstance().baseContext.startActivity(
                    Intent(
                        LocoApplication.getInstance().baseContext,
                        AppUpdateActivity::class.java
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }
    }
}
