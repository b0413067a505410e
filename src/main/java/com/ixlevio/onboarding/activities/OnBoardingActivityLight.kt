/*
 * Shows a swipeable series of onboarding pages and times how long each page stays on screen.
 * onCreate builds the page list from feature toggles, the region and a stored transporter type. It
 * then wires the pager, tab indicator and buttons, and marks onboarding as shown in app
 * preferences. Page timing shares startTimeMillis and currentPage: each page change and each
 * onStop log the time since the last recordStartTime for the current page, and onStart and each
 * page change restart the clock. On the last page Next becomes Done; Done and Skip both open the
 * next screen but log different analytics events.
 */
package com.ixlevio.onboarding.activities

import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.core.text.HtmlCompat
import androidx.viewpager2.widget.ViewPager2
import databinding.OnBoardingLightBinding
import prefs.PreferenceManager
import com.google.android.material.tabs.TabLayoutMediator
import com.ixlevio.R
import com.ixlevio.common.base.ToolbarActivity
import util.FeatureFlags
import pager.OnBoardingPagerAdapter
import tracking.Analytics
import onboardingmodel.OnBoardingItem
import util.setupWindow
import navigation.ActivityNavigator
import analytics.AnalyticsConstants
import analytics.AnalyticsTracker
import toggles.FeatureToggleManager

