package com.ixlevio.network.http

import com.google.gson.JsonParser
import okhttp3.ResponseBody

/** Reads the message out of a backend error body: {"message": "..."} or {"error": "..."}. */
object HttpErrorHandler {

    /** The error's message, or null when the body has none. */
    @JvmStatic
    fun parseErrorMessage(errorBody: ResponseBody?): String? = try {
        val json = JsonParser.parseString(errorBody?.string() ?: return null).asJsonObject
        listOf("message", "error").firstNotNullOfOrNull { key ->
            json.get(key)?.takeIf { it.isJsonPrimitive }?.asString
        }
    } catch (e: Exception) {
        null
    }

    /** The error's message, or the generic text when the body has none. */
    @JvmStatic
    fun handle(errorBody: ResponseBody?): String = parseErrorMessage(errorBody) ?: GENERIC_ERROR

    const val GENERIC_ERROR = "Something went wrong"

    // The same message under the names the renewal and order screens call.
    @JvmStatic
    fun parseError(errorBody: ResponseBody?): String? = parseErrorMessage(errorBody)

    @JvmStatic
    fun errorMessageFor(errorBody: ResponseBody?): String? = parseErrorMessage(errorBody)

    @JvmStatic
    fun getErrorMessage(errorBody: ResponseBody?): String? = parseErrorMessage(errorBody)

    // Shows the backend's message of a failed request (the generic one when it sent none).
    @JvmStatic
    fun handleError(errorBody: ResponseBody?) = util.ToastUtils.showToast(handle(errorBody))
}
