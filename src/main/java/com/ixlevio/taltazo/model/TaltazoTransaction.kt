package com.ixlevio.taltazo.model

import com.google.gson.annotations.SerializedName

/** One toll transaction: the toll, when its reader saw the tag, and the amount. */
data class TaltazoTransaction(
    @SerializedName("toll_name") var tollName: String? = null,
    @SerializedName("reader_time") var tollReaderTime: Long? = null,
    @SerializedName("amount") var amount: Double? = null,
)
