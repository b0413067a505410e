package com.ixlevio.helpdesk

import android.os.Bundle
import app.landing.BackPressHandler
import app.support.HelpdeskHostFragment
import com.ixlevio.common.newWidgets.uploadAttachments.UploadAttachmentActivity
import com.yamme1.R

/**
 * The helpdesk (the landing menu's item, the profile's support row, a vehicle's "report an issue"):
 * HelpdeskHostFragment with the intent's extras as its arguments. An entry_source of
 * "source_vehicle_detail_screen" starts at the ticket form, any other at the ticket list.
 */
class SupportActivity : UploadAttachmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(getString(R.string.helpdesk_title), true)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, HelpdeskHostFragment.newInstance(intent.extras ?: Bundle())).commitNow()
        }
    }

    /** Back goes up the helpdesk's own screens first, as on the landing screen. */
    override fun onBackPressed() {
        val host = supportFragmentManager.findFragmentById(android.R.id.content) as? BackPressHandler
        if (host?.onBackPressed() != true) super.onBackPressed()
    }
}
