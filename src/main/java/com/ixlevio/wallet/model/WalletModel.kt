package com.ixlevio.wallet.model

import com.google.gson.annotations.SerializedName

/** A page of a wallet's passbook with the credit and debit totals of the filtered transactions. */
class WalletModel(
    @SerializedName("total_credits") val totalCredits: Double?,
    @SerializedName("total_debits") val totalDebits: Double?,
    @SerializedName("transactions") val transactions: List<NewPassbookData>?
)
