package com.ixlevio.dashboard.moneyrequest.fragment.viewmodel

import com.google.gson.annotations.SerializedName

/**
 * The wallet's payment-gateway preferences: its balance, the accounts money can be sent to
 * (UPI first, then the bank account), the last transaction and whether every mode is disabled.
 */
class PgResponseNew(
    @SerializedName("pg_status") val pgStatus: Int?,
    @SerializedName("yap_account_balance") val yapAccountBalance: String?,
    @SerializedName("all_modes_disabled") val allModesDisabled: Boolean?,
    @SerializedName("last_txn_details") val lastTxnDetails: LastTxnDetails?,
    @SerializedName("account_details") val accountDetails: List<AccountDetail>?
) {
    class LastTxnDetails(
        @SerializedName("processing") val processing: Boolean?,
        @SerializedName("amount") val amount: Double?
    )

    class AccountDetail(
        @SerializedName("title") val title: String?,
        @SerializedName("content") val content: Content?
    )

    class Content(
        @SerializedName("account_name") val accountName: String?,
        @SerializedName("account_number") val accountNumber: String?,
        @SerializedName("account_type") val accountType: String?,
        @SerializedName("bank_name") val bankName: String?,
        @SerializedName("ifsc_code") val ifscCode: String?,
        @SerializedName("upi_address") val upiAddress: String?
    )
}
