/*
 * Hosts the landing screen: a ViewPager2 of tab fragments linked to a TabLayout, a toolbar
 * three-dots item that opens a custom power menu, and floating and bottom-bar buttons that the
 * base navigation activity and its fragments drive through the overridden hooks. onCreate inflates
 * the bindings and seeds the overflow items' flags from OverflowMenuConfig before the base class's
 * onCreate runs, then builds the pager. onCreateOptionsMenu later prunes the power menu by feature
 * checks. The pager adapter is the shared source for tab titles, tags, positions and fragments,
 * and each tab selection is passed to whenTabSelected with the tab's tag and a fragment taken from
 * the adapter. Expanding the search action view locks paging and hides the three-dots item until
 * it collapses.
 */
package com.ixlevio.landing.landingdashboard

import alerts.AlertsAndSubscriptionsFragment
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.binding.BottomBarBinding
import app.binding.LandingDashboardBinding
import app.landing.LandingNavigationActivity
import app.support.HelpdeskHostFragment
import app.cyvivo.CyviVoFragment
import app.geofence.GeofenceListFragment
import app.content.ThirdPartyLink
import cardfragment.CardListFragment
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.common.customviews.powermenu.CustomPowerMenu
import com.ixlevio.landing.common.model.RequestDemoCtaModel
import dashboard.fragment.DashboardFragment
import util.CurrencyFormatter
import util.FeatureFlags
import utils.KeyboardHelper
import device.dashboard.DeviceDashboardListFragment
import taltazo.emptystate.CardsFragment
import features.FeatureToggleAlt
import vahan.VahaanFeature
import landing.tabs.TabPagerAdapter
import maintenance.ui.MaintenanceFragment
import model.ThreeDotIconType
import analytics.Analytics
import analytics.AnalyticsTracker
import kotlinx.coroutines.launch
import navigation.ActivityNavigator
import renewal2.SubscriptionListFragment
import reports2.ReportsFragment
import extensions.applyTheme
import extensions.configureLayout
import extensions.configureScroll
import extensions.formatTitle
import extensions.ThreeDotIconUtils.setMenuIcon
import extensions.showIf
import documents.DocumentsTabFragment
import callback.MutableStateHolder
import powermenu.PowerMenuPlacement
import overflowmenu.OverflowMenuAdapter
import config.OverflowMenuConfig
import overflowmenu.OverflowMenuItemModel
import listeners.TabReselectListener

/**
 * Listens for its own search action-view expand and collapse and for tab selection. The fields are
 * nullable, so calls made before onCreate or after onDestroy fall through the safe calls and do
 * nothing.
 */
