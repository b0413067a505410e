package taltazo.limit

import com.google.gson.annotations.SerializedName
import com.ixlevio.wallet.model.NewPassbookData

/** A page of the toll tag's transactions. */
class LimitDetailsResponse(@SerializedName("transactions") val transactions: List<NewPassbookData>?)
