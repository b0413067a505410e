/*
 * Receives a deep link, hands its Uri and decoded flag to a new DeeplinkHandler, and finishes
 * within the same onCreate. The link is kept in the instance state, so a recreated activity
 * handles the saved link rather than re-reading the intent.
 */
package com.ixlevio.common.activity

import android.net.Uri
import android.os.Bundle
import com.ixlevio.common.base.BaseActivity
import deeplink.DeeplinkHandler

class DeeplinkLandingActivity : BaseActivity() {
    private var deeplinkUri: Uri? = null
    private var isDecodedLink: Boolean? = null

    private val deeplinkKey = "deeplink"
    private val decodedLinkKey = "isDecodedLink"

    private fun loadLink(savedInstanceState: Bundle?) {
        // Saved state wins only when it holds a link string; the flag then reads false if it was
        // not saved.
        if (savedInstanceState != null && savedInstanceState.getString(deeplinkKey) != null) {
            deeplinkUri = Uri.parse(savedInstanceState.getString(deeplinkKey))
            isDecodedLink = savedInstanceState.getBoolean(decodedLinkKey)
        } else {
            deeplinkUri = intent.data
            // A missing DECODED_LINK extra means false.
            isDecodedLink = intent.getBooleanExtra("DECODED_LINK", false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadLink(savedInstanceState)
        getDeeplinkHandler()
            .handleDeeplink(this, deeplinkUri, isDecodedLink)
        finish()
    }

    private fun getDeeplinkHandler() = DeeplinkHandler(this)

    override fun onSaveInstanceState(outState: Bundle) {
        if (deeplinkUri != null) {
            outState.putString(deeplinkKey, deeplinkUri.toString())
        }
        if (isDecodedLink != null) {
            outState.putBoolean(decodedLinkKey, isDecodedLink as Boolean)
        }
        super.onSaveInstanceState(outState)
    }
}
