/*
 * Hosts the language selection fragment and chooses its setup from the "source" intent extra. It
 * times how long the screen stays between onStart and onStop, and logs that time when the screen
 * stops.
 */
package com.ixlevio.language.activity

import android.os.Bundle
import tracking.Analytics
import com.ixlevio.R
import com.ixlevio.common.base.FragmentContainerActivity
import language.LanguageFragment
import analytics.AnalyticsTracker

/**
 * Activity to select language !!
 */
class SelectLanguageActivity : FragmentContainerActivity() {

    private var languageFragment: LanguageFragment? = null
    private var startTime: Long = 0

    override val containerId = R.id.fragment_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_language)
        // The source/screen from which Language Screen is opened
        val langFrom = intent.getStringExtra("source")
        // The flag is true for any source other than exactly "onboarding", including a missing
        // extra, so only the "onboarding" source turns back navigation off.
        val fromOnboardingScreen = langFrom != "onboarding"
        enableBackNavigation(fromOnboardingScreen)

        // With no "source" extra, no fragment is created and the container stays empty.
        langFrom?.let {
            languageFragment = LanguageFragment.newInstance(source = langFrom)
            languageFragment?.let { fragment ->
                langFrom.let {
                    // The fragment replaces the container's content without a back-stack entry,
                    // and the source string serves as its tag.
                    replaceFragment(fragment, addToBackStack = false, backStackTag = langFrom)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        startTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        reportScreenView()
    }

    /**
     * The screen read before the update below is credited with the elapsed time, and only then is
     * "Select Language" made current. For example, a start at 1000 ms and a stop at 6000 ms logs
     * 5000.
     */
    private fun reportScreenView() {
        Analytics.logReferral(
            AnalyticsTracker.getCurrentScreen(),
            System.currentTimeMillis() - startTime
        )
        AnalyticsTracker.setCurrentScreen("Select Language")
    }

    override fun onBackPressed() {
        // The fragment's screen event goes out before the default back handling, and it is skipped
        // if no fragment was created.
        languageFragment?.sendScreenEvent()
        super.onBackPressed()
    }
}
