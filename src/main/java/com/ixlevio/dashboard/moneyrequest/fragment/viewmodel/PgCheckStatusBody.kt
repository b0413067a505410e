package com.ixlevio.dashboard.moneyrequest.fragment.viewmodel

import com.google.gson.annotations.SerializedName

/** What a UPI app answered for a payment, sent for the backend to check. */
data class PgCheckStatusBody(
    @SerializedName("amount") val amount: Int,
    @SerializedName("intent_response") val intentResponse: String
)
