package com.ixlevio.common.manager

import com.ixlevio.common.eventbus.SearchEventHandler
import org.greenrobot.eventbus.EventBus

/**
 * Loads what the signed-in app needs before home opens, once per process, then posts
 * "app_initialiser_initialised_success". The data managers of the home screen's areas join its
 * start as they come into the build; until then there is nothing to load.
 */
class AppInitialiser private constructor() {

    @Volatile
    private var initialised = false

    fun isInitialised(): Boolean = initialised

    fun softInit() {
        initialised = true
        EventBus.getDefault().post(SearchEventHandler("app_initialiser_initialised_success"))
    }

    companion object {
        private val instance = AppInitialiser()

        @JvmStatic
        fun getInstance(): AppInitialiser = instance
    }
}
