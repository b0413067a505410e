package com.ixlevio.taltazo.model

import com.google.gson.annotations.SerializedName

/** The answer to a bulk toll-tag request: per vehicle number, the id of the tag created for it. */
class TaltazoBulkResponse(@SerializedName("message") val message: Message? = null) {
    class Message(@SerializedName("success") val success: Map<String, String>? = null)
}
