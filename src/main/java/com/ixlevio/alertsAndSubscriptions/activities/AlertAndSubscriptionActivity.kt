/*
 * Shows either the alert-details screen or the create-subscription screen inside one navigation
 * host. onCreate first copies the query values of an alert deep link into the intent's extras,
 * then builds the graph. The graph receives those same extras as its start arguments, so the
 * deep-link step must come first. The back press goes to the fragment currently on top of the
 * host.
 */
package com.ixlevio.alertsAndSubscriptions.activities

import alert.viewmodel.AlertFiltersViewModel
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.binding.ActivityAlertAndSubscriptionBinding
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.common.base.BaseNavigationFragment
import util.DateFormatter
import extensions.getEndOfTheDay
import extensions.toEpochMillis

class AlertAndSubscriptionActivity : BaseActivity() {
    private val viewModel: AlertFiltersViewModel by viewModels()
    lateinit var binding: ActivityAlertAndSubscriptionBinding
    /**
     * The lookup is lazy, so it waits until setupNavGraph runs, after setContentView has created
     * the host fragment.
     */
    private val navController by lazy {
        val host =
            supportFragmentManager.findFragmentById(R.id.nav_host_alert_details_fragment) as NavHostFragment
        host.navController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAlertAndSubscriptionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This must run before setupNavGraph, or the extras written here would not reach the
        // graph's start arguments.
        handleDeepLink()
        setupToolbar(
            title = getString(R.string.passbook_alerts),
            showBack = true
        )
        setupNavGraph()
    }

    private fun handleDeepLink() {
        // The host check uses contains, so any host with that string inside it is accepted.
        if (intent.data != null && intent.data?.host?.contains(getString(R.string.ixlevio_deeplink_host)) == true)
            parseAlertDeepLink(intent.data)
    }

    private fun parseAlertDeepLink(data: Uri?) {
        data?.apply {
            // Only paths that contain the alert-detail segment add extras; any other link leaves
            // the intent as it is.
            if (path?.contains(getString(R.string.deeplink_alert_detail)) == true) {
                // A missing, empty or non-numeric timestamp or alert_id gives null.
                val timestamp = getQueryParameter("timestamp")?.toLongOrNull()
                intent.putExtra("key_alert_id", getQueryParameter("alert_id")?.toLongOrNull())
                intent.putExtra("key_event_id", getQueryParameter("event_id"))
                intent.putExtra("key_alert_title", getQueryParameter("alert_name"))
                intent.putExtra("key_selected_start_time", timestamp)
                // The end time is the end of the timestamp's day in epoch millis, or 0L when there
                // is no usable timestamp.
                intent.putExtra(
                    "key_selected_end_time",
                    timestamp?.let { DateFormatter.toDateTime(it.getEndOfTheDay()).toEpochMillis() } ?: 0L
                )
            }
        }
    }

    private fun setupNavGraph() {
        val graph = navController.navInflater.inflate(R.navigation.nav_graph_alert_details)
        // Deep links never set entry_source, so they open alert details, as does any missing or
        // unknown value.
        val target = when (intent.extras?.getString("entry_source")) {
            "alert_details" -> R.id.alertDetailsFragment
            "create_subscription" -> R.id.createSubscriptionFragment
            else -> R.id.alertDetailsFragment
        }
        graph.setStartDestination(target)
        navController.setGraph(graph, intent.extras)
    }

    override fun onBackPressed() {
        val navHostFragment: NavHostFragment? = supportFragmentManager
            .findFragmentById(R.id.nav_host_alert_details_fragment) as? NavHostFragment
        val fragmentList: List<Fragment>? = navHostFragment?.childFragmentManager?.fragments
        // When the host has child fragments, the activity's default back handling is skipped; if
        // the last fragment is not a BaseNavigationFragment, the press does nothing.
        if (!fragmentList.isNullOrEmpty()) {
            val currentFragment = fragmentList.last()
            val b = currentFragment as? BaseNavigationFragment
            b?.handleBack()
        } else {
            super.onBackPressed()
        }

    }

    companion object {
    }
}
