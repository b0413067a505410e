package app.callback

/** Told when a request has finished, whatever its outcome. */
fun interface CompletionCallback {
    fun onComplete()
}
