/*
 * Hosts a landing screen with two tabs. A ViewPager2 pages between an alerts list and a
 * subscriptions list, and the tab strip is built from whichever of those features are enabled. Tab
 * clicks arrive through onTabSelected, which records the position, notifies the parent landing
 * fragment and the host activity, and moves the pager. onRefresh (swipe-to-refresh) reloads only
 * the child matching currentTab, while refresh builds the pager once the fragment is started.
 * currentTab is the state shared between tab selection and refresh, and it goes back to 0 when the
 * view is destroyed.
 */
package alerts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import adapters.AlertsTabAdapter
import app.binding.AlertsSubscriptionsBinding
import com.yamme1.R
import extensions.setVisible
import extensions.toAnalyticsLabel
import landing.tabs.Refreshable
import toggles.FeatureToggleManager
import tabs.TabSelectionListener
import base.BaseLandingFragment
import hosts.AlertsHost

class AlertsAndSubscriptionsFragment : BaseLandingFragment(), TabSelectionListener, Refreshable, AlertsHost {

    companion object Factory {
        /**
         * Both the alerts fragment's own check and the "alerts" feature toggle must pass for this
         * to return true.
         */
        fun isAlertsEnabled(): Boolean = AlertsFragment.isEnabled() &&
                FeatureToggleManager.getInstance().isEnabled("alerts")

        fun create() = AlertsAndSubscriptionsFragment()
    }

    /**
     * Position of the selected tab: 0 routes a refresh to the alerts child, and any other value
     * routes it to the subscriptions child.
     */
    var currentTab = 0
        private set

    lateinit var binding: AlertsSubscriptionsBinding

    fun getSelectedTabPosition(): Int = currentTab

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AlertsSubscriptionsBinding.inflate(inflater, container, false)
        // Turns on the options-menu callbacks, so onPrepareOptionsMenu runs and hides the search
        // action on this screen.
        setHasOptionsMenu(true)
        return setupUI(inflater, container, R.layout.fragment_alerts_and_subs)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        resetTab()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.action_search)?.isVisible = false
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout {
        return binding.alertSubsSwipeContainer
    }

    /**
     * Children are found by their index in the child FragmentManager's list, so this expects the
     * alerts page to be the first child. A missing child or a child of another type yields null.
     */
    private fun getPassbookFragment(): AlertsFragment? {
        return if (childFragmentManager.fragments.isNotEmpty()) {
            val f = childFragmentManager.fragments[0]
            f as? AlertsFragment
        } else {
            null
        }
    }

    private fun getSubscriptionsFragment(): SubscriptionsFragment? {
        // Needs at least two children. With only one page present this returns null, and a refresh
        // for tab 1 does nothing.
        return if (childFragmentManager.fragments.size > 1) {
            val f = childFragmentManager.fragments[1]
            f as? SubscriptionsFragment
        } else {
            null
        }
    }

    private fun initViews() {
        // launchWhenStarted waits until the lifecycle reaches STARTED, and the null-adapter check
        // means repeated refresh calls build the pager only once.
        lifecycleScope.launchWhenStarted {
            if (binding.viewPager.adapter == null) {
                setupTabLayout()
            }
        }
    }

    private fun refreshCurrentTab() {
        if (currentTab == 0) {
            getPassbookFragment()?.refreshAlerts()
        } else {
            getSubscriptionsFragment()?.refreshSubscriptions()
        }
    }

    private fun resetTab() {
        currentTab = 0
    }

    private fun setupTabLayout() {
        val tabItems = ArrayList<String>()
        // Titles are added in a fixed order, alerts first and then subscriptions, so with both
        // features enabled position 0 is alerts and position 1 is subscriptions.
        if (AlertsFragment.isEnabled()) {
            tabItems.add(getString(R.string.passbook_alerts))
        }
        if (SubscriptionsFragment.isEnabled()) {
            tabItems.add(getString(R.string.subscriptions))
        }
        binding.viewPager.adapter =
            AlertsTabAdapter(
                tabItems,
                this
            )
        // With only one enabled page the tab strip is hidden, since there is nothing to switch
        // between.
        binding.alertsSubscriptionTab.setVisible(tabItems.size > 1)
        // Swiping is off, so pages change only through tab clicks handled in onTabSelected.
        binding.viewPager.isUserInputEnabled = false
        (binding.viewPager.adapter as? FragmentStateAdapter)?.getItemId(binding.viewPager.currentItem)
        binding.alertsSubscriptionTab.setTabClickListener(this)
        binding.alertsSubscriptionTab.selectTab()
    }

    override fun onRefresh() {
        refreshCurrentTab()
    }

    override fun refresh() {
        initViews()
    }

    override fun getBindingRootView(): View {
        return binding.root
    }

    override fun getAnalyticsEventName(): String {
        return "App_Home_${getString(R.string.passbook_alerts).toAnalyticsLabel()}Tab_click"
    }

    override fun getScreenName(): String {
        return "App_ALERTS_Mainpage"
    }

    override fun getScreenClass(): String {
        return "Home"
    }

    override fun showProgress() {
        binding.alertSubsSwipeContainer.isRefreshing = true
    }

    override fun hideProgress() = stopSwipeRefresh()

    override fun onTabSelected(position: Int) {
        // Stored first, so the next onRefresh targets the newly selected page.
        currentTab = position
        getParentLandingFragment()?.onTabChanged()
        getHostActivity()?.updateServiceTabVisibility()
        binding.viewPager.setCurrentItem(position, true)
    }
}
