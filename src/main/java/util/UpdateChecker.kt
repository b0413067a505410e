package util

import android.content.Context
import app.update.UpdateManager
import prefs.PreferenceManager

object UpdateChecker {

    /** Whether the backend forces an update to a version newer than the one running. */
    @JvmStatic
    fun isUpdateRequired(context: Context): Boolean {
        val prefs = PreferenceManager.getInstance()
        return prefs.getBoolean(UpdateManager.forceUpdateKey, false) &&
            CurrencyFormatter.getVersionCode() < prefs.getInt(UpdateManager.latestVersionKey, -1)
    }
}
