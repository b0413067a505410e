package com.ixlevio.initlializer.notify

import com.ixlevio.common.eventbus.SearchEventHandler

/** The vehicle manager's notice to the screens that its vehicles changed. */
class VehicleManagerNotifier @JvmOverloads constructor(message: String, `object`: Any? = null) :
    SearchEventHandler(message, `object`)
