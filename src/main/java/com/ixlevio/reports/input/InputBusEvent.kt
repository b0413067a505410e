package com.ixlevio.reports.input

import com.ixlevio.common.eventbus.SearchEventHandler

/** The input report's spans, handed from the worker that grouped them back to the screen. */
class InputBusEvent(message: String, `object`: Any?) : SearchEventHandler(message, `object`)
