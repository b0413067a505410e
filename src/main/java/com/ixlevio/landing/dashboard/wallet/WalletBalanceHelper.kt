package com.ixlevio.landing.dashboard.wallet

import com.ixlevio.landing.dashboard.model.wallet.Wallet

/** Which balance rule a wallet keeps. */
object WalletBalanceHelper {

    /** True when the wallet must keep a minimum mandatory balance rather than a minimum average one. */
    fun isMmbApplicable(wallet: Wallet?): Boolean = wallet?.walletMeta?.isMmbApplicable == true
}
