package com.ixlevio.dashboard.moneyrequest.fragment.viewmodel

import com.google.gson.annotations.SerializedName

/** The fee the gateway charges on top of an amount, per payment mode. */
class ConvenienceFeeResponse(
    @SerializedName("fee_details") val feeDetails: List<AddMoneySuccessResponse.FeeDetail>?
)
