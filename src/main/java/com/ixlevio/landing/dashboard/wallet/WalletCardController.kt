/*
 * Builds dashboard wallet cards from the wallets held by WalletDataManager, then later attaches or
 * refreshes the yes wallet card inside the given LinearLayout. Construction inflates one card per
 * wallet but keeps only the card of an eligible wallet, wrapping it in a YesWalletCardController
 * that is registered on the supplied lifecycle. Construction adds no views to the layout.
 * showYesWalletCard uses view tag 2 to decide between refreshing an attached card and adding the
 * stored one. When ON_DESTROY arrives, the stored controller reference is dropped.
 */
package com.ixlevio.landing.dashboard.wallet

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.binding.YesWalletCardBinding
import com.ixlevio.R
import com.ixlevio.common.manager.data.WalletDataManager
import com.ixlevio.landing.dashboard.model.wallet.Wallet
import util.FeatureFlags
import app.imageviewer.KycStatus

/**
 * Class to manage and populate dashboard yes wallet cards.
 */
class WalletCardController(private val dashboardCards: LinearLayout,
                           private val lifecycle: Lifecycle):LifecycleEventObserver {

    private val context: Context = dashboardCards.context
    private var yesWalletController: YesWalletCardController? = null

    /**
     * Cards are built during construction, so WalletDataManager must already hold its wallet list
     * when this controller is created.
     */
    init {
        populateCards()
    }

    /**
     * Populates Wallet Cards
     */
    private fun populateCards() {
        // Each element is cast to Wallet, so an element of any other type throws
        // ClassCastException.
        for (i in WalletDataManager.getInstance().getDataList().indices) {
            val wallet: Wallet = WalletDataManager.getInstance().getDataList()[i] as Wallet
            // The card is inflated with no parent, so its layout params are set by hand below.
            val walletCardBinding = YesWalletCardBinding.inflate(
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            )
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Left and right margins use the yes wallet dimension, while top and bottom reuse the
            // dashboard horizontal padding dimension.
            layoutParams.setMargins(
                context.resources.getDimension(R.dimen.yes_wallet_card_horizontal_padding).toInt(),
                context.resources.getDimension(R.dimen.dashboard_card_horizontal_padding).toInt(),
                context.resources.getDimension(R.dimen.yes_wallet_card_horizontal_padding).toInt(),
                context.resources.getDimension(R.dimen.dashboard_card_horizontal_padding).toInt()
            )
            walletCardBinding.root.layoutParams = layoutParams

            if (isYesWalletEligible(wallet)) {
                // tag 2 marks the yes wallet card inside the dashboard cards
                walletCardBinding.root.tag = 2
                // If several wallets qualify, each later one replaces the stored controller,
                // though every one stays registered as a lifecycle observer.
                yesWalletController = YesWalletCardController(binding = walletCardBinding, wallet = wallet).also {
                    lifecycle.addObserver(it)
                }
            }
        }
    }

    // wallet type 2 is the yes wallet
    private fun isYesWalletEligible(wallet: Wallet): Boolean {
        // Every condition must hold. A null fast-tags permission counts as not readable, and the
        // KYC value must be at least the verified level.
        return (wallet.type == 2 && FeatureFlags.isEnabled
                && FeatureFlags.fastTagsPermissions()?.isReadable ?:false
                && FeatureFlags.kycStatusValue >= KycStatus.VERIFIED.statusValue
                && wallet.isActive)
    }

    fun showYesWalletCard() {
        // findViewWithTag compares tags with equals, so the boxed Int 2 matches the tag set in
        // populateCards. The search includes nested children.
        val cardView = dashboardCards.findViewWithTag<ViewGroup>(2)
        if(cardView != null && yesWalletController != null){
            yesWalletController?.refreshState()
        } else {
            // This runs when no tagged view exists or when there is no controller. With a null
            // controller nothing is added.
            yesWalletController?.binding?.root?.let { dashboardCards.addView(it) }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // After this, showYesWalletCard does nothing, because the controller is null.
            yesWalletController = null
        }
    }
}
