/*
 * Gson-mapped response that exposes its cluster, websocket and web URLs through ServerUrls and
 * carries a body payload; any JSON key that is absent leaves its field null.
 */
package com.ixlevio.user.data.model

import app.user.ServerUrls
import com.google.gson.annotations.SerializedName

data class ValidateNumberResponse(
    @SerializedName("cluster") override var clusterUrl: String? = null,
    @SerializedName("anycable_url") override var webSocketUrl: String? = null,
    @SerializedName("jankari_url") override var vahaanWebUrl: String? = null,
    @SerializedName("body") var validateNumberData: ValidateNumberData? = null
) : ServerUrls