class LandingActivity : LandingNavigationActivity(), MenuItem.OnActionExpandListener, TabLayout.OnTabSelectedListener {
    private var searchExpanded = false
    /**
     * Created in setupViewPager, then cleared and nulled in onDestroy. Every lookup of titles,
     * tags, fragments and positions goes through it, so those helpers give null or their fallbacks
     * outside that window.
     */
    private var pagerAdapter: TabPagerAdapter? = null
    private var binding: LandingDashboardBinding? = null
    private var bottomBarBinding: BottomBarBinding? = null
    /**
     * Captured in onCreateOptionsMenu. Until then it is null, and icon updates and visibility
     * changes to it are skipped.
     */
    private var threeDotsItem: MenuItem? = null
    private var optionsMenu: Menu? = null
    /**
     * Always the inverse of the pager's isUserInputEnabled, because both are set together in
     * setUserInputDisabled. The pager touch listener returns this value.
     */
    private var userInputDisabled = false
    /**
     * Set only on reselect and in exitApp. onTabSelected leaves it unchanged, and getSelectedTab
     * returns it as stored.
     */
    private var selectedTab: TabLayout.Tab? = null
    /**
     * Picks the branch by comparing the clicked item's title with string resources, ignoring case.
     * An item added by handleLandingData whose name matches one of those titles therefore takes
     * the built-in branch instead of opening its url. The index parameter is not used for
     * matching.
     */
    private val overflowItemClickListener = MutableStateHolder<OverflowMenuItemModel> { i: Int, item: OverflowMenuItemModel ->
        powerMenu.dismiss()
        // currentTabName gives null for fragment types it does not list, such as
        // DeviceDashboardListFragment. Unlike trackCurrentTab, this call passes that null on to
        // the log.
        Analytics.logOverflowItemClicked(currentTabName(), item.title)
        if (getString(R.string.title_profile).equals(item.title, true)) {
            activityNavigator.openProfile(this)
            // Writes 0 under the same key that setupOverflowItems reads with getBoolean, and
            // clears the item's visible flag right away for the menu's current use. The other
            // built-in branches follow the same pattern with their own keys.
            OverflowMenuConfig.getInstance().putInt("HOME_OVERFLOW_PROFILE_NAME", 0)
            profileItem.visible = false
            AnalyticsTracker.logEvent(
                eventName = "App_SideDraw_ProfileTab_click",
                provider = AnalyticsTracker.AnalyticsProvider.FIREBASE,
            )
        } else if (getString(R.string.geofence_title).equals(item.title, true)) {
            activityNavigator.openGeofences(this)
            OverflowMenuConfig.getInstance().putInt("HOME_OVERFLOW_GEOFENCE_NAME", 0)
            geofenceItem.visible = false
            AnalyticsTracker.logEvent(
                eventName = "App_SideDraw_GeofenceTab_click",
                provider = AnalyticsTracker.AnalyticsProvider.FIREBASE,
            )
        } else if (getString(R.string.manage_driver).equals(item.title, true)) {
            activityNavigator.openManageDriver(this)
            OverflowMenuConfig.getInstance().putInt("HOME_OVERFLOW_MANAGE_DRIVER_NAME", 0)
            driverItem.visible = false
            AnalyticsTracker.logEvent(
                eventName = "App_SideDraw_DriverTab_click",
                provider = AnalyticsTracker.AnalyticsProvider.FIREBASE,
            )
        } else if (getString(R.string.helpdesk_title).equals(item.title, true)) {
            ActivityNavigator.openHelpdesk(
                null,
                this,
                "source_landing_activity",
                null
            )
            OverflowMenuConfig.getInstance().putInt("HOME_OVERFLOW_HELPDESK_NAME", 0)
            helpdeskItem.visible = false
            AnalyticsTracker.logEvent(
                eventName = "App_SideDraw_HelpDesk_click",
                provider = AnalyticsTracker.AnalyticsProvider.FIREBASE,
            )
        } else if (getString(R.string.notification).equals(item.title, true)) {
            AnalyticsTracker.trackEvent("app_notifcenter_open", null, AnalyticsTracker.AnalyticsProvider.FIREBASE)
            ActivityNavigator.openNotificationCenter(this)
            OverflowMenuConfig.getInstance().putInt("HOME_OVERFLOW_NOTIFICATION_NAME", 0)
            notificationItem.visible = false
        } else if (getString(R.string.subscriptions).equals(item.title, true)) {
            // Unlike the other built-in branches, this one logs no analytics event.
            activityNavigator.openSubscriptions(this)
            OverflowMenuConfig.getInstance().putInt("HOME_OVERFLOW_SUBSCRIPTION_NAME", 0)
            subscriptionsItem.visible = false
        } else {
            // Reached for items appended by handleLandingData, which carry a url. The six built-in
            // items are built without passing one.
            activityNavigator.openUrl(this, item.url, false)
        }
    }

    /**
     * Built on first access, which happens in setupOverflowItems during onCreate, so the six item
     * lazies and the screen width are resolved then. All six built-in items start in the menu, and
     * updateOverflowItems removes the ones whose features are off. The width is half the screen
     * width, for example 540 for a screen 1080 wide.
     */
    private val powerMenu by lazy {
        CustomPowerMenu.Builder(this, OverflowMenuAdapter())
            .addItem(notificationItem)
            .addItem(geofenceItem)
            .addItem(driverItem)
            .addItem(subscriptionsItem)
            .addItem(helpdeskItem)
            .addItem(profileItem)
            .setWidth(CurrencyFormatter.getScreenWidth(this).toInt() / 2)
            .setDividerVisible(false)
            .setPlacement(
                PowerMenuPlacement.SHOWUP_TOP_RIGHT
            )
            .setXOffset(10F)
            .setYOffset(10F)
            .build()
    }

