package com.ixlevio.common.base

import navigation.ActivityNavigator

/** An activity with a titled toolbar. */
abstract class ToolbarActivity : BaseFragmentActivity() {

    fun setToolbarTitle(title: CharSequence?) {
        supportActionBar?.title = title
    }

    // A screen's own toolbar (a landing tab's page), titled, with an up arrow that goes back.
    fun initToolbar(toolbar: androidx.appcompat.widget.Toolbar?, title: String, showBack: Boolean) {
        toolbar ?: return
        toolbar.title = title
        if (showBack) {
            toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            toolbar.setNavigationOnClickListener { onBackPressed() }
        }
    }

    fun getNavigator(): ActivityNavigator = activityNavigator

    /** The navigator as Kotlin callers name it (navigator.openHomeScreen(...)). */
    @get:JvmName("navigator")
    val navigator: ActivityNavigator get() = activityNavigator
}
