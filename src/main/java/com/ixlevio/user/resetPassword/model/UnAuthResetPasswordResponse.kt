package com.ixlevio.user.resetPassword.model

import app.user.ServerUrls

/**
 * Server URLs plus the reset body; any field absent from the response stays null.
 */
data class UnAuthResetPasswordResponse(
    @c8.c("cluster")
    override var clusterUrl: String? = null,
    @c8.c("anycable_url")
    override var webSocketUrl: String? = null,
    @c8.c("jankari_url")
    override var vahaanWebUrl: String? = null,
    @c8.c("body")
    val dataBody: ResetPasswordResponse?=null
) : ServerUrls
