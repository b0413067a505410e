package com.ixlevio.initlializer.notify

import com.ixlevio.common.eventbus.SearchEventHandler

/** The vehicle state manager's notice to the screens that its states changed. */
class StateManagerNotifier @JvmOverloads constructor(message: String, `object`: Any? = null) :
    SearchEventHandler(message, `object`)
