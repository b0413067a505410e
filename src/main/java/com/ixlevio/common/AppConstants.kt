package com.ixlevio.common

/** App-wide values. */
object AppConstants {
    /** How long (ms) a screen may stay stopped before the next start begins at the landing screen. */
    const val SESSION_TIMEOUT = 30 * 60 * 1000L
}
