/*
 * Hosts the vehicle-type selection screen inside one frame container. Dependencies are injected
 * when the activity is constructed. onCreate then inflates the layout and reads a fragment tag
 * from the launching intent. showUserInputFragment registers the vehicle-select fragment with a
 * FragmentSwitcher under KEY_FRAG_VEHICLE_TYPE, then asks the switcher for the fragment named by
 * that tag to fill the container.
 */
package com.ixlevio.onboarding.activities

import android.os.Bundle
import com.ixlevio.R
import com.ixlevio.common.base.ToolbarActivity
import app.di.AppComponentHolder
import navigation.FragmentSwitcher
import app.fleet.VehicleSelectFragment

class FleetInfoInputActivity : ToolbarActivity() {
    private var fragmentHelper: FragmentSwitcher? = null


    /**
     * Injection runs in the initializer, at construction, so injected members are set before
     * onCreate or any other lifecycle callback.
     */
    init {

        AppComponentHolder.getInstance().getOnboardingComponent().inject(this)

    }

    private fun showUserInputFragment(screenFrom: String?) {

        fragmentHelper = FragmentSwitcher(supportFragmentManager, "onboarding_user_input_frag")
        val vehicleSelectFragment = VehicleSelectFragment.newInstance()

        if (!vehicleSelectFragment.isAdded) {

            fragmentHelper?.addFragment(
                fragInstance = { vehicleSelectFragment },
                tag = KEY_FRAG_VEHICLE_TYPE,
                toolbarTitle = R.string.please_select_vehicle_type
            )

        }

        // If getFragment returns null for the given tag, the safe call skips replace and
        // frame_container stays empty.
        fragmentHelper?.getFragment(screenFrom)?.replace(R.id.frame_container, false)

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_input)

        val screenFrom = intent.getStringExtra("onboarding_user_input_frag")

        showUserInputFragment(screenFrom)

    }

    companion object {
        const val KEY_FRAG_VEHICLE_TYPE = "frag_vehicle_type"
    }

}
