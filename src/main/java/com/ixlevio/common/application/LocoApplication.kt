package com.ixlevio.common.application

import android.app.Application
import android.content.Context
import app.di.AppComponentHolder
import app.injection.AppUpdateManager

/**
 * The app's Application: it holds the application instance for code that has no Context at hand
 * and creates the dependency graph and the update checker when the process starts.
 */
open class LocoApplication : Application(), com.ixlevio.datetimepicker.AppDetailsRequester {

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppComponentHolder.getInstance()
        AppUpdateManager.create()
    }

    // Widgets: what the date pickers ask about the user.

    /** The zone the user's account is set to (stored at login), else the device's. */
    override fun getUserTimezone(): String =
        prefs.PreferenceManager.getInstance().getString("USER_TIMEZONE") ?: java.util.TimeZone.getDefault().id

    override fun getLocale(): java.util.Locale = util.VtLookUpDataManagerEvent.getCurrentLocale(this)

    /** This build is the app itself, not a white-label one. */
    override fun isFpApp(): Boolean = false

    companion object {
        private lateinit var instance: LocoApplication

        /** Set once the update screen has run its course, so the update prompt is not shown again. */
        @JvmStatic
        var updateHandled = false

        /** Set while an optional update dialog has been shown in this process. */
        @JvmStatic
        var isUpdateDialogShown = false

        @JvmStatic
        fun getInstance(): LocoApplication = instance

        @JvmStatic
        fun getAppContext(): Context = instance.applicationContext
    }
}
