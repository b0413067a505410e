package app.callback

/** Hands a request's result to the caller. */
fun interface ResponseCallback<T> {
    fun onResponse(result: T)
}
