/*
 * Bottom sheet that lists fuel alerts under two tabs, refuels at position 0 and possible thefts
 * otherwise, which share one header, one empty-state view and one AlertsAdapter. The caller passes
 * lists and tab descriptions through setAlertData and the starting tab through setSelectedTab, and
 * these are read when the view is built. onCreateView inflates the binding and creates the
 * adapter. onViewCreated then builds the tabs, which push the chosen list into the adapter, and
 * attaches the recycler. Tapping a location in a row opens it through the injected
 * ActivityNavigator.
 */
package app.fuel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.alerts.AlertsAdapter
import base.BaseBottomSheetFragment
import app.binding.DialogFuelStatisticAlertsBinding
import app.di.AppComponentHolder
import extensions.hide
import extensions.show
import navigation.ActivityNavigator
import util.KeyboardUtils
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayout
import com.ixlevio.sensor.model.AlertsDataModel
import com.yamme1.R

class FuelStatisticAlertsDialog : BaseBottomSheetFragment() {

    private lateinit var binding: DialogFuelStatisticAlertsBinding
    private var refuelAlerts: List<AlertsDataModel>? = null
    private var theftAlerts: List<AlertsDataModel>? = null
    private var currentAlerts: List<AlertsDataModel>? = null
    private var refuelDescription: String? = null
    private var fuelTheftDescription: String? = null
    private var alertsAdapter: AlertsAdapter? = null
    private var selectedTab = 0

    /**
     * Injection runs at construction, so activityNavigator is set before the map click lambda can
     * use it.
     */
    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    private val mapClickListener: (LatLng) -> Unit = {
        activityNavigator.navigateToLocation(requireActivity(), it)
    }

    lateinit var activityNavigator: ActivityNavigator

    private fun setupRecycler() {
        binding.fuelEventRecycler.run {
            layoutManager = LinearLayoutManager(context)
            adapter = alertsAdapter
        }
    }

    private fun setupTabs() {
        // Each tab title joins its label with the caller's description through the str_braces
        // format.
        val s1 = String.format(getString(R.string.str_braces), getString(R.string.refuel), refuelDescription)

        val s2 =
            String.format(getString(R.string.str_braces), getString(R.string.fuel_theft), fuelTheftDescription)

        binding.refuelTabLayout.run {

            // The first tab is added as selected before the listener exists, so this selection
            // does not call showTab.
            addTab(newTab().setText(s1), true)
            addTab(newTab().setText(s2))

            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    showTab(tab.position)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) = Unit
                override fun onTabReselected(tab: TabLayout.Tab) = Unit

            })
            // When selectedTab is 0 the tab is already selected, so select() counts as a reselect
            // and the listener does nothing, which is why showTab is also called directly. For 1
            // both paths run, and showTab(1) is applied twice with the same result.
            getTabAt(selectedTab)?.select()
        }
        showTab(selectedTab)

    }

    /**
     * Only position 0 shows refuels, and any other position shows thefts with the "possible"
     * headings.
     */
    private fun showTab(position: Int) {
        if (position == 0) {
            binding.run {
                headerLayout.tvDateAndTime.text = getString(R.string.date_and_time)
                headerLayout.tvFuelQuantity.text = getString(R.string.fuel_quantity)
                headerLayout.tvLocation.text = getString(R.string.location)
                noEventDataView.tvMessage.text = getString(R.string.no_refuel_detected)
            }
            currentAlerts = refuelAlerts
        } else {
            binding.run {
                headerLayout.tvDateAndTime.text = getString(R.string.possible_date_and_time_text)
                headerLayout.tvFuelQuantity.text = getString(R.string.possible_fuel_quantity)
                headerLayout.tvLocation.text = getString(R.string.possible_location)
                noEventDataView.tvMessage.text = getString(R.string.no_theft_detected)
            }
            currentAlerts = theftAlerts
        }

        // For a null or empty list the adapter keeps its previous rows, but the recycler is hidden
        // behind the empty-state message.
        if (currentAlerts.isNullOrEmpty()) {
            binding.noEventDataView.root.show()
            binding.fuelEventRecycler.hide()
        } else {
            alertsAdapter?.setData(currentAlerts)
            binding.noEventDataView.root.hide()
            binding.fuelEventRecycler.show()
        }
    }

    private fun setBackgroundRes(@DrawableRes backgroundRes: Int) {
        if (view != null && context == null) return
        requireView().background = ContextCompat.getDrawable(requireContext(), backgroundRes)
    }

    override fun setupWindow() {
        dialog?.window?.run {
            KeyboardUtils.setSoftInputAdjust(this)
        }
        setBackgroundRes(R.drawable.bg_location_bottom_sheet)
    }

    override fun getLayoutId() = R.layout.dialog_fuel_statistic_alerts


    /**
     * Lists set later appear on the next tab selection, because showTab reads these fields.
     * Descriptions are used only when the tabs are built.
     */
    fun setAlertData(
        refuelAlerts: List<AlertsDataModel>?,
        theftAlerts: List<AlertsDataModel>?,
        refuelDescription: String?,
        fuelTheftDescription: String?
    ) {
        this.refuelAlerts = refuelAlerts
        this.theftAlerts = theftAlerts
        this.refuelDescription = refuelDescription
        this.fuelTheftDescription = fuelTheftDescription
    }

    fun setSelectedTab(tab: Int) {
        selectedTab = tab
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogFuelStatisticAlertsBinding.inflate(inflater)
        setView(binding.root)
        // The adapter starts empty and must exist before onViewCreated, because setupTabs passes
        // it the current list through showTab.
        alertsAdapter = AlertsAdapter(emptyList(), mapClickListener)
        setupWindow()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTabs()
        setupRecycler()
    }

    companion object
}
