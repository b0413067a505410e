package com.ixlevio.user.profile

import android.os.Bundle
import android.widget.TextView
import com.ixlevio.common.base.ToolbarActivity
import com.yamme1.R

/** The profile's About row: the app's name and version (the version the profile shows). */
class AboutActivity : ToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(getString(R.string.profile_about), true)
        setContentView(TextView(this).apply {
            setPadding(48, 48, 48, 48)
            text = getString(R.string.app_name) + "\n" + String.format(getString(R.string.version_info), "3.2.1")
        })
    }
}
