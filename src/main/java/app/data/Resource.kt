package app.data

/**
 * The result of a request as a screen sees it: the data on success, or the error that ended it.
 */
class Resource<T>(var data: T? = null, var error: Throwable? = null) {

    fun data(): T? = data

    fun error(): Throwable? = error
}
