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
    fun setupToolbar(title: String, showBack: Boolean) {
        supportActionBar?.title = title
        supportActionBar?.setDisplayHomeAsUpEnabled(showBack)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    fun getAppRouter(): navigation.AppRouter = navigation.AppRouter
}
