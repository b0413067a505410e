package com.ixlevio.renewSubscription.activity

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.ixlevio.common.base.ToolbarActivity
import com.yamme1.R

/**
 * The screens of subscription renewal and orders (nav_graph_renew_subscription), sharing one
 * RenewSubscriptionNavGraphViewModel. The entry_source extra picks the first screen:
 * "order_list" the orders, "order_detail" one order (order_id), else the subscriptions to renew.
 */
class RenewSubscriptionNavigationActivity : ToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_renew_subscription)
        setupToolbar("", true)
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        if (savedInstanceState == null) {
            val graph = host.navController.navInflater.inflate(R.navigation.nav_graph_renew_subscription)
            graph.startDestination = when (intent.getStringExtra(ENTRY_SOURCE)) {
                ORDER_LIST -> R.id.orderListFragment
                ORDER_DETAIL -> R.id.orderDetailFragment
                else -> R.id.renewSubscriptionsFragment
            }
            host.navController.setGraph(graph, intent.extras)
        }
    }

    companion object {
        const val ENTRY_SOURCE = "entry_source"
        const val ORDER_LIST = "order_list"
        const val ORDER_DETAIL = "order_detail"
    }
}
