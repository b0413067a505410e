package com.ixlevio.dashboard.moneyrequest.fragment.viewmodel

import com.google.gson.annotations.SerializedName

/** An add-money request the backend accepted: the gateway's payment page and the fees per mode. */
class AddMoneySuccessResponse(
    @SerializedName("request_url") val requestUrl: String?,
    @SerializedName("fee_details") val feeDetails: List<FeeDetail>?,
    @SerializedName("transaction_amount") var transactionAmount: Double?
) {
    class FeeDetail(
        @SerializedName("payment_method_title") val paymentMethodTitle: String?,
        @SerializedName("payment_method_sub_title") val paymentMethodSubTitle: String?,
        @SerializedName("convenience_fee") val convenienceFee: String?,
        @SerializedName("total_amount") val totalAmount: Double?
    )
}
