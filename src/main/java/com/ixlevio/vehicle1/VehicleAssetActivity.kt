/*
 * Hosts one of several vehicle screens in a single container, chosen by intent extras. onCreate
 * applies the theme, then once the activity is started sets the layout and a toolbar titled with
 * the vehicle number, fetched asynchronously through VehicleFragmentDataManager. initViews
 * registers four fragment factories with a FragmentSwitcher under string tags and shows the one
 * the intent selects. Each factory reads its ids, flags and parcelables from that same intent.
 * Activity results are relayed to every attached fragment.
 */
package com.ixlevio.vehicle1

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.vehicle1.eta.model.LocoPlace
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import driver.DriverNameListFragment
import eta.ui.ETAFragment
import app.vehicledetail.VehicleDetailFragment
import app.vehicle.namelist.VehicleNameListFragment
import extensions.applyTheme
import navigation.FragmentSwitcher
import vehicle.manager.VehicleFragmentDataManager

class VehicleAssetActivity : BaseActivity() {
    private var fragmentSwitcher: FragmentSwitcher? = null
    /**
     * Tag of the shown fragment; setupFragments sets it and falls back to the detail tag when the
     * switcher yields no target.
     */
    private var currentFragmentTag = "vehicle_detail_nal"
    /**
     * Vehicle id for the detail screen; 0 until setupFragments reads it, then the fallback id for
     * both the detail and ETA factories.
     */
    private var vehicleDetailNal: Long = 0

    // Looks up the vehicle number of the vehicle passed in the intent, "" if none
    private suspend fun getTitleFromIntent(): String {
        val dataManager = VehicleFragmentDataManager.getInstance()
        val intent = intent

        // The eta_fragment extra wins: eta_fragment=0 with vehicle_detail_nal=42 looks up vehicle
        // 42, while eta_fragment=7 looks up 7 whatever the detail id is. A lookup returning null
        // also gives an empty title.
        val title = when {
            intent == null -> ""
            intent.getLongExtra("eta_fragment", 0) == 0.toLong() -> {
                if (intent.getLongExtra("vehicle_detail_nal", 0) == 0.toLong())
                    ""
                else {
                    dataManager.getVehicleByIdAsync(
                        intent.getLongExtra("vehicle_detail_nal", 0)
                    ).await()?.vehicleNumber ?: ""
                }
            }
            else -> {
                dataManager.getVehicleByIdAsync(
                    intent.getLongExtra("eta_fragment", 0)
                )
                    .await()?.vehicleNumber ?: ""
            }
        }
        return title
    }

    private fun setupFragments(intent: Intent) {
        // Keeps the current value (0 at first) when the extra is absent, so the factories see the
        // same fallback id.
        vehicleDetailNal = intent.getLongExtra("vehicle_detail_nal", vehicleDetailNal)
        fragmentSwitcher = FragmentSwitcher(supportFragmentManager, "vehicle_detail_nal")
        // Each entry hands over a lambda, so its factory reads the intent when invoked rather than
        // at registration.
        fragmentSwitcher?.addFragment(
            "vehicle_detail_nal",
            1
        ) {
            createVehicleDetailFragment(intent)
        }
        fragmentSwitcher?.addFragment(
            "eta_fragment",
            1
        ) {
            createEtaFragment(intent)
        }
        fragmentSwitcher?.addFragment(
            "driver_name_list",
            1
        ) {
            createDriverNameListFragment(intent)
        }
        // The vehicle picker of the driver form (ActivityNavigator.openVehicleNameList)
        fragmentSwitcher?.addFragment(
            "vehicle_name_list",
            1
        ) {
            VehicleNameListFragment.newInstance(
                intent.getLongExtra("vehicle_name_list", 0),
                intent.getBooleanExtra("is_first_time_creation", false)
            )
        }
        // Picks the registered fragment to show from the intent; one that names none of them
        // shows the detail screen.
        val switcherTarget = fragmentSwitcher?.getFragment(
            intent
        )
        currentFragmentTag = switcherTarget?.key ?: "vehicle_detail_nal"

        switcherTarget?.show(R.id.vehicle_asset_container, false)
    }

    private fun createVehicleDetailFragment(intent: Intent): Fragment {
        return VehicleDetailFragment.newInstance(
            intent.getLongExtra(
                "vehicle_detail_nal",
                vehicleDetailNal
            )
        )
    }

    private fun createEtaFragment(intent: Intent): Fragment {
        // A missing eta_fragment extra falls back to the detail id; place becomes null unless it
        // is a LocoPlace.
        return ETAFragment.newInstance(
            intent.getLongExtra("eta_fragment", vehicleDetailNal),
            intent.getParcelableExtra("place") as? LocoPlace,
            intent.getParcelableExtra("vehicle_icon_details") as VehicleIconDetail?
        )
    }

    private fun createDriverNameListFragment(intent: Intent): Fragment {
        return DriverNameListFragment.newInstance(
            intent.getLongExtra("driver_name_list", 0),
            intent.getBooleanExtra("add_unselect_driver", false),
        )
    }

    override fun initViews(view: View) {
        val intent = intent
        setupFragments(intent)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every fragment attached to the manager gets the result, not only the visible one, so
        // each sees request codes it did not start.
        val fragments: List<Fragment> = supportFragmentManager.fragments
        for (fragment in fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyTheme(R.style.LocoColorHighlightMaterialTheme)

        // launchWhenStarted defers this block until the activity is STARTED and suspends it while
        // stopped; the toolbar is set only after the vehicle lookup returns.
        lifecycleScope.launchWhenStarted {
            setContentLayout(
                R.layout.activity_vehicle_asset,
                R.id.parent_coordinator_layout
            )

            setupToolbar(getTitleFromIntent(), true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object
}
