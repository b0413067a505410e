/*
 * Gson-mapped reset-password reply that fills the ServerUrls properties from cluster, anycable_url
 * and jankari_url, plus the reset result under body.
 */
package com.ixlevio.user.resetPassword.model

import com.google.gson.annotations.SerializedName

import app.user.ServerUrls

data class UnAuthResetPasswordResponse(
    @SerializedName("cluster")
    override var clusterUrl: String? = null,
    @SerializedName("anycable_url")
    override var webSocketUrl: String? = null,
    @SerializedName("jankari_url")
    override var vahaanWebUrl: String? = null,
    @SerializedName("body")
    val dataBody: ResetPasswordResponse?=null
) : ServerUrls
