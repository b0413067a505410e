package com.ixlevio.common.manager

/** The data the app keeps loaded for the signed-in user; refresh drops it so it loads anew. */
class AppDataManager private constructor() {

    /** Called after a setting that the loaded data depends on changed (the distance unit). */
    fun refresh() {
        UserManager.getInstance().clear()
    }

    companion object {
        @JvmStatic
        val instance = AppDataManager()
    }
}
