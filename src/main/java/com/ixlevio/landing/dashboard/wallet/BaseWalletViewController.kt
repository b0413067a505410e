package com.ixlevio.landing.dashboard.wallet

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.binding.YesWalletCardBinding
import com.ixlevio.common.manager.data.WalletDataManager
import com.ixlevio.landing.dashboard.model.wallet.Wallet
import com.yamme1.R
import utils.AmountFormatter

/**
 * A wallet's card on the dashboard: its icon, title and balance; a tap on the card or on its
 * passbook button asks for the passbook. The balance is read again on each start of the screen.
 */
abstract class BaseWalletViewController(binding: YesWalletCardBinding, wallet: Wallet?) : LifecycleEventObserver {

    protected val context: Context = binding.root.context
    protected var wallet: Wallet? = wallet
    private val cardBinding = binding

    abstract fun getIconResId(): Int

    abstract fun getTitleText(): String

    abstract fun isCollapsible(): Boolean

    abstract fun bindViews()

    abstract fun onCardClicked()

    abstract fun onPassbookRequested()

    init {
        cardBinding.walletIconIv.setImageResource(getIconResId())
        cardBinding.walletTitleTv.text = getTitleText()
        cardBinding.root.setOnClickListener { onCardClicked() }
        cardBinding.passbookButton.setOnClickListener { onPassbookRequested() }
        showBalance()
    }

    /** Shows the wallet as the wallet manager holds it now. */
    fun refreshState() {
        wallet = WalletDataManager.getInstance().getWalletOrNull(wallet?.type?.toString()) ?: wallet
        showBalance()
        bindViews()
    }

    private fun showBalance() {
        cardBinding.walletBalanceTv.text = String.format(
            context.getString(R.string.price_format),
            wallet?.balance?.toDouble()?.let { AmountFormatter.format(it) } ?: "0"
        )
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) refreshState()
    }
}
