package com.ixlevio.taltazo_new.model

/** The answer to a toll-tag application (payment) request. */
class TaltazoApplicationResponse
