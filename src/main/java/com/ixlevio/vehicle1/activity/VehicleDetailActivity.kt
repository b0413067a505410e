/*
 * Runs a vehicle's detail screen: a bottom navigation bar whose tabs switch pages of a
 * non-swipeable pager, a toolbar whose vehicle number opens a search spinner for picking another
 * vehicle, and an overflow power menu. onCreate binds views and sets up the pager and search. It
 * then reads the launching intent or deep link to choose a vehicle id and starting tab, and
 * setupView registers the tab fragments with the view model, removes tabs the user may not see and
 * wires the listeners. The view model owns the current fragment name, the fragment registry and
 * the vehicle id, while the activity keeps its own vehicleId copy. EventBus messages, subscribed
 * only between onStart and onStop, show or hide the bars and deliver vehicle data, icon details
 * and deep links.
 */
package com.ixlevio.vehicle1.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsConstants
import analytics.AnalyticsTracker
import analytics.Analytics
import analytics.AnalyticsParams
import callbacks.ReportIssueListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixlevio.R
import com.ixlevio.common.base.AttachmentPickerActivity
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.base.FeatureToggleFlags
import com.ixlevio.common.customviews.powermenu.CustomPowerMenu
import com.ixlevio.common.eventbus.RateUsEvent
import com.ixlevio.common.eventbus.VehicleChangedEvent
import com.ixlevio.common.manager.AppRatingManager
import com.ixlevio.common.newWidgets.LocoTextView
import com.ixlevio.common.widget.LocoAutoCompleteTextView
import com.ixlevio.common.widget.LocoBottomNavigationView
import com.ixlevio.common.widget.NonSwipableViewPager
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import com.ixlevio.vehicle1.model.VehicleDetails
import app.binding.VehicleActivityBinding
import deeplink.DeeplinkHandler
import deeplink.DeepLinkEvent
import app.di.AppComponentHolder
import dialogs.AutoDismissToastDialog
import extensions.hide
import extensions.registerEventBus
import extensions.ThreeDotIconUtils
import extensions.show
import extensions.unregisterEventBus
import kotlinx.coroutines.launch
import model.ThreeDotIconType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import overflowmenu.OverflowMenuAdapter
import config.OverflowMenuConfig
import overflowmenu.OverflowMenuItemModel
import permissions.PermissionsManager
import permissions.PermissionType
import callback.MutableStateHolder
import powermenu.PowerMenuPlacement
import toggles.FeatureToggleManager
import reports3.ReportNavigator
import reports2.ReportsFragment.Companion as ReportsAccessManager
import search.VehicleSearchAdapter
import util.CurrencyFormatter
import util.FeatureFlags
import featuretoggle.FeatureToggleFlags as FeatureGates
import utils.KeyboardHelper
import events.VehicleDataEvent
import events.TrackingEvent
import app.vehicle.details.VehicleDetailsViewModel

