package com.ixlevio.alertsAndSubscriptions.framgents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import alert.viewmodel.SubscriptionViewModel
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.ixlevio.R
import com.ixlevio.common.base.BaseNavigationFragment
import extensions.setVisible
import notifications.ReminderNotification
import notifications.ReminderNotificationsCallback
import util.ToastUtils

/**
 * Hosts the steps of creating a subscription (alert type, its fields, recipients) in their own
 * graph, nav_graph_create_subscription, and shows which step is on. The recipients step hands its
 * recipients here, and its save creates the subscription.
 */
class CreateSubscriptionFragment : BaseNavigationFragment(), ReminderNotificationsCallback {

    private var step = 1

    override fun getScreenTitle(): String = "Create subscription"

    fun getToolbarTitle(): String = getString(R.string.create_subscription)

    /** The step's fragment calls this before it navigates to the next one. */
    fun moveToNextStep() {
        step++
        showStep()
    }

    /** Shows or hides the step header (hidden while a step opens a search screen of its own). */
    fun setHeaderVisible(visible: Boolean) {
        view?.findViewById<View>(R.id.create_subscription_step)?.setVisible(visible)
    }

    fun showLoader(show: Boolean) {
        view?.findViewById<View>(R.id.create_subscription_loader)?.setVisible(show)
    }

    /** The view model the steps share, kept by the steps' own graph. */
    private fun subscriptionViewModel(): SubscriptionViewModel? {
        val host = childFragmentManager.findFragmentById(R.id.create_subscription_container) as? NavHostFragment
        return host?.navController?.getViewModelStoreOwner(R.id.nav_graph_create_subscription)
            ?.let { ViewModelProvider(it)[SubscriptionViewModel::class.java] }
    }

    override fun getNotifications(): ArrayList<ReminderNotification>? =
        subscriptionViewModel()?.getSubscriptionNotifications()?.let { ArrayList(it) }

    override fun getNoteText(): String? = null

    override fun getSaveButtonText(): String = getString(R.string.create_subscription)

    /** The app's own notification goes out anyway: e-mail and SMS recipients are optional. */
    override fun isSaveEnabled(): Boolean = true

    override fun isSelectable(): Boolean = false

    override fun setStepperEnabled(enable: Boolean) {}

    override fun onStepperClosed() {}

    override fun updateNotifications(notifications: ArrayList<ReminderNotification>) {
        subscriptionViewModel()?.setSubscriptionNotifications(notifications)
    }

    /** Creates the subscription; done, the screen closes, else the error shows. */
    override fun onSaveClicked(allNotifications: ArrayList<ReminderNotification>) {
        val viewModel = subscriptionViewModel() ?: return
        viewModel.setSubscriptionNotifications(allNotifications)
        showLoader(true)
        viewModel.saveSubscription().observe(viewLifecycleOwner) { resource ->
            showLoader(false)
            if (resource.data != null) {
                ToastUtils.showToast(resource.data?.message)
                requireActivity().finish()
            } else {
                ToastUtils.showToast(resource.error?.message)
            }
        }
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

    /**
     * Back goes to the previous step (from a step's search screen, to that step); from the first
     * one it leaves as any screen does.
     */
    override fun handleBack() {
        val host = childFragmentManager.findFragmentById(R.id.create_subscription_container) as? NavHostFragment
        val leaving = host?.navController?.currentDestination?.id
        if (host?.navController?.popBackStack() == true) {
            if (leaving == R.id.alertFilterSearchFragment) setHeaderVisible(true) else step--
            showStep()
        } else {
            super.handleBack()
        }
    }

    private companion object {
        const val STEPS = 3
    }
}
