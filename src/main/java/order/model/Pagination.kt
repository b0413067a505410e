/*
 * Carries the page counters that come with a listed result, mapped from JSON by Gson.
 */
package order.model

import com.google.gson.annotations.SerializedName

data class Pagination(
    @SerializedName("total_count") val totalCount : Int? = null,
    @SerializedName("per_page") val perPage : Int? = null,
    @SerializedName("current_page") val currentPage : Int? = null,
)
