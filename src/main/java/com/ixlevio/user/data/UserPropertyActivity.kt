package com.ixlevio.user.data

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.ixlevio.common.base.ToolbarActivity
import com.yamme1.R

/**
 * Hosts an account screen named by the extra "screen" (the landing menu's "subscriptions",
 * "profile" and "geofences"), under a toolbar whose action the screen may set.
 */
class UserPropertyActivity : ToolbarActivity() {
    private var toolbarAction: Pair<String, View.OnClickListener>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screen = SCREENS[intent.getStringExtra("screen")]
        if (screen == null) {
            finish()
            return
        }
        setupToolbar(getString(screen.second), true)
        if (savedInstanceState == null) {
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, screen.first)
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }

    /** A text action at the toolbar's end (the subscriptions' "My orders"). */
    fun setToolbarAction(title: String, clickListener: View.OnClickListener) {
        toolbarAction = title to clickListener
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        toolbarAction?.let { (title, listener) ->
            menu.add(title).apply {
                actionView = TextView(this@UserPropertyActivity).apply {
                    text = title
                    setPadding(24, 0, 24, 0)
                    setOnClickListener(listener)
                }
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    private companion object {
        /** Each screen's fragment class and title. */
        val SCREENS = mapOf(
            "subscriptions" to ("renewal2.SubscriptionListFragment" to R.string.subscriptions),
            "profile" to ("profile.ProfileFragment" to R.string.title_profile),
            "geofences" to ("app.geofence.GeofenceListFragment" to R.string.geofence_title)
        )
    }
}
