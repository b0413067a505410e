package util

import java.util.concurrent.TimeUnit

/** A time in epoch milliseconds as the backend takes it, in epoch seconds. */
fun Long.asRequestParam(): Long = TimeUnit.MILLISECONDS.toSeconds(this)
