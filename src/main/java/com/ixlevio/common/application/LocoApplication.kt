package com.ixlevio.common.application

import android.app.Application
import android.content.Context
import app.di.AppComponentHolder
import app.injection.AppUpdateManager

/**
 * The app's Application: it holds the application instance for code that has no Context at hand
 * and creates the dependency graph and the update checker when the process starts.
 */
open class LocoApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppComponentHolder.getInstance()
        AppUpdateManager.create()
    }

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
