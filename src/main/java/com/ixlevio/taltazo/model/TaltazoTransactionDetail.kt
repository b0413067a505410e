package com.ixlevio.taltazo.model

import com.google.gson.annotations.SerializedName

/** A vehicle's toll tag and its last transaction. */
data class TaltazoTransactionDetail(
    @SerializedName("id") var taltazoId: Int? = null,
    @SerializedName("last_transaction") var lastTransactionInfo: TaltazoTransaction? = null,
)
