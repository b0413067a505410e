package com.ixlevio.common.base

import navigation.ActivityNavigator

/** An activity with a titled toolbar. */
abstract class ToolbarActivity : BaseFragmentActivity() {

    fun setToolbarTitle(title: CharSequence?) {
        supportActionBar?.title = title
    }

    fun getNavigator(): ActivityNavigator = activityNavigator

    /** The navigator as Kotlin callers name it (navigator.openHomeScreen(...)). */
    @get:JvmName("navigator")
    val navigator: ActivityNavigator get() = activityNavigator
}
