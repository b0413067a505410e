package com.ixlevio.common.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import attachment.Attachment2

/** Opens a screen's attachments: the one at the given position, in the app that views its kind of file. */
object AttachmentHandler {
    fun upload(attachments: List<Attachment2>, position: Int, editable: Boolean, context: Context) {
        val uri = attachments.getOrNull(position)?.uri ?: return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }
}
