/*
 * Configures the yes wallet card on top of BaseWalletViewController, supplying its icon and title,
 * keeping it non-collapsible and wiring its click handling. bindViews runs from init and shows the
 * minimum-balance FAQ row and separator only when walletMeta.showMab is true. Tapping that row
 * opens a balance sheet with either the MMB or the MAB amount and its label. Card and passbook
 * clicks post an open_wallet_passbook DetailEvent on the default EventBus and record a Dashboard
 * analytics event.
 */
package com.ixlevio.landing.dashboard.wallet

import app.binding.YesWalletCardBinding
import com.ixlevio.R
import com.ixlevio.landing.dashboard.model.wallet.Wallet
import network.NetworkUtils
import util.ToastUtils
import extensions.hide
import extensions.setVisible
import analytics.AnalyticsTracker
import navigation.ActivityNavigator
import org.greenrobot.eventbus.EventBus
import detail.DetailEvent

class YesWalletCardController(
    val binding: YesWalletCardBinding,
    wallet: Wallet
) : BaseWalletViewController(binding = binding, wallet = wallet) {

    override fun getIconResId() = R.drawable.ic_yes_wallet

    override fun getTitleText() = context.getString(R.string.account_balance)

    private var balanceInfoSheet = ActivityNavigator()

    /**
     * bindViews is called here, after this class's own properties such as balanceInfoSheet are
     * initialised.
     */
    init {
        bindViews()
    }

    override fun isCollapsible() = false

    override fun bindViews() {
        binding.faqLayout.setVisible(wallet?.walletMeta?.showMab == true)
        binding.separator.setVisible(wallet?.walletMeta?.showMab == true)
        binding.mabOrMmbFaqTv.hide()
        binding.faqLayout.setOnClickListener {
            // One MMB check picks both the amount and the label, so the two always match. A
            // missing amount reaches the sheet as null.
            val isMmbApplicable = WalletBalanceHelper.isMmbApplicable(wallet)
            val balance =
                if (isMmbApplicable) wallet?.walletMeta?.mmbAmount?.toString()
                else wallet?.walletMeta?.mab?.toString()
            val info =
                if (isMmbApplicable) context.getString(R.string.minimum_mandatory_balance)
                else context.getString(R.string.minimum_account_balance)
            balanceInfoSheet.show(
                context,
                balance,
                info,
                wallet?.walletMeta?.isFreeFlow == true
            )
        }
    }

    override fun onCardClicked() {
        // When offline, no passbook event is posted and a toast is shown instead, but the
        // analytics call below still runs.
        if (NetworkUtils.isNetworkAvailable()) {
            EventBus.getDefault()
                .post(DetailEvent("open_wallet_passbook", 2))
        } else {
            ToastUtils.showToast(R.string.no_internet)
        }
        AnalyticsTracker.ScreenTracking.trackThird("Dashboard")
    }

    /**
     * Unlike onCardClicked, this path posts the passbook event without checking connectivity.
     */
    override fun onPassbookRequested() {
        EventBus.getDefault()
            .post(DetailEvent("open_wallet_passbook", 2))
        AnalyticsTracker.ScreenTracking.trackSixth("Dashboard")
    }
}
