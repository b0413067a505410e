package app.wallet

import com.ixlevio.landing.dashboard.model.wallet.Wallet

/** Told which toll-tag wallet the list picked, once the wallets are known. */
interface WalletListener {
    fun onWalletChanged(wallet: Wallet)
}
