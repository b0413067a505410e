package com.ixlevio.initlializer.notify

import com.ixlevio.common.eventbus.SearchEventHandler

/** The wallet manager's notice that the wallets changed (or were first loaded). */
class WalletManagerNotifier @JvmOverloads constructor(message: String, `object`: Any? = null) :
    SearchEventHandler(message, `object`)
