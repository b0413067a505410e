package com.ixlevio.wallet.model

import com.google.gson.annotations.SerializedName

/** One entry of the older wallet's passbook. */
class WalletPassbookData(
    @SerializedName("title") val title: String?,
    @SerializedName("amount") val amount: Double?,
    @SerializedName("is_credit") val isCredit: Boolean?,
    @SerializedName("created_at") val createdAt: Long?
)
