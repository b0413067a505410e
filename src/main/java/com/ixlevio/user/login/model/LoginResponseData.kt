package com.ixlevio.user.login.model

import app.user.ServerUrls
import com.google.gson.annotations.SerializedName

/**
 * The reply to a login (password, Truecaller, token check): the user's cluster and socket URLs, and
 * in body whether it succeeded and the signed-in user's token.
 */
data class LoginResponseData(
    @SerializedName("cluster") override var clusterUrl: String? = null,
    @SerializedName("anycable_url") override var webSocketUrl: String? = null,
    @SerializedName("jankari_url") override var vahaanWebUrl: String? = null,
    @SerializedName("body") var dataBody: LoginDataBody? = null
) : ServerUrls

data class LoginDataBody(
    @SerializedName("success") var success: Boolean? = null,
    @SerializedName("is_sign_up") var isSignUp: Boolean? = null,
    @SerializedName("user") var user: LoginUser? = null
)

data class LoginUser(
    @SerializedName("auth_token") var authToken: String? = null
)
