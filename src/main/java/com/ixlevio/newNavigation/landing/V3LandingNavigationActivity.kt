/*
 * Hosts the landing screen, switching one host container between a primary landing fragment and
 * secondary tab fragments, and drives the floating buttons and bottom bar in its layout. Most
 * overrides set visibility, text or click listeners through nullable bindings, so calls made after
 * onDestroy do nothing. Tab requests arrive as string tags and are routed on background
 * dispatchers: primary tags go to the primary fragment, and other tags either select in place or
 * reload the secondary fragment. The primary fragment reference survives recreation through the
 * saved-state bundle under stateKey.
 */
package com.ixlevio.newNavigation.landing

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.BottomBarBinding
import app.binding.V3LandingNavigationBinding
import app.content.ThirdPartyLink
import app.landing.LandingNavigationActivity
import app.landing.LandingTabFragment
import app.landing.LandingTabListItem
import app.tabs.LandingTabNames
import app.ui.setVisibleOrGone
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.ixlevio.R
import com.ixlevio.common.controller.LocoFragmentController
import com.ixlevio.landing.common.model.RequestDemoCtaModel
import kotlinx.coroutines.withContext
import landing.viewmodel.LandingViewModel
import landing2.PrimaryLandingFragment
import landing2.SecondaryTabsFragment

class V3LandingNavigationActivity : LandingNavigationActivity() {
    /**
     * Set in onCreate and cleared in onDestroy; every view access uses ?. so late callbacks are
     * skipped rather than crashing.
     */
    private var binding: V3LandingNavigationBinding? = null
    /**
     * Bound to the root of the included button bar; holds the add-service and service-schedule
     * buttons.
     */
    private var secondaryBinding: BottomBarBinding? = null
    private val viewModel3 by viewModels<LandingViewModel>()
    private var fragmentController: LocoFragmentController? = null
    /**
     * The view model decides from the current fragment's tag whether the primary fragment is
     * showing; the secondary branch first re-selects the stored primary and secondary tabs.
     * first() throws NoSuchElementException when no fragment of the chosen type is attached.
     */
    private val currentV3LandingFragment: LandingTabFragment
        get() = supportFragmentManager.fragments.run {
            if (viewModel3.isPrimaryTag(currentFragment?.tag)) {
                filterIsInstance<PrimaryLandingFragment>().first()
            } else {
                selectCurrentTabs()
                filterIsInstance<SecondaryTabsFragment>().first()
            }
        }

    override fun setFabEnabled(visible: Boolean) {
        // The base class decides the final visibility and passes it in as it.
        setTaltazoFabShown(visible) {
            binding?.cvRequestTaltazo?.setVisibleOrGone(it)
        }
    }

    override fun showUpdateSnackbar(snackBarTitle: String, actionText: Int, actionCallback: () -> Unit) {
        lifecycleScope.b {
            // An indefinite snackbar stays until it is dismissed or replaced; nothing is shown if
            // the binding is already cleared.
            binding?.root?.let { viewGroup ->
                Snackbar.make(viewGroup, snackBarTitle, Snackbar.LENGTH_INDEFINITE)
                    .setAction(actionText) {
                        actionCallback.invoke()
                    }.R()
            }
        }
    }

    /**
     * The same key is used to write in onSaveInstanceState and to read in restorePrimaryFragment,
     * so both must stay in step.
     */
    private val stateKey = "v3_primary_fragment_saved_state_key"
    private var primaryFragment: PrimaryLandingFragment? = null

    override fun handleLandingData(thirdPartyLink: ThirdPartyLink) {
        viewModel3.onThirdPartyLink(thirdPartyLink)
    }

    override fun onWalletInitialised() {
        primaryFragment?.setCardsTabName(cardsTabName)
    }