    /**
     * The six built-in items use the same drawable and differ only in title. The click listener
     * routes by that title, so changing one of these string resources changes both the label and
     * the routing.
     */
    private val profileItem by lazy {
        OverflowMenuItemModel(
            ContextCompat.getDrawable(this, R.drawable.circle_red_white_border),
            getString(R.string.title_profile)
        )
    }

    private val subscriptionsItem by lazy {
        OverflowMenuItemModel(
            ContextCompat.getDrawable(this, R.drawable.circle_red_white_border),
            getString(R.string.subscriptions)
        )
    }

    private val geofenceItem by lazy {
        OverflowMenuItemModel(
            ContextCompat.getDrawable(this, R.drawable.circle_red_white_border),
            getString(R.string.geofence_title)
        )
    }

    private val driverItem by lazy {
        OverflowMenuItemModel(
            ContextCompat.getDrawable(this, R.drawable.circle_red_white_border),
            getString(R.string.manage_driver)
        )
    }

    private val helpdeskItem by lazy {
        OverflowMenuItemModel(
            ContextCompat.getDrawable(this, R.drawable.circle_red_white_border),
            getString(R.string.helpdesk_title)
        )
    }

    private val notificationItem by lazy {
        OverflowMenuItemModel(
            ContextCompat.getDrawable(this, R.drawable.circle_red_white_border),
            getString(R.string.notification)
        )
    }

    /**
     * Logs the menu-open event only when the current fragment maps to a tab name. An unlisted
     * fragment logs nothing.
     */
    private fun trackCurrentTab() {
        val tabName = currentTabName()
        if (tabName != null) {
            Analytics.logOverflowMenuOpened(tabName)
        }
    }

    /**
     * Checks the base class's currentFragment, not the pager position. These strings are analytics
     * labels and are separate from the tab tags that tabTag assigns.
     */
    private fun currentTabName(): String? {
        return when (currentFragment) {
            is DashboardFragment -> "Dashboard"
            is CardsFragment -> "Cards"
            is CyviVoFragment -> "Vehicles"
            is ReportsFragment -> "Reports"
            is VahaanFeature -> "Vahan"
            is DocumentsTabFragment -> "Documents"
            is MaintenanceFragment -> "Maintenance Fragment"
            is AlertsAndSubscriptionsFragment -> "Alerts and subscription"
            else -> null
        }
    }

    /**
     * When there is no adapter, or the fragment type is not listed, this falls back to "home_tab",
     * so several positions can share that tag. The Cards tag also depends on whether taltazo is
     * enabled at call time.
     */
    private fun tabTag(position: Int): String = when (pagerAdapter?.getFragments()?.get(position)) {
        is DashboardFragment -> "home_tab"
        is CardsFragment -> if (CardListFragment.canShowTaltazo()) "taltazo_tab" else "home_tab"
        is CyviVoFragment -> "tracking_Tab"
        is ReportsFragment -> "reports_tab"
        is VahaanFeature -> "vahan_info_tab"
        is DocumentsTabFragment -> "documents_tab"
        is MaintenanceFragment -> "maintenance_tab"
        is AlertsAndSubscriptionsFragment -> "alerts_tab"
        is DeviceDashboardListFragment -> "device_tab"
        else -> "home_tab"
    }

    /**
     * The Cards tab takes its label from the adapter's title list at the same position. The other
     * tabs use fixed string resources, several passed through formatTitle, and an unlisted
     * fragment gets an empty label. onWalletInitialised later rewrites the Cards label through the
     * same item_title view.
     */
    private fun createTabView(position: Int): View =  layoutInflater.inflate(R.layout.tab_custom_layout, null).apply {
        findViewById<TextView>(R.id.item_title).text = when (pagerAdapter?.getFragments()?.get(position)) {
            is DashboardFragment -> getString(R.string.landing_dash_title)
            is CardsFragment -> pagerAdapter?.getTitles()?.get(position)
            is CyviVoFragment ->  getString(R.string.landing_tracking_tab_title).formatTitle()
            is ReportsFragment -> getString(R.string.reports_title).formatTitle()
            is VahaanFeature -> getString(R.string.landing_vahan_info_title)
            is DocumentsTabFragment -> getString(R.string.documents_title).formatTitle()
            is MaintenanceFragment -> getString(R.string.landing_maintenance_title)
            is AlertsAndSubscriptionsFragment -> getString(R.string.passbook_alerts).formatTitle()
            is DeviceDashboardListFragment -> getString(R.string.device_title).formatTitle()
            is SubscriptionListFragment -> getString(R.string.subscriptions).formatTitle()
            else -> ""
        }
    }

