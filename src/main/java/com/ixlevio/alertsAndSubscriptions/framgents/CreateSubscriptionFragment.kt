package com.ixlevio.alertsAndSubscriptions.framgents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.ixlevio.R
import com.ixlevio.common.base.BaseNavigationFragment

/**
 * Hosts the steps of creating a subscription (alert type, its fields, recipients) in their own
 * graph, nav_graph_create_subscription, and shows which step is on.
 */
class CreateSubscriptionFragment : BaseNavigationFragment() {

    private var step = 1

    override fun getScreenTitle(): String = "Create subscription"

    fun getToolbarTitle(): String = getString(R.string.create_subscription)

    /** The step's fragment calls this before it navigates to the next one. */
    fun moveToNextStep() {
        step++
        showStep()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_create_subscription, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(R.id.create_subscription_container) == null) {
            // Empty start arguments, which the steps hand on when they navigate.
            val host = NavHostFragment.create(R.navigation.nav_graph_create_subscription, Bundle())
            childFragmentManager.beginTransaction()
                .replace(R.id.create_subscription_container, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
        }
        showStep()
    }

    private fun showStep() {
        view?.findViewById<TextView>(R.id.create_subscription_step)?.text =
            getString(R.string.create_subscription_step, step, STEPS)
    }

    /** Back goes to the previous step; from the first one it leaves as any screen does. */
    override fun handleBack() {
        val host = childFragmentManager.findFragmentById(R.id.create_subscription_container) as? NavHostFragment
        if (host?.navController?.popBackStack() == true) {
            step--
            showStep()
        } else {
            super.handleBack()
        }
    }

    private companion object {
        const val STEPS = 3
    }
}
