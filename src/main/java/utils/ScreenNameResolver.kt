package utils

import android.app.Activity

object ScreenNameResolver {

    /** The screen's name as analytics shows it: the activity's title, else its class name. */
    @JvmStatic
    fun getScreenName(activity: Activity?): String =
        activity?.title?.toString()?.takeIf { it.isNotBlank() } ?: activity?.javaClass?.simpleName ?: ""
}
