/*
 * Shows a list of vehicles the user can pick from, filter by search text and confirm with a Done
 * button. onCreate shows a loader, reads the title and preselected vehicle numbers from the
 * intent, starts observing the view model's selectable list, then calls initRequest, which loads
 * vehicle numbers from one of two sources and passes them to prepareVehicleList. Each list the
 * view model emits rebuilds the adapter in showVehicles and hides the loader. Search text is
 * forwarded to the adapter's filter, and Done posts the selection on the default EventBus before
 * closing. onDestroy clears the manager map that the non-passbook path builds.
 */
package com.ixlevio.wallet.vehicleSelection

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.wallet.vehicleSelection.model.SelectionModel
import com.ixlevio.wallet.vehicleSelection.model.VehicleSearchableSelectionModel
import app.binding.VehicleSelectionBinding
import app.events.MessageEvent
import extensions.hideView
import extensions.showView
import org.greenrobot.eventbus.EventBus
import vehicle.manager.VehicleFragmentDataManager
import vehicles.VehicleListAdapter
import vehicles.VehicleSelectionViewModel

class VehicleSelectionActivity : BaseActivity() {
    lateinit var binding: VehicleSelectionBinding

    private val viewModel: VehicleSelectionViewModel by viewModels()

    /**
     * Vehicle numbers already chosen by the caller; null when the intent has no such extra, and
     * passed unchanged to prepareVehicleList.
     */
    private var selectedVehicleList: List<String>? = null

    /**
     * Only a submitted query is stored here; typed text goes straight to the filter without
     * updating this field.
     */
    private var searchQuery: String? = null

    /**
     * Null until the first list is shown, so Done and filter updates do nothing before then.
     */
    private var adapter: VehicleListAdapter? = null

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VehicleSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Stays visible until showVehicles receives a non-null list.
        binding.vehicleSelectionLoaderLl.showView()
        setupDoneButton()
        intent.getStringExtra("toolbar_title")?.let {
            setupToolbar(it, true)
        }
        selectedVehicleList = intent.getStringArrayListExtra("selected_vehicle_list")
        observeVehicleList()
        initRequest()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_geofence_listing, menu)
        // The inflated menu's search item is removed, so searching goes through the search view in
        // the layout, wired up on the next line.
        menu?.removeItem(R.id.action_search)
        // The search listener is attached only once the options menu is created.
        setupSearchView(binding.searchView)
        return true
    }

    private val searchListener = object : SearchView.OnQueryTextListener {
        // Filters on every keystroke, so results update while typing.
        override fun onQueryTextChange(newText: String): Boolean {
            updateFilter(newText)
            return true
        }

        override fun onQueryTextSubmit(query: String): Boolean {
            searchQuery = query
            updateFilter(searchQuery)
            return true
        }
    }

    private fun setupSearchView(searchView: SearchView?) {
        styleSearchView(searchView)
        setSearchListener(searchView)
    }

    private fun setSearchListener(searchView: SearchView?) {
        searchView?.setOnQueryTextListener(searchListener)
    }

    private fun styleSearchView(searchView: SearchView?) {
        // The hint is null if the caller sends no search_hint extra. The text-size lookup below
        // uses safe casts at each level, so if the view tree differs the chain yields null and the
        // size is left as it is.
        searchView?.queryHint = intent.getStringExtra("search_hint")
        // Reduce the text size of the search view's inner text field
        ((((searchView?.getChildAt(0) as? LinearLayout)?.getChildAt(2)
            as? LinearLayout)?.getChildAt(1) as? LinearLayout)?.getChildAt(0) as? AutoCompleteTextView)
            ?.setTextSize(14f)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Empties the map that initRequest's non-passbook path fills through
        // createVehiclesByNumberMap.
        VehicleFragmentDataManager.getInstance().clearVehiclesByNumber()
    }

    /**
     * If the list has not loaded yet, nothing is posted and the activity stays open. Otherwise the
     * event carries the adapter's selected vehicles and its all-selected flag.
     */
    private val doneClickListener = View.OnClickListener {
        adapter?.let {
            EventBus.getDefault().post(
                MessageEvent(
                    "vehicle_filter_selected",
                    SelectionModel(it.getSelectedPlanVehicles(), it.isAllSelected())
                )
            )

            finish()
        }
    }

    private fun setupDoneButton() {
        binding.btnDone.setOnClickListener(doneClickListener)
    }

    private fun observeVehicleList() {
        // Null emissions are ignored, so the loader keeps showing until a real list arrives.
        viewModel.getSelectableVehicles().observe(this) { vehicleList ->
            vehicleList?.let {
                showVehicles(it)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.action_search -> {
                val actionView: View? = item?.actionView
                val searchView: SearchView? = if (actionView is SearchView) actionView else null

                searchView?.apply {
                    maxWidth = Int.MAX_VALUE
                    val cancelIcon =
                        findViewById<AppCompatImageView>(R.id.search_close_btn)
                    cancelIcon?.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@VehicleSelectionActivity,
                            R.drawable.ic_search_close_black
                        )
                    )
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initRequest() {
        // Defaults to false when the caller sends no flag.
        val isAlAssetsSelected = intent.getBooleanExtra("is_all_selected", false)
        // Passbook callers get taltazo vehicle numbers. Responses without data are skipped.
        if (intent.getStringExtra("source_selection") == "source_passbook"){
            viewModel.getTaltazoVehicles().observe(this){
                it.data?.vehicle_numbers?.let { vehicleList ->
                    viewModel.prepareVehicleList(vehicleList, selectedVehicleList,isAlAssetsSelected)
                }
            }
        } else {
            // The block runs only while the activity is started. The number map is built before
            // the fetched numbers are awaited and handed to the view model.
            lifecycleScope.launchWhenStarted {
                VehicleFragmentDataManager.getInstance().createVehiclesByNumberMap()
                viewModel.prepareVehicleList(viewModel.fetchVehicleNumbersAsync().await(), selectedVehicleList,isAlAssetsSelected)
            }
        }
    }

    /**
     * Shown all vehicles in a new linear layout.
     */
    private fun showVehicles(vehicleList: List<VehicleSearchableSelectionModel>?) {
        vehicleList?.let {
            val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            binding.vehicleSelectionLoaderLl.hideView()
            // A new adapter is made for each emitted list, so any earlier search state in the old
            // adapter is lost.
            adapter = VehicleListAdapter(it, linearLayoutManager)
            binding.recyclerViewVehicle.adapter = adapter
            binding.recyclerViewVehicle.layoutManager = linearLayoutManager
            binding.recyclerViewVehicle.setHasFixedSize(true)
        }
    }

    fun updateFilter(query: String?) {
        // Search is switched on even for a null query; in that case the adapter keeps whatever
        // query it had before.
        adapter?.setSearchEnabled(true)
        if (query != null) {
            adapter?.setSearchQuery(query)
        }
    }

    companion object
}
