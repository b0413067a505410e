package com.ixlevio.common.base

/** An activity that hosts fragments, with a toolbar (the action bar) it may hide. */
abstract class BaseFragmentActivity : BaseActivity() {

    fun setToolbarVisible(visible: Boolean) {
        supportActionBar?.let { if (visible) it.show() else it.hide() }
    }

    // Language screen: a screen the user must not leave with back (onboarding's language).
    private var backNavigationEnabled = true

    /** Shows the up arrow and lets back close the screen, or hides it and ignores back. */
    fun enableBackNavigation(enabled: Boolean) {
        backNavigationEnabled = enabled
        supportActionBar?.setDisplayHomeAsUpEnabled(enabled)
    }

    override fun onBackPressed() {
        if (backNavigationEnabled) super.onBackPressed()
    }
}
