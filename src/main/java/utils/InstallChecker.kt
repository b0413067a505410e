package utils

import android.app.Activity

object InstallChecker {

    /**
     * Whether the screen was opened for a result by a caller that carries on by itself (an
     * installed flow waiting for it), so the screen must not open home over it.
     */
    @JvmStatic
    fun isInstalled(activity: Activity): Boolean = activity.callingActivity != null
}