class VehicleDetailActivity :
    AttachmentPickerActivity(),
    MenuItem.OnActionExpandListener,
    ReportIssueListener {
    /**
     * Holds the vehicle number. It is set from the view model, from a search pick, or from a
     * non-empty display name returned with request code 2525.
     */
    lateinit var toolbarTitle: LocoTextView
    private lateinit var spinnerLayout: LinearLayout
    private lateinit var vehicleSearch: LocoAutoCompleteTextView
    /**
     * Never assigned in this class. Like any lateinit, reading it before something sets it throws
     * UninitializedPropertyAccessException. It is read only for the Reports shortcut in
     * selectVehicle and for the "open_shortcut_for_frag" event.
     */
    lateinit var reportsNavigator: ReportNavigator
    private val viewModel: VehicleDetailsViewModel by viewModels()
    /**
     * Stays 0 until an intent, deep link, saved state or search pick sets it. Every path except
     * onRestoreInstanceState also passes the new value to viewModel.setVehicleId.
     */
    private var vehicleId = 0L
    /**
     * Filled by the "vehicle_icon_received_success" TrackingEvent and handed to
     * openVehicleDetails. Icon kind and display number are edited in place when request 2525
     * returns.
     */
    private var vehicleDetails: VehicleDetails? = null

    /**
     * True when the intent carries DECODED_LINK. While true, a Documents selection leaves
     * viewModel.source untouched. navigationListener resets it after the first selection of any
     * tab.
     */
    @SuppressLint("UseSparseArrays")
    private var fromInApp = false
    /**
     * Found in onCreateOptionsMenu, and shown only while the power menu has at least one item.
     */
    private var overflowItem: MenuItem? = null
    private var sensorInfoItem: MenuItem? = null
    /**
     * The tab items are looked up again in setupMenuIcons and updateMenuIcons. Each stays null
     * before the lookup or when its tab has been removed from the menu.
     */
    private var reportsItem: MenuItem? = null
    private var locationItem: MenuItem? = null
    private var documentsItem: MenuItem? = null
    private var historyItem: MenuItem? = null
    private var dvrItem: MenuItem? = null

    /**
     * The first tab selection only sets this flag. Every later selection stops and restarts the
     * view model's screen timer, so timing starts over at each tab switch.
     */
    private var navigationSeen: Boolean = false
    private lateinit var activityBinding: VehicleActivityBinding
    private lateinit var bottomNavigationView: LocoBottomNavigationView
    private lateinit var viewPager: NonSwipableViewPager
    private lateinit var spinnerToolbar: ConstraintLayout
    private val currentFragmentKey = "current_fragment"
    /**
     * Used as both the corner radius and the shadow of the power menu.
     */
    private val popupElevation = 10f
    /**
     * The deep link "report_tab" value, passed to initFragments. It is null when the link has none
     * or the screen was not opened by a link.
     */
    private var reportTab: Int? = null
    /**
     * Because the menu is built with setAutoDismiss(false), this listener dismisses it itself.
     * Setting the chosen item's visible to false clears its flag before acting. An unknown type
     * leaves action null, but the click is still tracked with the current fragment name.
     */
    private val powerMenuClickListener = MutableStateHolder<OverflowMenuItemModel> { _, item ->
        getPowerMenu().dismiss()
        var action: String? = null
        when {
            "REPORT_AN_ISSUE".equals(item.type, ignoreCase = true) -> {
                getReportIssueItem().visible = false
                openReportIssue()
                action = AnalyticsConstants.reportIssueAction
            }
            "VEHICLE_DETAIL".equals(item.type, ignoreCase = true) -> {
                getVehicleDetailItem().visible = false
                activityNavigator.openVehicleDetails(
                    this,
                    vehicleDetails,
                    viewModel.vehicleIdLiveData.value,
                )
                action = AnalyticsConstants.vehicleDetailAction
            }
        }
        AnalyticsTracker.trackOverflowItemClick(viewModel.getCurrentFragment(), action)
    }
    /**
     * getReportIssueItem always returns this one lazily built instance. The object added to the
     * power menu is therefore the same one that updatePowerMenuItems toggles and removes.
     */
    private val reportIssueItem: Lazy<OverflowMenuItemModel> = lazy {
        OverflowMenuItemModel(
            ContextCompat.getDrawable(
                this,
                R.drawable.circle_red_white_border,
            ),
            getString(R.string.report_an_issue),
            "REPORT_AN_ISSUE",
        )
    }

    private fun getReportIssueItem(): OverflowMenuItemModel {
        return reportIssueItem.value
    }

    private val vehicleDetailItem: Lazy<OverflowMenuItemModel> = lazy {
        OverflowMenuItemModel(
            ContextCompat.getDrawable(
                this,
                R.drawable.circle_red_white_border,
            ),
            getString(R.string.details),
            "VEHICLE_DETAIL",
        )
    }

    private fun getVehicleDetailItem(): OverflowMenuItemModel {
        return vehicleDetailItem.value
    }
    /**
     * Built on the first getPowerMenu call, which may come from onCreateOptionsMenu. It starts
     * with both items at half the screen width; updatePowerMenuItems may remove either. Its item
     * count decides whether the overflow icon shows.
     */
    private val powerMenu: Lazy<CustomPowerMenu<*, *>> = lazy {
        return@lazy CustomPowerMenu.Builder(this, OverflowMenuAdapter())
            .addItem(getVehicleDetailItem())
            .addItem(getReportIssueItem())
            .setWidth(CurrencyFormatter.getScreenWidth(this).toInt() / 2)
            .setOnMenuItemClickListener(powerMenuClickListener)
            .setAutoDismiss(false)
            .setAnimation(PowerMenuPlacement.SHOWUP_TOP_RIGHT)
            .setMenuRadius(popupElevation)
            .setMenuShadow(popupElevation)
            .build()
    }

    /**
     * The deep link "filters" value, passed unchanged to initFragments.
     */
    private var filters: String? = null

    companion object {
        /**
         * The canonical class name with the suffix appended and no separator, giving
         * "com.ixlevio.vehicle1.activity.VehicleDetailActivityvehicle_icon_kind". onActivityResult
         * reads extras under this key and displayNameKey for request 2525.
         */
        private val iconKindKey: String? =
            VehicleDetailActivity::class.java.canonicalName?.let { it + "vehicle_icon_kind" }
        private val displayNameKey: String? =
            VehicleDetailActivity::class.java.canonicalName?.let { it + "vehicle_display_name" }

        fun getIconKindKey(): String? {
            return iconKindKey
        }

        fun getDisplayNameKey(): String? {
            return displayNameKey
        }
    }

    private var vehicleDataModel: VehicleDataModel? = null

    /**
     * Registered as a field initializer, so it exists before the activity is started, which the
     * result API requires. It is handed to openReportIssue. Only RESULT_OK shows the success toast
     * dialog; any other result is ignored.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            val successMessage = getString(R.string.ticket_created_success_message)
            AutoDismissToastDialog.newInstance("success", successMessage).show(
                supportFragmentManager,
                "Auto Dismiss Toast Dialog",
            )
        }
    }

    /**
     * Always returns true, so the tapped item becomes selected. selectedTabId is stored before the
     * switch. Documents and DVR switch at once. History, location and Reports wait in
     * launchWhenStarted, so a selection made during onCreate takes effect once the activity
     * starts, after fromInApp has already been reset.
     */
    private val navigationListener =
        BottomNavigationView.OnNavigationItemSelectedListener {
            if (navigationSeen) {
                viewModel.stopScreenTimer()
                viewModel.startScreenTimer()
            } else {
                navigationSeen = true
            }
            viewModel.selectedTabId = it.itemId
            when (it.itemId) {
                R.id.documents -> {
                    if (!fromInApp) {
                        viewModel.source = AnalyticsConstants.documentsSource
                    }
                    viewModel.tabTitle = "Documents"
                    viewModel.screenName = "Documents"
                    // Badges are refreshed before this tab's click is recorded. The selected tab's
                    // icon is then replaced directly with its highlighted drawable.
                    updateMenuIcons()
                    OverflowMenuConfig.getInstance().updateMenuIconClicked("VEHICLE_DOCUMENT_ICON", 1)
                    documentsItem?.icon = ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_documents_blue,
                    )
                    selectFragment("Documents", false)
                    // Lets the Documents page close an in-app message once it has finished.
                    dismissInAppFragment(viewModel.getFragmentMap()["Documents"])
                }
                R.id.dvr -> {
                    viewModel.screenName = "DVR"
                    updateMenuIcons()
                    OverflowMenuConfig.getInstance().updateMenuIconClicked("VEHICLE_DVR_ICON", 1)
                    dvrItem?.icon = ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_dvr_primary,
                    )
                    selectFragment("DVR", false)
                }
                R.id.history -> {
                    lifecycleScope.launchWhenStarted {
                        viewModel.screenName = "History"
                        updateMenuIcons()
                        OverflowMenuConfig.getInstance().updateMenuIconClicked("VEHICLE_HISTORY_ICON", 1)
                        // Checked inside the coroutine because the switch itself is deferred until
                        // the activity starts.
                        it.isChecked = true
                        selectFragment("History", false)
                    }
                }
                R.id.location -> {
                    lifecycleScope.launchWhenStarted {
                        viewModel.screenName = "location_fragment"
                        updateMenuIcons()
                        selectFragment("location_fragment", false)
                    }
                }
                R.id.reports -> {
                    lifecycleScope.launchWhenStarted {
                        viewModel.tabTitle = "Reports"
                        updateMenuIcons()
                        OverflowMenuConfig.getInstance().updateMenuIconClicked("VEHICLE_REPORT_ICON", 1)
                        reportsItem?.icon = ContextCompat.getDrawable(
                            applicationContext,
                            R.drawable.ic_reports_blue,
                        )
                        selectFragment("Reports", false)
                    }
                }
            }
            fromInApp = false
            return@OnNavigationItemSelectedListener true
        }

    /**
     * Awaits the vehicle data and removes tabs from the menu. Location and History go when the
     * tracking permission check fails, and History also goes when "show_history_tab" is off.
     * Documents goes when permissions exist but are not readable, or when "manage_documents_v2" is
     * off. Reports goes when reports are disabled, and DVR when isVtSupported is null or false.
     * Null vehicle data skips both data-based removals. If one tab or none remains, the bar is
     * hidden.
     */
    private suspend fun initAccessControl() {
        viewModel.getVehicleDataAsync().await()?.vehiclePermissions?.toLong()?.let {
            if (!FeatureFlags.vehiclePermissionCheck(PermissionType.TRACKING_PERMISSION, it)) {
                removeMenuItem(R.id.location)
                removeMenuItem(R.id.history)
            }
        }
        if (!FeatureToggleManager.getInstance().isEnabled("show_history_tab")) {
            removeMenuItem(R.id.history)
        }
        val documentPermissions = FeatureFlags.getPermissions()
        if (documentPermissions?.isReadable == false ||
            !FeatureToggleManager.getInstance().isEnabled("manage_documents_v2")
        ) {
            removeMenuItem(R.id.documents)
        }
        if (!ReportsAccessManager.isReportsEnabled()) {
            removeMenuItem(R.id.reports)
        }
        viewModel.getVehicleDataAsync().await()
            ?.takeIf { it.isVtSupported == null || it.isVtSupported == false }
            ?.let { removeMenuItem(R.id.dvr) }
        if (getBottomNavigationMenu().size() <= 1) {
            hideBottomNavigation()
        }
    }

    /**
     * Maps a fragment name to its tab id. A null name falls back to the menu's first item, and any
     * unknown name falls back to location.
     */
    private fun getNavItemId(menuName: String?): Int {
        return when (menuName) {
            "Reports" -> R.id.reports
            "DVR" -> R.id.dvr
            "Documents" -> R.id.documents
            "location_fragment" -> R.id.location
            "History" -> R.id.history
            null -> bottomNavigationView.menu.getItem(0).itemId
            else -> R.id.location
        }
    }

    /**
     * Order matters. Fragments are registered before the pager refresh and the first
     * selectFragment, because the page position comes from that registry. The listener is attached
     * before setSelectedNavItem, so that call runs navigationListener. selectDefaultMenuItem then
     * checks the first existing tab. Access control runs only after the activity starts, so tabs
     * are removed after this first selection.
     */
    private fun setupView() {
        viewModel.initFragments(supportFragmentManager, intent, filters, reportTab)
        // The pager's pages are the tabs just registered.
        viewPager.adapter?.notifyDataSetChanged()
        lifecycleScope.launchWhenStarted {
            initAccessControl()
        }
        setSpinnerToolbarListener()
        observeBooleanFlag()
        observeSelectedFragment()
        selectFragment(viewModel.getCurrentFragment(), true)
        setupMenuIcons()
        bottomNavigationView.setOnNavigationItemSelectedListener(navigationListener)
        setSelectedNavItem(getNavItemId(viewModel.getCurrentFragment()))
        selectDefaultMenuItem()
    }

    private fun hideBottomNavigation() {
        bottomNavigationView.hide()
    }

    private fun showBottomNavigation() {
        bottomNavigationView.show()
    }

    /**
     * Skips a switch to the tab already current unless single is true, which setupView and
     * selectVehicle use to force one. The page position is read after the name is stored. The name
     * must resolve through the map or the provider, or the cast in getFragment throws.
     */
    internal fun selectFragment(
        selectFragment: String?,
        single: Boolean,
    ) {
        if (single || selectFragment != viewModel.getCurrentFragment()) {
            viewModel.setCurrentFragment(selectFragment)
            val position = viewModel.getCurrentFragmentPosition()
            viewPager.setCurrentItem(position, false)
            val fragment = getFragment(selectFragment)
            if (fragment is FeatureToggleFlags) {
                fragment.onFragmentSelected()
            }
        }
    }

    /**
     * One click listener toggles the spinner. Only opening it sets the analytics source to vehicle
     * search.
     */
    private fun setSpinnerToolbarListener() {
        spinnerToolbar.setOnClickListener {
            if (isSpinnerVisible()) {
                hideSpinner()
            } else {
                showVehicleSearch()
                viewModel.source = AnalyticsConstants.vehicleSearchSource
            }
        }
    }

    /**
     * Whether the vehicle search spinner is currently shown.
     */
    private fun isSpinnerVisible() = spinnerLayout.visibility == View.VISIBLE

    /**
     * Also hides the keyboard, so closing the spinner by back press, outside tap or vehicle pick
     * leaves no keyboard open.
     */
    private fun hideSpinner() {
        spinnerLayout.hide()
        KeyboardHelper.hideKeyboard(vehicleSearch, this)
    }

    /**
     * Clears any earlier query before showing suggestions and opening the keyboard on the search
     * field.
     */
    private fun showVehicleSearch() {
        spinnerLayout.show()
        vehicleSearch.isCursorVisible = true
        vehicleSearch.setText("")
        vehicleSearch.isCursorVisible = true
        vehicleSearch.requestFocus()
        vehicleSearch.showSuggestions()
        KeyboardHelper.showKeyboard(this, vehicleSearch)
    }

    // Checks the first available tab, in this order, and returns whether one was checked
    private fun checkMenuItem(
        alreadyChecked: Boolean,
        fragmentName: String,
        menuItem: MenuItem?,
    ): Boolean {
        // The flags chain: once a call returns true, the later calls only pass that true along.
        var checked = alreadyChecked
        if (!checked && menuItem != null) {
            viewModel.screenName = fragmentName
            menuItem.isChecked = true
            checked = true
        }
        return checked
    }

    /**
     * Tries location, History, Reports and DVR in that order. For example, with location removed
     * and History present, History is checked, screenName becomes "History", and Reports and DVR
     * are skipped. Documents is hidden when "manage_documents_v2" is off, the item exists and the
     * user is not restricted; otherwise it is considered last.
     */
    private fun selectDefaultMenuItem() {
        val checked = checkMenuItem(
            checkMenuItem(
                checkMenuItem(
                    checkMenuItem(false, "location_fragment", locationItem),
                    "History",
                    historyItem,
                ),
                "Reports",
                reportsItem,
            ),
            "DVR",
            dvrItem,
        )
        if (!FeatureToggleManager.getInstance().isEnabled("manage_documents_v2") &&
            documentsItem != null &&
            !FeatureGates.isRestrictedUser()
        ) {
            documentsItem?.isVisible = false
        } else {
            checkMenuItem(checked, "Documents", documentsItem)
        }
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        // The current fragment must be a BaseFragment or absent from the map, because the plain
        // "as" cast throws for any other type.
        val curFragment = viewModel.getFragmentMap()[viewModel.getCurrentFragment()] as BaseFragment?
        curFragment?.onMenuItemActionExpand()

        // TODO: Follow OOP concept to refactor
        if ("Documents" == viewModel.getCurrentFragment()) {
            hideBottomNavigation()
        }
        // An empty power menu already keeps the overflow icon hidden, so it is only touched when
        // items exist. Collapse restores it the same way.
        if (getPowerMenu().getItemList().size > 0) {
            overflowItem?.isVisible = false
        }
        sensorInfoItem?.isVisible = false
        return true
    }

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        val curFragment = viewModel.getFragmentMap()[viewModel.getCurrentFragment()] as BaseFragment?
        curFragment?.onMenuItemActionCollapse()

        // TODO: Follow OOP concept to refactor
        if ("Documents" == viewModel.getCurrentFragment()) {
            showBottomNavigation()
        }
        if (getPowerMenu().getItemList().size > 0) {
            overflowItem?.isVisible = true
        }
        // Sensor info is recomputed rather than shown outright, because its visibility depends on
        // vehicle data and the user type.
        updateSensorInfoVisibility()
        return true
    }

    private fun setUpViewPager() {
        // Uses the fragment provider's manager when a provider exists, otherwise the activity's
        // own.
        val fragmentManager = viewModel.getFragmentProvider()?.fragmentManager ?: supportFragmentManager
        val adapter = VehiclePagerAdapter(fragmentManager)
        // Paging is disabled, so pages change only through selectFragment.
        viewPager.setPagingEnabled(false)
        viewPager.adapter = adapter
        // Keeps up to 7 pages on each side of the current one alive, so switching tabs does not
        // destroy pages.
        viewPager.offscreenPageLimit = 7
    }

    @Suppress("UNCHECKED_CAST")
    private fun updatePowerMenuItems() {
        // Each item's visible flag comes from the menu config and is cleared when the item is
        // clicked.
        getReportIssueItem().visible = OverflowMenuConfig.getInstance().isMenuIconVisible("REPORT_AN_ISSUE")
        getVehicleDetailItem().visible =
            OverflowMenuConfig.getInstance().isMenuIconVisible(
                "VEHICLE_DETAIL",
            )
        val managePermissions = PermissionsManager.getManagePermissions()
        // A null permission object does not remove the item; only an explicit manage == false, the
        // "vehicle_report_an_issue" toggle being off, or a restricted user does.
        if (managePermissions?.manage == false ||
            !FeatureToggleManager.getInstance().isEnabled("vehicle_report_an_issue") ||
            FeatureGates.isRestrictedUser()
        ) {
            (getPowerMenu() as CustomPowerMenu<OverflowMenuItemModel, *>).removeItem(getReportIssueItem())
        }
        // This check runs only when vehicleDataModel is already set. If it is still null, the
        // detail item stays in the menu.
        vehicleDataModel?.vehiclePermissions?.toLong()?.let {
            if (!FeatureGates.isVehicleDetailEnabled() ||
                !FeatureFlags.vehiclePermissionCheck(PermissionType.DETAILS_PERMISSION, it)
            ) {
                (getPowerMenu() as CustomPowerMenu<OverflowMenuItemModel, *>).removeItem(getVehicleDetailItem())
            }
        }
    }

    /**
     * Must run after setContentView in onCreate and before any use of these lateinit views.
     */
    private fun bindViews() {
        viewPager = activityBinding.viewPager
        spinnerLayout = activityBinding.spinnerLayout
        vehicleSearch = activityBinding.vehicleSearch
        spinnerToolbar = activityBinding.toolbar.spinnerToolbar
        toolbarTitle = activityBinding.toolbar.vehicleNumber
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setUpAutoComplete() {
        // A new adapter and click listener are installed on each call, and selectVehicle calls
        // this again after onCreate.
        val globalAdapter =
            VehicleSearchAdapter(
                baseContext,
                true,
            )
        vehicleSearch.setAdapter(globalAdapter)
        setSpinnerItemClickListener(globalAdapter)
    }

    private fun setSpinnerItemClickListener(vehicleListAdapter: VehicleSearchAdapter) {
        // VehicleChangedEvent carries the fragment name from before the switch and is posted only
        // when one is set. The new vehicle id goes to both the vehicleId field and the view
        // model.
        vehicleSearch.setOnItemClickListener { _, _, position, _ ->
            val currentFragment = viewModel.getCurrentFragment()
            if (currentFragment != null) {
                EventBus.getDefault().post(
                    VehicleChangedEvent(
                        currentFragment,
                    ),
                )
            }
            val vehicle = vehicleListAdapter.getItem(position)
            toolbarTitle.setText(vehicle.vehicleNumber)
            vehicleId = java.lang.Long.valueOf(vehicle.uniqueId).toLong()
            viewModel.setVehicleId(vehicleId)
            hideSpinner()
        }
    }

    override fun openReportIssue() {
        openSourceScreen()
    }

    private fun openSourceScreen() {
        activityNavigator.openReportIssue(
            activityResultLauncher,
            this,
            "source_vehicle_detail_screen",
            viewModel.vehicleIdLiveData.value,
        )
    }

    /**
     * Returns the cached fragment, or creates one through the provider. The new fragment is stored
     * in the map only once the activity has started, so a second lookup before then builds another
     * instance. If neither source yields a fragment, the final cast throws.
     */
    private fun getFragment(fragmentTag: String?): Fragment {
        var fragment = viewModel.getFragmentMap()[fragmentTag]
        if (fragment == null) {
            val fragmentEntry = viewModel.getFragmentProvider()?.getFragment(fragmentTag)
            if (fragmentEntry != null) {
                fragment = fragmentEntry.getFragment()
                lifecycleScope.launchWhenStarted {
                    fragment?.let { createdFragment ->
                        fragmentTag?.let { viewModel.getFragmentMap()[it] = createdFragment }
                    }
                }
            }
        }
        return fragment as Fragment
    }

    /**
     * Any exception, such as a non-numeric vehicle_id or report_tab, finishes the activity.
     * filters and reportTab are stored before selectVehicle, which passes them to initFragments.
     * For a path containing the reports string with vehicle_id=42, the call is selectVehicle(42,
     * "Reports", true), which also opens the report shortcut.
     */
    private fun parseDeepLink(data: Uri?) {
        try {
            val vehicleId = data?.getQueryParameter("vehicle_id")?.toLong()
            filters = data?.getQueryParameter("filters")
            reportTab = data?.getQueryParameter("report_tab")?.toInt()
            val path = data?.path

            // Whenever a path exists the result is Unit, even without a vehicle id, so the
            // "screen" parameter is read only for links with no path.
            val handledByPath = path?.let {
                var openShortcut = true
                val openFragFromPath = when {
                    it.contains(
                        resources.getString(R.string.deeplink_vehicle_passbook),
                    ) -> "location_fragment"
                    it.contains(resources.getString(R.string.deeplink_history_passbook)) -> "History"
                    it.contains(
                        resources.getString(R.string.deeplink_vehicle_reports_fragment),
                    ) -> "Reports"
                    else -> {
                        // An unmatched path still opens the location tab, but without a shortcut.
                        openShortcut = false
                        "location_fragment"
                    }
                }

                vehicleId?.let { id ->
                    selectVehicle(id, openFragFromPath, openShortcut)
                }
                Unit
            }
            if (handledByPath == null) {
                val menuName: String? = data?.getQueryParameter("screen")
                vehicleId?.let {
                    selectVehicle(it, menuName, false)
                }
            }
        } catch (e: java.lang.Exception) {
            finish()
        }
    }

    /**
     * Stores the tab name before initFragments so the registry and the forced selectFragment use
     * it. Search and toolbar are rebuilt for the new vehicle. The Reports shortcut opens only for
     * a deep link path that named Reports. The shortcut uses plain launch, not launchWhenStarted.
     */
    private fun selectVehicle(
        vehicleId: Long,
        menuName: String?,
        openShortcut: Boolean,
    ) {
        viewModel.setCurrentFragment(menuName)
        this.vehicleId = vehicleId
        viewModel.setVehicleId(this.vehicleId)
        viewModel.initFragments(supportFragmentManager, intent, filters, reportTab)
        // The pager's pages are the tabs just registered.
        viewPager.adapter?.notifyDataSetChanged()
        selectFragment(viewModel.getCurrentFragment(), true)
        setUpAutoComplete()
        setToolbar()
        hideSpinner()
        lifecycleScope.launch {
            // if this is launched through deeplink path, check to open the shortcut for that path
            if (openShortcut && menuName == "Reports") {
                reportsNavigator.openReport(
                    this@VehicleDetailActivity,
                    vehicleId,
                    3,
                )
            }
        }
    }

    /**
     * Waits for the vehicle number before building the toolbar. The spinner listener and the power
     * menu items are set up after that, in the same coroutine.
     */
    private fun setUpVehicleDetailToolbar() {
        lifecycleScope.launchWhenStarted {
            setupToolbar(viewModel.getVehicleNumberAsync().await(), true)
            setUpSpinnerClickListenerFor()
            updatePowerMenuItems()
        }
    }

    private fun setUpSpinnerClickListenerFor() {
        spinnerLayout.setOnClickListener {
            hideSpinner()
        }
    }

    /**
     * Clears the action bar title so only the custom title view shows the vehicle number.
     */
    private fun setToolbar() {
        lifecycleScope.launchWhenStarted {
            supportActionBar?.title = ""
            spinnerToolbar.show()
            toolbarTitle.text = viewModel.getVehicleNumberAsync().await()
        }
    }

    /**
     * The base toolbar title is replaced by the custom title view, and any open search spinner is
     * closed.
     */
    override fun initToolbar(title: String, showBackButton: Boolean) {
        super.initToolbar(title, showBackButton)
        supportActionBar?.title = ""
        spinnerToolbar.show()
        toolbarTitle.text = title
        hideSpinner()
    }

    /**
     * Runs on every onStart, right after registerEventBus, so this activity is subscribed if
     * DeeplinkHandler posts a DeepLinkEvent. The host only has to contain the deep link host
     * string.
     */
    private fun handleDeepLinkIntent() {
        val isDeepLinkUrl = (
            intent.data?.host?.contains(
                getString(R.string.ixlevio_deeplink_host),
            ) ?: false
            )

        if (isDeepLinkUrl) {
            DeeplinkHandler.handleIntent(intent)
        }
    }

    override fun onStart() {
        super.onStart()
        registerEventBus()
        handleDeepLinkIntent()
        AppRatingManager.showRateUsDialog(this, "VEHICLE_DETAIL")
        // Stopped in onStop and restarted on tab switches by navigationListener.
        viewModel.startScreenTimer()
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus()
        viewModel.stopScreenTimer()
    }

    /**
     * Show and hide wait until the activity has started, and a null value changes nothing. The
     * observer is attached only while the LiveData has no observers at all.
     */
    private fun observeBooleanFlag() {
        val flagLiveData = viewModel.visibilityState
        val flagObserver = Observer<Boolean> { flag ->
            lifecycleScope.launchWhenStarted {
                flag?.let {
                    if (it) {
                        bottomNavigationView.show()
                    } else {
                        bottomNavigationView.hide()
                    }
                }
            }
        }

        if (!flagLiveData.hasObservers()) {
            flagLiveData.observe(this, flagObserver)
        }
    }

    /**
     * Every new selected name is pushed to the bar. Setting selectedItemId runs navigationListener
     * for that tab.
     */
    private fun observeSelectedFragment() {
        viewModel.getSelectedFragmentLiveData().observe(this) {
            setSelectedNavItem(getNavItemId(it))
        }
    }

    private fun dismissInAppFragment(documentsFragment: Fragment?) {
        if (documentsFragment is BaseFragment) {
            documentsFragment.dismissInAppIfFinished()
        }
    }

    private fun getBottomNavigationMenu(): Menu {
        return bottomNavigationView.menu
    }

    private fun getPowerMenu(): CustomPowerMenu<*, *> {
        return powerMenu.value
    }

    /**
     * Menu.removeItem does nothing for an id that is already gone, so repeated removals are
     * harmless.
     */
    private fun removeMenuItem(itemId: Int) {
        getBottomNavigationMenu().removeItem(itemId)
    }

    private fun setSelectedNavItem(itemId: Int) {
        bottomNavigationView.selectedItemId = itemId
    }

    /**
     * bottomNavigationView is set before bindViews and everything after it. A saved fragment name
     * is applied first, but handleIntent then sets the current fragment again from the intent. The
     * vehicle component is keyed by the same long extra that handleIntent reads, and onDestroy
     * releases it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityBinding = VehicleActivityBinding.inflate(layoutInflater)
        bottomNavigationView = activityBinding.navigation

        setContentView(activityBinding.root)
        bindViews()
        if (savedInstanceState?.getString(currentFragmentKey) != null) {
            viewModel.setCurrentFragment(savedInstanceState.getString(currentFragmentKey))
        }

        setUpViewPager()
        setUpAutoComplete()

        handleIntent()
        setupView()
        if (intent != null) {
            AppComponentHolder.getInstance().getVehicleComponent(
                intent.getLongExtra(viewModel.getCurrentFragment(), vehicleId),
            ).inject(this)
        }
        setUpVehicleDetailToolbar()
    }

    private fun handleIntent() {
        // Set before anything else in this method, so both the deep link path and the extra path
        // see it.
        fromInApp = intent.getBooleanExtra("DECODED_LINK", false)
        val isDeepLinkUrl = (
            intent.data?.host?.contains(
                getString(R.string.ixlevio_deeplink_host),
            ) ?: false
            )
        if (isDeepLinkUrl) {
            parseDeepLink(intent.data)
        } else {
            // Without a deep link, the vehicle id is read from a long extra whose key is the
            // fragment name. For example, "vehicle_detail_fragment"="History" with a long extra
            // "History"=42 gives vehicleId 42. A missing extra keeps the current vehicleId.
            viewModel.setCurrentFragment(intent.getStringExtra("vehicle_detail_fragment"))
            vehicleId = intent.getLongExtra(viewModel.getCurrentFragment(), vehicleId)
            viewModel.setVehicleId(vehicleId)
        }
    }

    /**
     * Saves the tab name and vehicle id, which onCreate and onRestoreInstanceState read back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(currentFragmentKey, viewModel.getCurrentFragment())
        outState.putLong("vehicle_id", vehicleId)
    }

    /**
     * Runs after onStart. It restores the vehicleId field but does not pass it to the view model.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        viewModel.setCurrentFragment(savedInstanceState.getString(currentFragmentKey))
        vehicleId = savedInstanceState.getLong("vehicle_id")
    }

    /**
     * An open search spinner takes the first back press.
     */
    override fun onBackPressed() {
        if (isSpinnerVisible()) {
            hideSpinner()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Clearing first keeps items from doubling when the menu is rebuilt.
        menu.clear()
        menuInflater.inflate(R.menu.menu_location, menu)
        overflowItem = menu.findItem(R.id.action_three_dots_vehicle)
        // Reading the item list here builds the power menu if it does not exist yet.
        if (getPowerMenu().getItemList().size == 0) {
            overflowItem?.isVisible = false
        }

        val searchItem = menu.findItem(R.id.action_search)
        searchItem?.isVisible = false
        sensorInfoItem = menu.findItem(R.id.action_sensor_info)
        updateSensorInfoVisibility()
        return true
    }

    private fun updateSensorInfoVisibility() {
        // Shown only when GPS is installed, isExpired is explicitly false, and the user is not
        // restricted. A null vehicleDataModel keeps it hidden.
        val showSensorInfo = vehicleDataModel?.isGpsInstalled == true && vehicleDataModel?.isExpired == false
        sensorInfoItem?.isVisible = showSensorInfo && !FeatureGates.isRestrictedUser()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent comes before handleIntent so the new intent is the one parsed. The tab is then
        // reselected, which runs navigationListener.
        setIntent(intent)
        handleIntent()
        setSelectedNavItem(getNavItemId(viewModel.getCurrentFragment()))
    }

    /**
     * Called on every tab selection. Items are looked up again because tabs may have been removed,
     * and the tint is cleared so each drawable shows its own colors. A tab gets its badge drawable
     * while the config still marks it unseen, and the plain one otherwise. Location always gets
     * the plain drawable.
     */
    private fun updateMenuIcons() {
        val menuItem = getBottomNavigationMenu()
        bottomNavigationView.itemIconTintList = null
        bottomNavigationView.refreshIcons()
        documentsItem = menuItem.findItem(R.id.documents)
        reportsItem = menuItem.findItem(R.id.reports)
        historyItem = menuItem.findItem(R.id.history)
        dvrItem = menuItem.findItem(R.id.dvr)
        locationItem = menuItem.findItem(R.id.location)
        documentsItem?.let {
            if (OverflowMenuConfig.getInstance().isMenuIconVisible("VEHICLE_DOCUMENT_ICON")) {
                bottomNavigationView.showBadgeIcon(it, R.drawable.ic_documents_black_with_dot)
            } else {
                bottomNavigationView.hideBadgeIcon(it, R.drawable.ic_documents_black_with_dot)
            }
        }
        reportsItem?.let {
            if (OverflowMenuConfig.getInstance().isMenuIconVisible("VEHICLE_REPORT_ICON")) {
                bottomNavigationView.showBadgeIcon(it, R.drawable.ic_reports_black_with_dot)
            } else {
                bottomNavigationView.hideBadgeIcon(it, R.drawable.ic_reports_black_with_dot)
            }
        }
        historyItem?.let {
            if (OverflowMenuConfig.getInstance().isMenuIconVisible("VEHICLE_HISTORY_ICON")) {
                bottomNavigationView
                    .showBadgeIcon(it, R.drawable.ic_history_black_with_dot)
            } else {
                bottomNavigationView
                    .hideBadgeIcon(it, R.drawable.ic_history_black_with_dot)
            }
        }
        dvrItem?.let {
            if (OverflowMenuConfig.getInstance().isMenuIconVisible("VEHICLE_DVR_ICON")) {
                bottomNavigationView.showBadgeIcon(it, R.drawable.ic_dvr_black)
            } else {
                bottomNavigationView
                    .hideBadgeIcon(it, R.drawable.ic_dvr_black)
            }
        }
        locationItem?.let {
            bottomNavigationView
                .hideBadgeIcon(it, R.drawable.ic_location_black_with_dot)
        }
    }

    /**
     * Runs once from setupView. Unlike updateMenuIcons it only adds badges and never clears them,
     * and location always gets its dot drawable. For restricted users, Documents and Reports are
     * hidden but stay in the menu.
     */
    private fun setupMenuIcons() {
        val menuItem = getBottomNavigationMenu()
        activityBinding.navigation.itemIconTintList = null
        activityBinding.navigation.refreshIcons()
        documentsItem = menuItem.findItem(R.id.documents)
        reportsItem = menuItem.findItem(R.id.reports)
        historyItem = menuItem.findItem(R.id.history)
        dvrItem = menuItem.findItem(R.id.dvr)
        locationItem = menuItem.findItem(R.id.location)
        if (FeatureGates.isRestrictedUser()) {
            documentsItem?.isVisible = false
            reportsItem?.isVisible = false
        }
        reportsItem?.let {
            if (OverflowMenuConfig.getInstance().isMenuIconVisible("VEHICLE_REPORT_ICON")) {
                bottomNavigationView.showBadgeIcon(it, R.drawable.ic_reports_black_with_dot)
            }
        }
        documentsItem?.let {
            if (OverflowMenuConfig.getInstance().isMenuIconVisible("VEHICLE_DOCUMENT_ICON")) {
                bottomNavigationView.showBadgeIcon(it, R.drawable.ic_documents_black_with_dot)
            }
        }
        historyItem?.let {
            if (OverflowMenuConfig.getInstance().isMenuIconVisible("VEHICLE_HISTORY_ICON")) {
                bottomNavigationView.showBadgeIcon(it, R.drawable.ic_history_black_with_dot)
            }
        }
        dvrItem?.let {
            if (OverflowMenuConfig.getInstance().isMenuIconVisible("VEHICLE_DVR_ICON")) {
                bottomNavigationView.showBadgeIcon(it, R.drawable.ic_dvr_black)
            }
        }
        locationItem?.let {
            bottomNavigationView.showBadgeIcon(it, R.drawable.ic_location_black_with_dot)
        }
    }

    /**
     * Redraws the overflow icon each time the menu is prepared, with a badge while the config
     * marks it unseen.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        super.onPrepareOptionsMenu(menu)
        overflowItem?.let {
            ThreeDotIconUtils.setMenuIcon(
                it,
                ThreeDotIconType.THREE_DOT,
                this,
                OverflowMenuConfig.getInstance().isMenuIconVisible(
                    "VEHICLE_OVERFLOW_ICON",
                ),
            )
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_sensor_info -> {
                lifecycleScope.launchWhenStarted {
                    // The sensor screen opens first. The event is logged only when the view
                    // model's data is non-null, with the vehicle number taken from the
                    // vehicleDataModel field.
                    activityNavigator
                        .openSensorInfo(
                            this@VehicleDetailActivity,
                            vehicleId,
                        )

                    val vehicleData = viewModel.getVehicleDataAsync().await()
                    if (vehicleData != null) {
                        val action = AnalyticsConstants.sensorInfoAction
                        val properties = AnalyticsParams()
                        val key = AnalyticsConstants.vehicleKey
                        Analytics.logEvent(
                            action,
                            "Live View",
                            properties.putString(key, vehicleDataModel?.vehicleNumber),
                        )
                    }
                }
            }

            R.id.action_three_dots_vehicle -> {
                // Anchored to the toolbar's action view for the three-dot item.
                getPowerMenu()
                    .showAsDropDown(findViewById(R.id.action_three_dots_vehicle))
                // The first open records the click and redraws the icon without its badge. Later
                // opens skip this.
                if (OverflowMenuConfig.getInstance().isMenuIconVisible("VEHICLE_OVERFLOW_ICON")) {
                    OverflowMenuConfig.getInstance().updateMenuIconClicked(
                        "VEHICLE_OVERFLOW_ICON",
                        2,
                    )
                    overflowItem?.let {
                        ThreeDotIconUtils.setMenuIcon(
                            it,
                            ThreeDotIconType.THREE_DOT,
                            this,
                            false,
                        )
                    }
                }
                AnalyticsTracker.trackOverflowMenuClick("Live View")
            }
        }

        // Returning false lets normal menu handling, including fragments, also receive the item.
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenFragEvent(vehicleDetailEventBus: VehicleDataEvent) {
        // Messages not listed here are ignored. For "vehicle_data_received" the attached object
        // must be a VehicleDataModel or null, or the cast throws.
        when (vehicleDetailEventBus.message) {
            "show_action_bar" -> {
                activityBinding.toolbar.root.show()
                supportActionBar?.show()
            }
            "open_shortcut_for_frag" -> {
                reportsNavigator.openReport(
                    this,
                    vehicleId,
                    3,
                )
            }
            "vehicle_data_received" -> {
                vehicleDataModel = vehicleDetailEventBus.`object` as VehicleDataModel?
                updateSensorInfoVisibility()
            }
            "hide_action_bar" -> {
                activityBinding.toolbar.root.hide()
                supportActionBar?.hide()
            }
            "show_bottom_navigation_view" -> {
                showBottomNavigation()
            }
            "hide_bottom_navigation_view" -> {
                hideBottomNavigation()
            }
        }
    }

    /**
     * Because the event is sticky, it is also delivered at registration in onStart. The activity
     * is not yet resumed then, so the dialog shows only for events posted while it is in front.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun observeRateUsFlag(ratingEventBus: RateUsEvent) {
        if (ratingEventBus.shouldShowRateUs() && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            AppRatingManager.showRateUsDialog(this, "VEHICLE_DETAIL")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveVehicleIconAndDetails(vehicleIconDetailsEventBus: TrackingEvent) {
        if (vehicleIconDetailsEventBus.message == "vehicle_icon_received_success") {
            vehicleDetails = vehicleIconDetailsEventBus.`object` as VehicleDetails?
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeeplinkRecieved(deepLinkingEventBus: DeepLinkEvent) {
        if (deepLinkingEventBus.getMessage() == "vehicle_detail") {
            parseDeepLink(deepLinkingEventBus.`object` as Uri?)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppComponentHolder.getInstance().releaseVehicleComponent()
    }

    override fun onRestart() {
        super.onRestart()
        viewModel.onActivityRestart()
    }

    fun onRefreshClick(view: View) {
    }

    /**
     * Request 2525 copies only non-empty icon kind and display name extras, and the name also
     * updates the title. Request 2779 reloads vehicle data only on RESULT_OK. Every fragment in
     * supportFragmentManager then receives the result, whatever the code.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2525) {
            if (data != null) {
                if (data.hasExtra(iconKindKey)) {
                    val receivedIconKind = data.getStringExtra(iconKindKey)
                    if (!TextUtils.isEmpty(receivedIconKind)) {
                        vehicleDetails?.setIconKind(receivedIconKind)
                    }
                }
                if (data.hasExtra(displayNameKey)) {
                    val vehicleName = data.getStringExtra(displayNameKey)
                    if (!TextUtils.isEmpty(vehicleName)) {
                        vehicleDetails?.setDisplayNumber(vehicleName)
                        toolbarTitle.text = vehicleName
                    }
                }
            }
        } else if (requestCode == 2779) {
            lifecycleScope.launchWhenStarted {
                if (resultCode == Activity.RESULT_OK) {
                    vehicleDataModel = viewModel.getVehicleDataAsync().await()
                    updateSensorInfoVisibility()
                }
            }
        }
        supportFragmentManager.fragments.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Pages and their count come from the view model's fragment names. FragmentPagerAdapter calls
     * getItem only for positions it has no fragment for yet, so getFragment runs once per page.
     * Each name must be a String, or the cast in getItem throws.
     */
    inner class VehiclePagerAdapter(fragmentManager: FragmentManager) :
        FragmentPagerAdapter(
            fragmentManager,
        ) {
        override fun getPageTitle(position: Int): CharSequence {
            return ""
        }

        override fun getItem(position: Int): Fragment {
            return getFragment(
                viewModel.getFragmentNames()[position] as String,
            )
        }

        override fun getCount(): Int {
            return viewModel.getFragmentNames().size
        }
    }
}