    /**
     * A fresh start creates and adds the fragment. On recreation the fragment manager has already
     * restored it, so only the reference is fetched; if nothing was saved, primaryFragment stays
     * null.
     */
    private fun restorePrimaryFragment(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            addPrimaryFragment()
        } else {
            supportFragmentManager.getFragment(savedInstanceState, stateKey)?.let { fragment ->
                primaryFragment = fragment as PrimaryLandingFragment
            }
        }
    }

    override fun setMapFabEnabled(visible: Boolean) {
        binding?.serviceButtonBarCv?.setVisibleOrGone(visible)
    }

    override fun setMapButtonActive(active: Boolean) {
        binding?.mapOpenFab?.let {
            if (active) it.u() else it.l()
        }
    }

    override fun setTrackingFabState(visible: Boolean) {
        binding?.noTrackingDeviceButton?.setVisibleOrGone(visible)
    }

    override fun setServiceFabEnabled(visible: Boolean) {
        secondaryBinding?.addServiceButton?.setVisibleOrGone(visible)
    }

    override fun openTaltazoCards() {
        setPrimaryOrSecondaryTabFromTag(LandingTabNames.taltazoCardsTabTag)
    }

    override fun exitApp() {
        // Delegates to whichever fragment currentV3LandingFragment resolves, which may re-select
        // tabs as a side effect.
        currentV3LandingFragment.exit()
    }

    override fun setBadgeText(countString: String) {
        lifecycleScope.e {
            // Does nothing while primaryFragment is null, for example after a restore that found
            // no saved fragment.
            primaryFragment?.setBadgeCount(countString)
        }
    }

    override fun setFabIcon(icon: Int) {
        binding?.tvNewAlerts?.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
    }

    override fun setFabVisible(visible: Boolean) {
        binding?.cvNewAlerts?.setVisibleOrGone(visible)
    }

    override fun showRequestDemo(cta: RequestDemoCtaModel) {
        binding?.buyTaltazoButton?.setDeeplinkCta(cta)
    }

    override fun hideRequestDemo(cta: RequestDemoCtaModel) {
        binding?.noTrackingDeviceButton?.setDeeplinkCta(cta)
    }

    override fun selectTab(tabTag: String) {
        setPrimaryOrSecondaryTabFromTag(tabTag)
    }

    override fun setFirstTabAction(ixdeTixClicklistener: View.OnClickListener) {
        binding?.mapOpenFab?.setOnClickListener(ixdeTixClicklistener)
    }

    override fun setAlertsTabAction(createSubscriptionClickListener: View.OnClickListener) {
        binding?.createSubscriptionFab?.setOnClickListener(createSubscriptionClickListener)
    }

    /**
     * Answers from the view model's stored secondary tab, not from a TabLayout in this layout.
     */
    override fun getSelectedTab(): TabLayout.Tab? = viewModel3.getSecondaryTab()

    override fun setTaltazoAction(taltazoButtonClicklistener: View.OnClickListener) {
        binding?.cvRequestTaltazo?.setOnClickListener(taltazoButtonClicklistener)
    }

    override fun setFabLabel(taltazoRequestButtonText: String) {
        binding?.tvReqTaltazo?.text = taltazoRequestButtonText
    }

    override fun showAddServiceButton(addServiceString: String, serviceRecordButtonClickListener: View.OnClickListener) {
        secondaryBinding?.addServiceButton?.apply {
            text = addServiceString
            setOnClickListener(serviceRecordButtonClickListener)
            isAllCaps = false
        }
    }

    override fun showServiceScheduleButton(serviceScheduleString: String, serviceScheduleButtonClickListener: View.OnClickListener) {
        secondaryBinding?.serviceScheduleButton?.apply {
            text = serviceScheduleString
            isAllCaps = false
            setOnClickListener(serviceScheduleButtonClickListener)
        }
    }

    override fun isHomeBackFlow(): Boolean? =
        if (viewModel3.isPrimaryTag(currentFragment?.tag)) {
            viewModel3.getSecondaryTab()?.g() == 0
        } else {
            false
        }

    override fun setBuyButtonVisible(visible: Boolean) {
        // Same pattern as setFabEnabled: the base class chooses the visibility passed to the
        // callback.
        ensureCardsShown(visible) {
            binding?.buyTaltazoButton?.setVisibleOrGone(it)
        }
    }

    override fun setDetailFabVisible(visible: Boolean) {
        binding?.createSubscriptionFab?.setVisibleOrGone(visible)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: views must exist before the controller adds fragments into
        // v3_landing_host_fragment.
        binding = V3LandingNavigationBinding.inflate(layoutInflater)
        secondaryBinding = binding?.layoutButtonBar?.root?.let { BottomBarBinding.bind(it) }
        setContentView(binding?.root)
        // Must run before restorePrimaryFragment, because addPrimaryFragment goes through the
        // nullable fragmentController and would silently add nothing.
        initFragmentController()
        viewModel3.loadLandingTabs()
        // On recreation this only re-links the reference, so the primary fragment is not added
        // twice.
        restorePrimaryFragment(savedInstanceState)
        startObservingTabs()
        initToolbar()
        onDeeplinkPending()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel3.setActive(false)
        fragmentController = null
        binding = null
    }

    private fun initFragmentController() {
        fragmentController = LocoFragmentController(supportFragmentManager).also {
            lifecycle.a(it)
        }
    }

    private fun addPrimaryFragment() {
        if (primaryFragment == null) primaryFragment = PrimaryLandingFragment.newInstance()
        // Reuses an existing instance, so repeated calls never build a second primary fragment.
        fragmentController?.toggleFragment(primaryFragment, R.id.v3_landing_host_fragment)
    }

    private fun observeLandingTabs() {
        viewModel3.landingTabsLiveData().apply {
            // The observer is attached only when g() on the LiveData returns false. Each emitted
            // item then adds a tab and replaces the host content with a new SecondaryTabsFragment;
            // the activity is the lifecycle owner.
            if (!g()) {
                observe(this@V3LandingNavigationActivity) { landingTabItem ->
                    showLandingTab(landingTabItem)
                }
            }
        }
    }

    private fun showLandingTab(landingTabItem: LandingTabListItem) {
        addLandingTabItem(landingTabItem)
        // A new instance is built for every emission, so the secondary screen is rebuilt rather
        // than reused.
        val tabFragment = SecondaryTabsFragment.newInstance(landingTabItem.tabName, landingTabItem.tabType)
        fragmentController?.toggleFragment(tabFragment, R.id.v3_landing_host_fragment)
    }

    private fun startObservingTabs() {
        observeLandingTabs()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // If primaryFragment is null nothing is saved, and the restore path then leaves the
        // reference null.
        primaryFragment?.let { fragment ->
            supportFragmentManager.putFragment(outState, stateKey, fragment)
        }
        super.onSaveInstanceState(outState)
    }

    private suspend fun setPrimaryLandingTabFromSecondaryTab(tag: String) {
        // When a secondary fragment is current, showOrHideFragment is applied to it on the main
        // dispatcher before the primary tab is selected.
        if (viewModel3.isPrimaryTag(currentFragment?.tag).not()) {
            withContext(mainDispatcher) {
                refreshSecondaryFragmentNow()
            }
        }
        setPrimaryLandingTabFromTag(tag)
    }

    private suspend fun setPrimaryLandingTabFromTag(tag: String) {
        withContext(mainDispatcher) {
            // find yields null when no primary fragment is attached, and the selection is then
            // skipped.
            val landingFragment = supportFragmentManager.fragments.find { it is PrimaryLandingFragment } as? PrimaryLandingFragment
            landingFragment?.selectTab(tag)
        }
    }

    private suspend fun reloadSecondaryLandingTabFromTag(tag: String) {
        withContext(mainDispatcher) {
            val secondaryFragment = supportFragmentManager.fragments.find { it is SecondaryTabsFragment } as? SecondaryTabsFragment
            // The view model maps the tag to a tab config, and the existing secondary fragment
            // applies it without being replaced.
            secondaryFragment?.setTab(viewModel3.getSecondaryTabConfig(tag))
        }
    }

    private fun refreshSecondaryFragmentNow() {
        // first() throws if no SecondaryTabsFragment is attached, so this relies on one having
        // been added by showLandingTab.
        fragmentController?.showOrHideFragment(supportFragmentManager.fragments.filterIsInstance<SecondaryTabsFragment>().first())
    }

    // Primary tags are selected in the primary fragment; other tags select the tab in place
    // when the primary fragment is shown, or reload the secondary fragment otherwise.
    private fun setPrimaryOrSecondaryTabFromTag(tag: String) {
        // The routing decision runs on defaultDispatcher, while each fragment call is switched
        // back to mainDispatcher inside the helpers. For example, openTaltazoCards sends
        // LandingTabNames.taltazoCardsTabTag through this route.
        lifecycleScope.b {
            with(viewModel3) {
                withContext(defaultDispatcher) {
                    if (isPrimaryTagFor(tag)) {
                        setPrimaryLandingTabFromSecondaryTab(tag)
                    } else {
                        if (isPrimaryTag(currentFragment?.tag)) {
                            selectTabFromTag(tag)
                        } else {
                            reloadSecondaryLandingTabFromTag(tag)
                        }
                    }
                }
            }
        }
    }

    private fun selectTab(tab: TabLayout.Tab) {
        (tab.i())
            .run {
                // The string form of tab.i() is used both as the tab name and as the lookup key
                // for getTabItemFor, and both are passed to the two-argument selectTab.
                selectTab(this.toString(), viewModel3.getTabItemFor(toString()))
            }
    }

    private fun selectCurrentTabs() {
        viewModel3.apply {
            // Primary is applied first and secondary last, so the secondary selection is the one
            // left in effect.
            getPrimaryTab()?.let(::selectTab)
            getSecondaryTab()?.let(::selectTab)
        }
    }
}
