/*
 * Result of a suspend API call: a success value, a server error body with an optional message, or
 * a generic failure holding a string resource id.
 */
package network

import com.yamme1.R
import okhttp3.ResponseBody

sealed class ApiResult<out T> {
    data class RandomFailure(val message: Int? = R.string.error_something_went_wrong) : ApiResult<Nothing>()
    data class ServerFailure(val errorBody: ResponseBody?, val errorMessage: String? = null) : ApiResult<Nothing>()
    data class Success<out R>(val value: R) : ApiResult<R>()

    companion object
}
