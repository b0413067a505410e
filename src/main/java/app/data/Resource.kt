package app.data

/**
 * The result of a request as a screen sees it: the data on success, or the error that ended it.
 */
class Resource<T>(var data: T? = null, var error: Throwable? = null) {

    fun data(): T? = data

    fun error(): Throwable? = error

    // A request's outcome set on the resource it fills.
    /** Holds the data of a successful request and clears any error. */
    fun success(data: T?) {
        this.data = data
        this.error = null
    }

    /** Holds the error that ended a request. */
    fun error(error: Throwable?) {
        this.error = error
    }

    // The same, as the wallet requests call them.
    fun setSuccess(data: T?) = success(data)

    @JvmName("setFailure")
    fun setError(error: Throwable?) = error(error)

    // The same, as the vehicle history requests call it.
    @JvmName("putData")
    fun setData(data: T?) = success(data)
}
