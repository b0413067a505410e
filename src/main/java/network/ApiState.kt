/*
 * Outcome emitted for callback-based calls; unlike ApiResult, a server failure holds a message and
 * an optional throwable instead of an error body.
 */
package network

import com.yamme1.R

sealed class ApiState<out T> {
    data class Success<out R>(val value: R) : ApiState<R>()
    data class ServerFailure(val message: String?, val throwable: Throwable? = null) : ApiState<Nothing>()
    data class RandomFailure(val message: Int? = R.string.error_something_went_wrong) : ApiState<Nothing>()
}