    /**
     * Refreshes each built-in item's visible flag from its config key and registers the click
     * listener again. It runs in onCreate and again on every search collapse, so flags cleared by
     * clicks are re-read from the stored values.
     */
    private fun setupOverflowItems() {
        profileItem.visible =
            OverflowMenuConfig.getInstance().getBoolean("HOME_OVERFLOW_PROFILE_NAME")
        geofenceItem.visible =
            OverflowMenuConfig.getInstance().getBoolean("HOME_OVERFLOW_GEOFENCE_NAME")
        driverItem.visible =
            OverflowMenuConfig.getInstance().getBoolean("HOME_OVERFLOW_MANAGE_DRIVER_NAME")
        helpdeskItem.visible =
            OverflowMenuConfig.getInstance().getBoolean("HOME_OVERFLOW_HELPDESK_NAME")
        notificationItem.visible =
            OverflowMenuConfig.getInstance().getBoolean("HOME_OVERFLOW_NOTIFICATION_NAME")
        subscriptionsItem.visible =
            OverflowMenuConfig.getInstance().getBoolean("HOME_OVERFLOW_SUBSCRIPTION_NAME")
        powerMenu.setOnItemClickListener(overflowItemClickListener)
    }

    /**
     * Returning true consumes the event, so the pager ignores touches while input is disabled.
     */
    private fun handleLandingTouch(event: MotionEvent): Boolean {
        // Ignores the event's contents. Only the flag decides the result.
        return userInputDisabled
    }

    /**
     * Only removes items and never adds them, so a feature that is turned back on returns only
     * when handleLandingData rebuilds the list. Helpdesk and subscriptions are removed without the
     * contains check used for the other three. It runs from onCreateOptionsMenu and
     * handleLandingData.
     */
    private fun updateOverflowItems() {
        if (!HelpdeskHostFragment.isSupportTicketsEnabled()) {
            powerMenu.removeItem(helpdeskItem)
        }
        val canReadGeofences = GeofenceListFragment.canReadGeofences()
        if (!canReadGeofences) {
            if (powerMenu.items?.contains(geofenceItem) == true) {
                powerMenu.removeItem(geofenceItem)
            }
        }

        if (!FeatureToggleAlt.isDriverManagementEnabled()) {
            if (powerMenu.items?.contains(driverItem) == true) {
                powerMenu.removeItem(driverItem)
            }
        }
        if (!FeatureFlags.isNotificationCenterEnabled()) {
            if (powerMenu.items?.contains(notificationItem) == true) {
                powerMenu.removeItem(notificationItem)
            }
        }

        if (!SubscriptionListFragment.isOrdersEnabled) {
            powerMenu.removeItem(subscriptionsItem)
        }
    }

    /**
     * Passes the stored HOME_OVERFLOW_NAME flag to setMenuIcon. It does nothing until
     * onCreateOptionsMenu has captured the item, and it runs on each onPrepareOptionsMenu.
     */
    private fun updateThreeDotsIcon() {
        threeDotsItem?.let {
            setMenuIcon(
                it,
                type = ThreeDotIconType.THREE_DOT,
                context = this,
                OverflowMenuConfig.getInstance()
                    .getBoolean("HOME_OVERFLOW_NAME")
            )
        }
    }

    /**
     * The adapter is populated before it is set on the pager. The mediator is attached before the
     * loop because attach creates the tabs whose custom views the loop then replaces. Each tab's
     * text, tag and view come from the adapter at the same index, so titles and fragments must
     * stay index-aligned.
     */
    private fun setupViewPager() {
        pagerAdapter = TabPagerAdapter(this)
        pagerAdapter?.populateTabs()
        binding?.pagerLayout?.viewPager?.let { vp ->
            vp.configureScroll()
            vp.configureLayout()
            vp.adapter = pagerAdapter
            vp.setOnTouchListener { _, event -> handleLandingTouch(event) }
            // ViewPager2 keeps this many pages alive on each side of the current one, so on page 0
            // pages 1 through 4 stay created.
            vp.offscreenPageLimit = 4
            binding?.tabsLayout?.tabLayout?.let { tabLayout ->
                tabLayout.addOnTabSelectedListener(this)
                TabLayoutMediator(tabLayout, vp) { tab, position ->
                    tab.text = pagerAdapter?.getTitles()?.get(position)
                    tab.tag = tabTag(position)
                }.attach()
                for (index in 0 until tabLayout.tabCount) {
                    tabLayout.getTabAt(index)?.customView = createTabView(index)
                }
            }
        }
    }

