package com.ixlevio.wallet.model

import com.google.gson.annotations.SerializedName

/**
 * One wallet transaction: what it was (valuePoint1, e.g. "Money added"), its reference and vehicle
 * (valuePoint2, valuePoint3), its amount, whether it is a credit or a debit, and when (epoch millis).
 */
class NewPassbookData(
    @SerializedName("value_point_1") val valuePoint1: String?,
    @SerializedName("value_point_2") val valuePoint2: String?,
    @SerializedName("value_point_3") val valuePoint3: String?,
    @SerializedName("transaction_amount") val transactionAmount: String?,
    @SerializedName("transaction_type") val transactionType: String?,
    @SerializedName("transaction_ts") val transactionTs: String?
)
