package util

import android.app.Activity

/** Whether the screen that finished a login has already handed the user on. */
object SessionUtils {

    /**
     * True once this login screen is finishing, i.e. an earlier success already opened the next
     * screen for this session; a second success must not open it again.
     */
    @JvmStatic
    fun isSessionActive(activity: Activity): Boolean = activity.isFinishing || activity.isDestroyed
}