    /**
     * Keeps two switches in step: the flag the touch listener returns, and ViewPager2's own swipe
     * switch.
     */
    fun setUserInputDisabled(disabled: Boolean) {
        userInputDisabled = disabled
        binding?.pagerLayout?.viewPager?.isUserInputEnabled = !disabled
    }

    /**
     * Takes the fragment from the adapter's createFragment at the tab's position. It notifies that
     * fragment only if it implements TabReselectListener; otherwise it only records the tab.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
        selectedTab = tab
        tab?.let {
            val fragment = pagerAdapter?.createFragment(it.position)
            val tabReselectListener = fragment as? TabReselectListener
            tabReselectListener?.let { l ->
                l.onTabReselected()
            }
        }
    }

    /**
     * Leaves the decision to the base class's updateBuyTaltazoFabStatus and only supplies the
     * lambda that shows or hides the taltazo button.
     */
    override fun setFabEnabled(showHide: Boolean) {
        updateBuyTaltazoFabStatus(showHide) { visible -> binding?.taltazoButton?.showIf(visible) }
    }

    /**
     * With LENGTH_INDEFINITE the snackbar stays until it is dismissed or replaced. It is launched
     * in lifecycleScope and skipped if the binding is gone.
     */
    override fun showUpdateSnackbar(snackBarTitle: String, actionTextRes: Int, actionCallback: () -> Unit) {
        lifecycleScope.launch {
            binding?.root?.let { root ->
                Snackbar.make(root, snackBarTitle, Snackbar.LENGTH_INDEFINITE)
                    .setAction(actionTextRes) { actionCallback() }
                    .show()
            }
        }
    }

    /**
     * Does nothing when the adapter has no taltazo position or the tab has no custom view.
     */
    override fun onWalletInitialised() {
        // Rewrites only the label of the existing custom view, using getCardsTabName, so the tab
        // keeps its tag and position.
        pagerAdapter?.getTaltazoPosition()?.let { taltazoTabPosition ->
            val taltazoTab = binding?.tabsLayout?.tabLayout?.getTabAt(taltazoTabPosition)
            taltazoTab?.customView?.findViewById<TextView>(R.id.item_title)?.text = getCardsTabName()
        }
    }

    /**
     * launchWhenStarted holds the write until the activity is at least started. An empty count is
     * stored as null rather than as an empty badge.
     */
    override fun setBadgeText(countString: String) {
        lifecycleScope.launchWhenStarted {
            notificationItem.badge = countString.takeIf { it.isNotEmpty() }
        }
    }

    /**
     * Instead of finishing the activity, this selects the first tab and records it as selectedTab.
     * It does nothing if the tab layout has no tabs.
     */
    override fun exitApp() {
        binding?.tabsLayout?.tabLayout?.getTabAt(0)?.let {
            it.select()
            selectedTab = it
        }
    }

    override fun setFabIcon(icon: Int) {
        binding?.iconLabel?.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
    }

    override fun setFabVisible(visisble: Boolean) {
        binding?.fabCard?.let {
            it.showIf(visisble)
        }
    }

    override fun showRequestDemo(cta: RequestDemoCtaModel) {
        binding?.requestDemoButton?.setDeeplinkCta(cta)
    }

    override fun hideRequestDemo(cta: RequestDemoCtaModel) {
        binding?.secondaryCtaButton?.setDeeplinkCta(cta)
    }

    /**
     * Looks up the tag in the adapter's index map. An unknown tag or a missing adapter scrolls
     * smoothly to position 0.
     */
    override fun selectTab(tabTag: String) {
        binding?.pagerLayout?.viewPager?.let { vp ->
            val position = pagerAdapter?.getTabIndices()?.get(tabTag) ?: 0
            vp.setCurrentItem(position, true)
        }
    }

