package helpers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import prefs.PreferenceManager

/** Opens a deep link that arrived before the user could follow it (kept as pending_deeplink). */
object RedirectHelper {

    /** Opens the pending link and forgets it; false when there was none. */
    @JvmStatic
    fun redirect(activity: Activity): Boolean {
        val link = PreferenceManager.getInstance().getString("pending_deeplink") ?: return false
        PreferenceManager.getInstance().remove("pending_deeplink")
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(activity.packageName))
        activity.finish()
        return true
    }
}
