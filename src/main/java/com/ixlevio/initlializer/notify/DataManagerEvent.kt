package com.ixlevio.initlializer.notify

import com.ixlevio.common.eventbus.SearchEventHandler

/** A fetch's result sent to the data managers: the message says which, the object carries it. */
class DataManagerEvent @JvmOverloads constructor(message: String, `object`: Any? = null) :
    SearchEventHandler(message, `object`)
