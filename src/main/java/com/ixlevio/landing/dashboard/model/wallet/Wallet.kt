package com.ixlevio.landing.dashboard.model.wallet

import com.google.gson.annotations.SerializedName
import com.ixlevio.common.base.BaseItem
import java.math.BigDecimal

/**
 * One of the user's wallets (type 2 is the toll-tag wallet), its balance and its balance rules.
 * The wallet manager keeps each wallet under its type.
 */
class Wallet(
    @SerializedName("type") val type: Int?,
    @SerializedName("is_active") val isActive: Boolean,
    @SerializedName("balance") val balance: BigDecimal?,
    @SerializedName("wallet_meta") val walletMeta: WalletMeta?
) : BaseItem {
    override fun getUniqueId(): String = type.toString()

    override fun doesSearchPresent(searchText: String?): Boolean = false

    /** The balance the wallet must keep: a minimum average (MAB) or a minimum mandatory (MMB) one. */
    class WalletMeta(
        @SerializedName("show_mab") val showMab: Boolean?,
        @SerializedName("mab") val mab: Double?,
        @SerializedName("mmb_amount") val mmbAmount: Double?,
        @SerializedName("is_mmb_applicable") val isMmbApplicable: Boolean?,
        @SerializedName("is_free_flow") val isFreeFlow: Boolean?
    )
}
