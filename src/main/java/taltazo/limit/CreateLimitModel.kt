/*
 * Request body for creating a limit, which Gson serialises as "amount" and "limit_name".
 */
package taltazo.limit

import com.google.gson.annotations.SerializedName

data class CreateLimitModel(
    @SerializedName("amount")
    var limitAmount: Float? = null,
    @SerializedName("limit_name")
    var limitName: String? = null
)