    override fun setFirstTabAction(ixdeTixClicklistener: View.OnClickListener) {
        binding?.ixdeTixFab?.setOnClickListener(ixdeTixClicklistener)
    }

    override fun setAlertsTabAction(createSubscriptionClickListener: View.OnClickListener) {
        binding?.createSubscriptionFab?.setOnClickListener(createSubscriptionClickListener)
    }

    override fun getSelectedTab(): TabLayout.Tab? = selectedTab

    override fun setTaltazoAction(taltazoButtonClicklistener: View.OnClickListener) {
        binding?.taltazoButton?.setOnClickListener(taltazoButtonClicklistener)
    }

    override fun setFabLabel(taltazoRequestButtonText: String) {
        binding?.taltazoRequestLabel?.text = taltazoRequestButtonText
    }

    /**
     * Does nothing when onCreate did not create bottomBarBinding. Text, listener and caps are set
     * together on the same button.
     */
    override fun showAddServiceButton(addServiceString: String, serviceRecordButtonClickListener: View.OnClickListener) {
        bottomBarBinding?.addServiceButton?.let { btn ->
            btn.setText(addServiceString)
            btn.setOnClickListener(serviceRecordButtonClickListener)
            btn.isAllCaps = false
        }
    }

    override fun showServiceScheduleButton(serviceScheduleString: String, serviceScheduleButtonClickListener: View.OnClickListener) {
        bottomBarBinding?.serviceScheduleButton?.let { btn ->
            btn.text = serviceScheduleString
            btn.isAllCaps = false
            btn.setOnClickListener(serviceScheduleButtonClickListener)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) { }
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Picking the last tab hides the keyboard
        if(tab?.position == pagerAdapter?.let { it.itemCount-1}) KeyboardHelper.hideKeyboard(binding?.root, this)
        // The tag is the value tabTag assigned, or null if the tab's tag is missing or not a
        // String. The fragment comes from the adapter at the tab's position.
        whenTabSelected(tab, tab?.tag as? String, tab?.let { pagerAdapter?.createFragment(it.position) })
    }
    override fun isHomeBackFlow(): Boolean {
        // True only when the pager is on position 0. It is false when the binding or the pager is
        // missing.
        return binding?.pagerLayout?.viewPager?.let { it.currentItem == 0 } ?: false
    }

    override fun setBuyButtonVisible(visible: Boolean) {
        updateMapFabStatus(visible){v -> binding?.requestDemoButton?.let { it.showIf(v) } }
    }

    override fun setDetailFabVisible(visible: Boolean) {
        binding?.createSubscriptionFab?.let { it.showIf(visible) }
    }

    /**
     * The theme is applied before inflation so the views pick it up. super.onCreate runs before
     * the pager is set up, so whatever the base class does there finds the binding and overflow
     * items in place, and the first tab's selection finds the fragment manager attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Applying the theme first is what lets the inflated views pick it up.
        applyTheme(R.style.LocoColorHighlightTheme)
        binding = LandingDashboardBinding.inflate(layoutInflater)
        // Binds the included bottom bar's root to its own binding class. If the include is absent,
        // bottomBarBinding stays null and every bottom-bar method does nothing.
        bottomBarBinding = binding?.bottomBar?.root?.let {
            if (binding?.bottomBar != null && it != null) BottomBarBinding.bind(it) else null
        }
        setContentView(binding?.root)
        // First access to powerMenu, so the menu and all six items are built here, before the base
        // class's onCreate.
        setupOverflowItems()
        setupToolbar("", false)
        supportActionBar?.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_toolbar_icon_and_text))
        super.onCreate(savedInstanceState)
        setupViewPager()
        // Runs last, after the pager and its tabs exist.
        openPendingDeeplink()
    }

    /**
     * Stores the three-dots item for later icon updates and prunes the power menu by feature
     * checks each time the options menu is created.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.landing_menu, menu)
        threeDotsItem = menu?.findItem(R.id.action_three_dots)
        optionsMenu = menu
        updateOverflowItems()
        return true
    }

    /**
     * The adapter is cleared after super.onDestroy and its reference dropped, so later callbacks
     * find no adapter.
     */
    override fun onDestroy() {
        super.onDestroy()
        pagerAdapter?.clear()
        pagerAdapter = null
    }

