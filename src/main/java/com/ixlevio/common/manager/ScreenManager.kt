package com.ixlevio.common.manager

/** The screen the app opens on at its next start ("LANDING" after a long absence). */
object ScreenManager {
    var startScreen: String? = null
        private set

    fun setStartScreen(screen: String) {
        startScreen = screen
    }
}