class OnBoardingActivityLight : ToolbarActivity() {
    private lateinit var binding: OnBoardingLightBinding
    /**
     * trackPageExit subtracts this from the current time to get the dwell time in milliseconds;
     * for example, a start of 10000 and an exit at 13500 logs 3500.
     */
    private var startTimeMillis: Long = 0L
    private lateinit var itemList: List<OnBoardingItem>
    /**
     * Index into itemList of the page being timed. onPageSelected updates it only after the
     * previous page's exit has been logged.
     */
    private var currentPage: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Requesting a window feature must come before content is set, so this precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        binding = OnBoardingLightBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupWindow(this)
        setupOnboarding()
        // Written on every creation, so the flag is set as soon as onboarding is displayed, not
        // when it is finished or skipped.
        PreferenceManager.getAppPrefs().put("is_on_boarding_show", true)
    }

    override fun onStart() {
        super.onStart()
        recordStartTime()
    }

    override fun onStop() {
        super.onStop()
        trackPageExit()
    }

    private fun setupOnboarding() {
        setupViewPager()
        setupSkipButton()
        // Page 0 is the starting page; if it is also the only page, the button already reads Done.
        updateNavigationButtons(0)
    }

    private fun setupViewPager() {
        itemList = buildOnboardingItems()
        val adapter = OnBoardingPagerAdapter(itemList)
        binding.viewPager.apply {
            this.adapter = adapter
            // Keeps up to three pages on each side of the current one attached.
            this.offscreenPageLimit = 3
        }
        // The empty tab configuration gives each page a blank tab, so the tab layout serves only
        // as a page indicator.
        TabLayoutMediator(findViewById(R.id.tab_layout), binding.viewPager) { _, _ -> }
            .attach()

        // Order matters here: the outgoing page is logged with the old currentPage and old start
        // time before both are replaced.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                trackPageExit()
                currentPage = position
                recordStartTime()
                updateNavigationButtons(position)
            }
        })
    }

    private fun updateNavigationButtons(position: Int) {
        // With 4 items only position 3 counts as last. With an empty list, size - 1 is -1, so no
        // position matches and Next is shown.
        val isLastPage = position == itemList.size - 1
        binding.bottomLayout.nextButton.apply {
            if (isLastPage) {
                setText(R.string.done)
                binding.skipButton.visibility = View.GONE
                // The listener is reassigned on every page change, so the button's action always
                // matches the current position.
                setOnClickListener { onFinishClick(it) }
            } else {
                setText(R.string.next)
                binding.skipButton.visibility = View.VISIBLE
                setOnClickListener(nextClickListener)
            }
        }
    }

    private fun setupSkipButton() {
        binding.skipButton.setOnClickListener { onSkipClick(it) }
    }

    private val nextClickListener = View.OnClickListener { onNextClick(it) }

    private fun onNextClick(view: View) {
        // No bounds check is needed, because on the last page this listener is replaced by the
        // finish listener.
        binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1)
        Analytics.logScreenClosed()
    }

    private fun onFinishClick(view: View) {
        completeOnboarding(isSkip = false)
    }

    private fun onSkipClick(view: View) {
        completeOnboarding(isSkip = true)
    }

    /**
     * Both paths navigate first, and only the analytics call differs. The activity itself is not
     * finished here.
     */
    private fun completeOnboarding(isSkip: Boolean) {
        ActivityNavigator.openAfterOnboarding(this)
        if (isSkip) {
            Analytics.logSessionEnd()
        } else {
            Analytics.logScreenOpened()
        }
    }

    /**
     * The order of the adds below sets the page order. Each page is gated by its own toggle; Vahan
     * also needs a "parent" transporter type and the India region, and TaltaZo needs the India
     * region.
     */
    private fun buildOnboardingItems(): List<OnBoardingItem> {
        val itemsList = mutableListOf<OnBoardingItem>()
        val featureToggleManager = FeatureToggleManager

        // A page whose toggle is off is left out, and the pages after it shift down one position.
        if (featureToggleManager.getInstance().isEnabled("onboarding_gps")) {
            itemsList.add(
                OnBoardingItem(
                    title = getString(R.string.gps_text),
                    description = HtmlCompat.fromHtml(
                        getString(R.string.secure_your_vehicles_with).format(getString(R.string.app_name)),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    ),
                    image = R.drawable.ic_gps_infographics,
                    type = OnBoardingItem.Type.GPS
                )
            )
        }
        if (featureToggleManager.getInstance().isEnabled("onboarding_vahan")
            && PreferenceManager.getUserPrefs().getString("TRANSPORTER_TYPE", "") == "parent"
            && FeatureFlags.isIndiaRegion()
        ) {
            itemsList.add(
                OnBoardingItem(
                    title = getString(R.string.landing_vahan_info_title),
                    description = HtmlCompat.fromHtml(
                        getString(R.string.vahan_info_desc),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    ),
                    image = R.drawable.ic_vaahan_info_graphics,
                    type = OnBoardingItem.Type.VAAHAN_INFO
                )
            )
        }

        if (featureToggleManager.getInstance().isEnabled("onboarding_fastags") && FeatureFlags.isIndiaRegion()) {
            itemsList.add(
                OnBoardingItem(
                    title = getString(R.string.fastags),
                    description = HtmlCompat.fromHtml(
                        getString(R.string.get_upto_cashback_on_national),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    ),
                    image = R.drawable.ic_taltazo_infographics,
                    type = OnBoardingItem.Type.FASTAGS
                )
            )
        }
        if (featureToggleManager.getInstance().isEnabled("onboarding_insurance")) {
            itemsList.add(
                OnBoardingItem(
                    title = getString(R.string.insurance_text),
                    description = HtmlCompat.fromHtml(
                        getString(R.string.avail_best_insur_deals_across)
                            .format(getString(R.string.app_name)),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    ),
                    image = R.drawable.ic_insurance_infographics,
                    type = OnBoardingItem.Type.INSURANCE
                )
            )
        }

        if (featureToggleManager.getInstance().isEnabled("onboarding_savings")) {
            itemsList.add(
                OnBoardingItem(
                    title = getString(R.string.savings),
                    description = HtmlCompat.fromHtml(
                        getString(R.string.save_upto_rs_per_year)
                            .format(getString(R.string.app_name)),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    ),
                    image = R.drawable.ic_savings_infographics,
                    type = OnBoardingItem.Type.SAVINGS
                )
            )
        }

        // The list is empty when every condition fails. getCurrentScreenName then takes its else
        // branch.
        return itemsList
    }

    private fun recordStartTime() {
        startTimeMillis = System.currentTimeMillis()
    }

    /**
     * Logs the previous screen, this page's name and its dwell time, then records this page as the
     * last screen so the next log chains from it.
     */
    private fun trackPageExit() {
        val screenName = getCurrentScreenName()
        Analytics.logTypedEvent(
            AnalyticsTracker.getLastScreen(), screenName, System.currentTimeMillis() - startTimeMillis
        )
        AnalyticsTracker.setLastScreen(screenName)
    }

    /**
     * getOrNull keeps an out-of-range currentPage, such as 0 on an empty list, from throwing; any
     * unmatched case reports the TaltaZo screen name.
     */
    private fun getCurrentScreenName(): String = when (itemList.getOrNull(currentPage)?.type) {
        OnBoardingItem.Type.GPS -> AnalyticsConstants.gpsScreen()
        OnBoardingItem.Type.FASTAGS -> AnalyticsConstants.taltazoScreen()
        OnBoardingItem.Type.INSURANCE -> AnalyticsConstants.insuranceScreen()
        OnBoardingItem.Type.SAVINGS -> AnalyticsConstants.savingsScreen()
        OnBoardingItem.Type.VAAHAN_INFO -> AnalyticsConstants.vahanScreen()
        else -> AnalyticsConstants.taltazoScreen()
    }
}