    /**
     * Reverses expand: it tells the current BaseFragment2, unlocks paging, re-reads the overflow
     * flags and shows the three-dots item again.
     */
    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        (currentFragment as? BaseFragment2)?.onMenuItemActionCollapse()
        searchExpanded = false
        setUserInputDisabled(false)
        setupOverflowItems()
        threeDotsItem?.setVisible(true)
        return true
    }

    /**
     * Returning true lets the action view expand. While search is open, paging is locked and the
     * three-dots item is hidden.
     */
    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        (currentFragment as? BaseFragment2)?.onMenuItemActionExpand()
        setUserInputDisabled(true)
        threeDotsItem?.isVisible = false
        searchExpanded = true
        return true
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        AnalyticsTracker.logEvent("App_SideDraw_ThreeDot_click", provider = AnalyticsTracker.AnalyticsProvider.FIREBASE)
        return super.onMenuOpened(featureId, menu)
    }

    /**
     * The power menu is anchored to the three-dots item's own view, found by id. After it is
     * shown, a set HOME_OVERFLOW_NAME flag is written back as 0 and the icon is redrawn with
     * false. The return value always comes from super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_three_dots) {
            trackCurrentTab()
            AnalyticsTracker.logEvent("App_SideDraw_ThreeDot_click", provider = AnalyticsTracker.AnalyticsProvider.FIREBASE)
            powerMenu.showAsDropDown(findViewById(R.id.action_three_dots))
            if (OverflowMenuConfig.getInstance().getBoolean("HOME_OVERFLOW_NAME")) {
                OverflowMenuConfig.getInstance().putInt("HOME_OVERFLOW_NAME", 0)
                threeDotsItem?.let { setMenuIcon(it, type = ThreeDotIconType.THREE_DOT, context = this, false) }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Ignores super's result and returns true, so the menu is shown after the three-dots icon is
     * refreshed.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        super.onPrepareOptionsMenu(menu)
        updateThreeDotsIcon()
        return true
    }

    /**
     * Acts only on a successful response with at least one entry. It rebuilds the menu from the
     * six built-in items in their fixed order and appends one item per named entry, skipping
     * entries whose name is null. It then runs updateOverflowItems again so disabled features are
     * removed once more. For example, two entries with one unnamed give seven items before
     * pruning.
     */
    override fun handleLandingData(thirdPartyLink: ThirdPartyLink) {
        if (thirdPartyLink.success == true) {
            val additionalItems = thirdPartyLink.dataList
            if (additionalItems != null && additionalItems.isNotEmpty()) {
                powerMenu.clearItems()
                powerMenu.setItems(
                    listOf(
                        notificationItem,
                        geofenceItem,
                        driverItem,
                        subscriptionsItem,
                        helpdeskItem,
                        profileItem
                    )
                )
                additionalItems.forEach {data ->
                    data.name?.let { name->
                        val additionalMenuItem = OverflowMenuItemModel(ContextCompat.getDrawable(this, R.drawable.circle_red_white_border), name, url = data.url ).apply{
                            // Appended items start with the visible flag off. setupOverflowItems
                            // resets only the six built-in items, so it never changes this.
                            visible = false
                        }
                        powerMenu.addItem(additionalMenuItem)
                    }
                }
                updateOverflowItems()
            }
        }
    }

    override fun setMapFabEnabled(mapFabEnabled: Boolean) {
        binding?.mapCard?.let { it.showIf(mapFabEnabled) }
    }

    override fun setMapButtonActive(isEnabled: Boolean) {
        if (isEnabled) binding?.ixdeTixFab?.extend()
        else binding?.ixdeTixFab?.shrink()
    }

    override fun setTrackingFabState(visible: Boolean) {
        binding?.secondaryCtaButton?.let { it.showIf(visible) }
    }

    override fun setServiceFabEnabled(isEnabled: Boolean) {
        bottomBarBinding?.addServiceButton?.let { it.showIf(isEnabled) }
    }

    /**
     * Falls back to position 0 when the adapter has no taltazo position.
     */
    override fun openTaltazoCards() {
        // Needs the adapter; without one, the pager does not scroll.
        pagerAdapter?.let { adapter ->
            binding?.pagerLayout?.viewPager?.setCurrentItem(adapter.getTaltazoPosition() ?: 0, true)
        }
    }
}
