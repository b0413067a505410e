package com.ixlevio.common.base

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.di.AppComponentHolder
import navigation.ActivityNavigator

/** The base of the app's activities: the navigator, and hooks a screen fills in. */
abstract class BaseActivity : AppCompatActivity() {

    val activityNavigator: ActivityNavigator get() = AppComponentHolder.getInstance().activityNavigator()

    /** Handles a click on one of the screen's views. */
    open fun onViewClicked(view: View) {}

    /** Sets up the screen's views from its root view. */
    open fun initViews(view: View) {}

    /** Titles the action bar, with the up arrow (which closes the screen) when showBack. */
    fun setupToolbar(title: String, showBack: Boolean) = initToolbar(title, showBack)

    // The same, as a screen with a title view of its own overrides it
    open fun initToolbar(title: String, showBackButton: Boolean) {
        supportActionBar?.title = title
        supportActionBar?.setDisplayHomeAsUpEnabled(showBackButton)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    fun getAppRouter(): navigation.AppRouter = navigation.AppRouter

    // LANDING (landing-more): a screen that a link can open first asks for a signed-in user; without
    // one the sign-in opens instead and this screen closes.
    fun isSetupComplete(): Boolean {
        if (util.FeatureFlags().isLoggedIn()) return true
        activityNavigator.navigateToLogin(this)
        finish()
        return false
    }

    // Attachments a screen shows, and views handed to it after its layout is in place.
    val attachmentHandler: AttachmentHandler get() = AttachmentHandler

    open fun setupViews(view: View) {}

    // A screen sets its layout and is handed the named view once the layout is in place.
    fun setContentLayout(layoutRes: Int, parentId: Int) {
        setContentView(layoutRes)
        onContentReady(findViewById(parentId))
    }

    // Unless a screen takes it here, the named view goes to its initViews.
    open fun onContentReady(loadedView: View) = initViews(loadedView)

    // The add-schedule steps title the screen (add or edit a schedule).
    fun setActivityTitle(title: String?) {
        supportActionBar?.title = title
    }
}
