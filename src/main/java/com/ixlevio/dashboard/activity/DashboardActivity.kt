package com.ixlevio.dashboard.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.dashboard.moneyrequest.fragment.CheckPaymentLoadingFragment
import com.ixlevio.dashboard.moneyrequest.fragment.LoadMoneyRequestFragment
import dashboard.moneyrequest.ui.PgCheckStatusParser
import passbook.PassbookFragment

/**
 * Hosts the wallet's screens: the passbook, adding money and a payment's status check, as the
 * extras name them, or the screen a link of the app names (a payment's status link opens the
 * passbook with the status sheet over it, the wallet link the passbook).
 */
class DashboardActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.dashboard_container })
        if (savedInstanceState == null) {
            screen()?.let { supportFragmentManager.beginTransaction().replace(R.id.dashboard_container, it).commit() }
        }
    }

    private fun screen(): Fragment? {
        val walletType = intent.getIntExtra(WALLET_TYPE, YES_WALLET)
        val path = intent.data?.path
        return when {
            path?.contains(getString(R.string.deeplink_pg_status)) == true ->
                PassbookFragment.newInstance(YES_WALLET, PgCheckStatusParser.parse(intent))
            path?.contains(getString(R.string.deeplink_yes_wallet)) == true -> PassbookFragment.newInstance(YES_WALLET, null)
            else -> when (intent.getStringExtra(SCREEN)) {
                PASSBOOK -> PassbookFragment.newInstance(walletType, null)
                LOAD_MONEY -> LoadMoneyRequestFragment.newInstance(null, walletType, null)
                PAYMENT_STATUS -> CheckPaymentLoadingFragment.newInstance(
                    intent.getStringExtra(CheckPaymentLoadingFragment.TRANSACTION_ID), null, null, null
                )
                // A toll tag's new limit form and its limit's detail
                CREATE_LIMIT -> taltazo.limit.CreateLimitFragment.create(intent.getStringExtra(TALTAZO_ID) ?: "")
                LIMIT_DETAIL -> taltazo.limit.LimitDetailFragment.create(
                    intent.getParcelableExtra(LIMIT)!!, intent.getStringExtra(TALTAZO_ID) ?: "", intent.getIntExtra(IS_BLOCKED, 0)
                )
                // A toll tag's detail (block switch, limit, transactions)
                TALTAZO_DETAIL -> taltazo.TaltazoDetailFragment.newInstance(intent.getStringExtra(TALTAZO_ID))
                // The apply-for-a-tag form of a tag
                APPLY_TALTAZO -> taltazo.ApplyTaltazoFragment.newInstance(intent.getStringExtra(TALTAZO_ID))
                else -> null
            }
        }
    }

    // The screen's title in the action bar.
    fun setToolbarTitle(title: String) {
        supportActionBar?.title = title
        setTitle(title)
    }

    /** The host has no tab bar of its own; a full-screen screen hides the action bar instead. */
    fun hideBottomNavigation() {
        supportActionBar?.hide()
    }

    companion object {
        const val SCREEN = "screen"
        const val WALLET_TYPE = "wallet_type"
        const val PASSBOOK = "passbook"
        const val LOAD_MONEY = "load_money"
        const val PAYMENT_STATUS = "payment_status"
        private const val YES_WALLET = 2

        // The toll tag screens' extras, and the statuses of a tag's limit
        const val CREATE_LIMIT = "create_limit"
        const val LIMIT_DETAIL = "limit_detail"
        const val TALTAZO_DETAIL = "taltazo_detail"
        const val APPLY_TALTAZO = "apply_taltazo"
        const val TALTAZO_ID = "taltazo_id"
        const val LIMIT = "limit_obj"
        const val IS_BLOCKED = "IS_BLOCKED"
        const val ACTIVE_LIMIT = "ACTIVE"
        const val BREACHED_LIMIT = "BREACHED"
        val activeLimitStatus: String? = ACTIVE_LIMIT
        val breachedLimitStatus: String? = BREACHED_LIMIT
    }
}
