package com.ixlevio.initlializer.notify

import com.ixlevio.common.eventbus.SearchEventHandler

/** The driver manager's notice to the screens that its drivers changed. */
class DriverManagerNotifier @JvmOverloads constructor(message: String, `object`: Any? = null) :
    SearchEventHandler(message, `object`)
