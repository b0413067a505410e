/*
 * Drives a report screen made of a vehicle search box and a tab strip over a pager of report
 * pages, all reached through one FragmentReportBinding. The constructor wires the search box, the
 * pager and the cancel button. init(vehicleId) then picks the search view for id 0 or the report
 * view otherwise, and starts a coroutine that may fill in a saved vehicle. Whenever a vehicle is
 * settled, refreshAll shows the reports, saves the id in preferences, pushes it to the pager
 * adapter and requests both reports. A cancel tap returns to the search placeholder but keeps the
 * id.
 */
package com.ixlevio.reports.controller

import app.search.ReportPagerAdapter
import app.search.VehicleSearchAdapter
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import bc.PreferenceManager
import app.binding.FragmentReportBinding
import com.google.android.material.tabs.TabLayout
import com.ixlevio.R
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import dc.KeyboardHelper
import app.di.DependencyCreator
import hb.hide
import hb.show
import analytics.AnalyticsEvents
import kj.ReportEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import oa.Analytics
import oa.AnalyticsConstants
import app.inputreport.ui.InputReportFragment
import pq.c_2
import vehicle.manager.VehicleFragmentDataManager
import tj.MovementTabFragment
import vh.SearchModel
import reports4.HttpReportRequest

class ReportFragmentController(
    private val binding: FragmentReportBinding,
    private var vehicleId: Long,
    private val srcScreen: String,
    fragmentManager: FragmentManager,
    private val initialTabIndex: Int
) : TabLayout.OnTabSelectedListener, LifecycleObserver {

    private val context = binding.root.context
    private var pagerAdapter: ReportPagerAdapter? = null
    /**
     * Built on first use from the root view and two strings; its text and image are shown or
     * hidden opposite to the report content.
     */
    private val searchModel = lazy {
            SearchModel(
                binding.root,
                context.getString(R.string.report_show_here),
                "", context.getString(R.string.search_report_veh)
            )
        }
    /**
     * The default matches tab 0, and onTabSelected keeps it in step.
     */
    private var selectedTabTitle = "Movement"
    private var titleAccessed = false
    /**
     * The coroutine started by init, cancelled only in onDestroy.
     */
    private var refreshJob: Job? = null

    /**
     * Read by requestReport; being lateinit, a fetch before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var httpReportRequest: HttpReportRequest

    init {
        registerEventBus()
        initAdapter()
        setupViewPager(fragmentManager)
        hide(binding.cancelButton)
        binding.cancelButton.setOnClickListener { onCancelClicked() }
    }

    private fun registerEventBus() {
        DependencyCreator.getInstance().getAppComponent().inject(this)
    }

    private fun setupViewPager(fragmentManager: FragmentManager) {
        val pager = binding.reportViewpager
        val adapter = ReportPagerAdapter(fragmentManager, vehicleId)
        pagerAdapter = adapter
        pager.setPagingEnabled(false)
        pager.setAdapter(adapter)
        // Keeps up to three pages on each side of the current one alive.
        pager.setOffscreenPageLimit(3)
        // The item is set before setupWithViewPager, so the tab strip opens on initialTabIndex.
        pager.setCurrentItem(initialTabIndex)
        binding.reportTab.setupWithViewPager(pager)
        binding.reportTab.addOnTabSelectedListener(this)
    }


    private fun refreshAll() {
        showContent()
        refreshReportData()
        binding.inputTxt.setCursorVisible(false)
        // init reads this same key back as the last chosen vehicle.
        PreferenceManager.getInstance().putLong("selected_veh_on_dashb_report", vehicleId)
    }

    private fun showContent() {
        show(binding.reportTab)
        show(binding.reportViewpager)
        searchModel.value.hideText()
        searchModel.value.hideImage()
    }

    private fun hideContent() {
        hide(binding.reportTab)
        hide(binding.reportViewpager)
        binding.inputTxt.clearListSelection()
        searchModel.value.showText()
        searchModel.value.showImage()
    }

    private fun currentReportName(): String? {
        val adapter = pagerAdapter ?: return null
        // Null when there is no adapter, no fragment at the current page, or a page other than
        // movement or input.
        val fragment = adapter.getItem(binding.reportViewpager.currentItem) ?: return null
        return when (fragment) {
            is MovementTabFragment -> AnalyticsConstants.movementReportsEvent()
            is InputReportFragment -> AnalyticsConstants.inputReportsEvent()
            else -> null
        }
    }

    private fun onCancelClicked() {
        hideContent()
        binding.inputTxt.setText("")
        binding.inputTxt.setCursorVisible(true)
        hide(binding.cancelButton)
    }

    private fun initAdapter() {
        binding.inputTxt.setAdapter(
            VehicleSearchAdapter(
                binding.inputTxt.context, null, null
            )
        )
        binding.inputTxt.setOnClickListener {
            Analytics.trackVehicleSearch(srcScreen)
            AnalyticsEvents.SearchEvents.logSearchClicked(srcScreen, currentReportName())
            binding.inputTxt.setCursorVisible(true)
            if (binding.inputTxt.getText().toString().isEmpty()) {
                binding.inputTxt.setText("")
            }
        }
        binding.inputTxt.setOnItemClickListener { parent, _, position, _ ->
            val selected = parent.getItemAtPosition(position) as? VehicleDataModel
            binding.inputTxt.setText(selected?.vehicleNumber)
            vehicleId = selected?.uniqueId?.toLong() ?: vehicleId
            refreshAll()
        }
        binding.inputTxt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The cancel button is visible only while the box holds at least one character.
                if (s != null && s.length > 0) show(binding.cancelButton) else hide(binding.cancelButton)
            }
            override fun afterTextChanged(s: Editable?) { }
        })
    }

    private fun setupSearchToggle() {
        binding.searchBar.setOnClickListener {
            binding.inputTxt.apply {
                setFocusable(true)
                setCursorVisible(true)
                if (getText().toString().isEmpty()) setText("")
                KeyboardHelper.showKeyboard(context, this)
            }
        }
        // The search placeholder replaces the tabs until a vehicle is chosen.
        hideContent()
    }

    private fun requestReport() {
        // Id 0 means no vehicle is chosen yet, so nothing is fetched.
        if (vehicleId != 0L) {
            httpReportRequest.fetchReport(vehicleId)
            httpReportRequest.fetchMiReport(vehicleId)
        }
    }

    private fun updateInputVisibility() {
        // Id 0 shows the search box. Any other id hides the search box, the cancel button and the
        // card, and shows the reports directly.
        if (vehicleId == 0L) {
            show(binding.inputTxt)
            setupSearchToggle()
        } else {
            hide(binding.inputTxt)
            hide(binding.cancelButton)
            showContent()
            hide(binding.cardView)
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        KeyboardHelper.hideKeyboard(binding.root, context)
        // Position 0 is "Movement"; every other position counts as "Input".
        selectedTabTitle = if (tab.position == 0) "Movement" else "Input"
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    fun refreshReportData() {
        // Unlike setVehicleId, this pushes the current id to the adapter, rebuilds its pages and
        // fetches.
        pagerAdapter?.setVehicleId(vehicleId)
        pagerAdapter?.notifyDataSetChanged()
        requestReport()
    }

    fun setVehicleId(newVehicleId: Long) {
        vehicleId = newVehicleId
    }

    fun getBinding(): FragmentReportBinding = binding

    fun getContext(): Context = context

    fun getSelectedTabTitle() = selectedTabTitle.also {
        titleAccessed = true
    }

    fun getSearchModel(): SearchModel = searchModel.value

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        refreshJob?.cancel()
    }

    fun init(vehicleId: Long) {
        this.vehicleId = vehicleId
        updateInputVisibility()
        refreshJob = CoroutineScope(Dispatchers.Main)
            .launch {
                val vehicles = VehicleFragmentDataManager.getInstance()
                    .getVehiclesAsync().await()
                // Here vehicleId is the init parameter, which shadows the field, so the saved
                // vehicle is looked up only when 0 was passed. Example: init(0) with vehicles [5,
                // 9] and saved id 9 sets the field to 9, shows vehicle 9's number and refreshes;
                // with nothing saved, 5 is used.
                if (vehicleId == 0L && vehicles.isNotEmpty()) {
                    PreferenceManager.getInstance()
                        .getLong("selected_veh_on_dashb_report", vehicles.firstOrNull()?.uniqueId?.toLong() ?: 0L)
                        .let {
                            setVehicleId(it)
                            binding.inputTxt.setText(
                                VehicleFragmentDataManager.getInstance()
                                    .getVehicleAsync(
                                        it
                                    ).await()?.vehicleNumber
                            )
                            refreshAll()
                        }
                }
                // The DO_REFRESH ReportEvent goes to c_2.c().l, then requestReport uses the field
                // and skips the fetch if it is still 0.
                c_2.c().l(ReportEvent("DO_REFRESH"))
                requestReport()
            }
    }

    fun selectTab(index: Int) {
        binding.reportViewpager.setCurrentItem(index)
    }
}
