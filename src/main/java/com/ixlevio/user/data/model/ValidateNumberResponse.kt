package com.ixlevio.user.data.model

import app.user.ServerUrls
import c8.c_2

/**
 * Properties marked override implement ServerUrls; validateNumberData carries the response body.
 */
data class ValidateNumberResponse(
    @c_2("cluster") override var clusterUrl: String? = null,
    @c_2("anycable_url") override var webSocketUrl: String? = null,
    @c_2("jankari_url") override var vahaanWebUrl: String? = null,
    @c_2("body") var validateNumberData: ValidateNumberData? = null
) : ServerUrls
