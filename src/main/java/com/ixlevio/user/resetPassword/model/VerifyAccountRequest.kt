package com.ixlevio.user.resetPassword.model

/**
 * Both fields are required and are serialized as user_id and otp.
 */
data class VerifyAccountRequest(
    @c8.c("user_id")
    val userId: Int,
    @c8.c("otp")
    val otp: String
)
