package com.ixlevio.network.http

import network.ApiResult
import retrofit2.HttpException

/** Runs a suspending request and folds its outcome into an ApiResult. */
object ApiCallHandler {

    suspend fun <T> safeApiCall(call: suspend () -> T): ApiResult<T> = try {
        ApiResult.Success(call())
    } catch (e: HttpException) {
        ApiResult.ServerFailure(e.response()?.errorBody())
    } catch (e: Exception) {
        ApiResult.RandomFailure()
    }
}
