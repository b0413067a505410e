package com.ixlevio.dashboard.moneyrequest.fragment.viewmodel

import com.google.gson.annotations.SerializedName

/** An add-money request the backend refused: why (a PgErrorType value) and the most allowed. */
class PgAddMoneyNoEntityResponse(
    @SerializedName("error_enum") val errorEnum: String?,
    @SerializedName("max_amount") val maxAmount: Double?
)
