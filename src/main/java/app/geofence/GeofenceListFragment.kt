/*
 * Runs a geofence screen built around a Google map. When the view is created it looks up the child
 * map fragment, creates the presenter and registers an activity-result launcher. When the map is
 * ready it builds the map controller, bottom sheet, editor and list adapter around that presenter.
 * The options menu links a search view to a search handler, and a child map config fragment can
 * use map touches and back presses to hide its FAB. onStart and onStop time the visit for
 * analytics, and onDestroy releases the helpers.
 */
package app.geofence

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import databinding.GeofenceListBinding
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.ixlevio.common.base.MapProvider
import com.ixlevio.common.widget.TouchSupportMapFragment
import com.ixlevio.vehicle1.location.fragment.MapConfigFragment
import com.yamme1.R
import presenter.GeofencePresenter
import analytics.Analytics
import analytics.AnalyticsConstants
import analytics.AnalyticsParams
import analytics.AnalyticsTracker
import utils.ActionBarUtils
import util.KeyboardUtils
import extensions.setVisible
import controllers.GeofenceBottomSheet
import controllers.GeofenceEditor
import controllers.GeofenceListAdapter
import controllers.GeofenceMapController
import controllers.GeofenceSearchHandler
import util.FeatureFlags
import base.BaseLandingFragment

class GeofenceListFragment :
    BaseLandingFragment(), OnMapReadyCallback, MenuItem.OnActionExpandListener, MapProvider {
    companion object {
        /**
         * Read once, when the companion object is initialised, so later permission changes are not
         * seen by canReadGeofences(). updatePermissionVisibility reads the flags again on each
         * call.
         */
        private val canReadGeofences = FeatureFlags.geofencePermissions()?.isReadable == true

        fun canReadGeofences(): Boolean = canReadGeofences

        fun create(): GeofenceListFragment = GeofenceListFragment()
    }

    override fun getScreenName(): String = "App_GEOFENCE_Mainpage"

    override fun getScreenClass(): String = "Home"

    override fun getAnalyticsEventName(): String = "App_SideDraw_GeofenceTab_click"

    /**
     * Set in onStart and read in onStop, so each start/stop pair measures one visible period.
     */
    private var startTimeMillis: Long = 0
    private lateinit var binding: GeofenceListBinding
    private var geofencePresenter: GeofencePresenter? = null
    private var mapController: GeofenceMapController? = null
    private var bottomSheet: GeofenceBottomSheet? = null
    private var geofenceListAdapter: GeofenceListAdapter? = null

    private var searchHandler: GeofenceSearchHandler? = null
    private var geofenceEditor: GeofenceEditor? = null

    private var mapFragment: TouchSupportMapFragment? = null
    private var googleMap: GoogleMap? = null
    private var configFragment: MapConfigFragment? = null

    /**
     * Registered from onViewCreated, before the fragment is started. The editor is only created in
     * onMapReady when this is non-null.
     */
    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    private fun trackScreenDuration() {
        // Duration is now minus the start time: a start of 10_000 and a stop of 25_500 gives
        // 15_500 ms.
        val bundle =
            AnalyticsParams().putLong(AnalyticsConstants.timeSpentKey(),
                (System.currentTimeMillis() - startTimeMillis))
        // The event is attributed to the previous last screen, and only afterwards is the last
        // screen switched to this one.
        Analytics.logEvent(AnalyticsConstants.screenEventName(), AnalyticsTracker.getLastScreen(), bundle)
        AnalyticsTracker.setLastScreen("Geofence")
    }

    private fun initMapFragment() {
        // If no fragment with this id exists, mapFragment stays null and onMapReady is never
        // called, so no map helpers are built.
        mapFragment = (childFragmentManager.findFragmentById(R.id.geofence_map)
                as TouchSupportMapFragment?)?.apply { getMapAsync(this@GeofenceListFragment) }
    }

    private fun registerResultLauncher() {
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // A cancelled or failed result leaves the current list untouched.
                if (it.resultCode == Activity.RESULT_OK) {
                    geofencePresenter?.refreshGeofences()
                }
            }
    }

    private fun setupSearchView(searchView: SearchView) {
        // No search handler is created while the presenter is null, which can happen if the menu
        // is built before onViewCreated.
        geofencePresenter?.let {
            searchHandler = GeofenceSearchHandler(searchView, it)
        }
    }

    private fun initMapConfigFragment() {
        // The block waits until the lifecycle reaches STARTED before touching the child fragment
        // manager.
        lifecycleScope.launchWhenStarted {
            // Reuses the existing instance across repeated map-ready callbacks. It is only
            // recreated after onDestroy clears it.
            configFragment = configFragment ?: MapConfigFragment.newInstance()

            // Skipped when the fragment is already added, so the replace transaction and the
            // back-key listener are installed only once per instance.
            configFragment?.takeIf { !it.isAdded }?.let {
                childFragmentManager.beginTransaction().apply {
                    replace(R.id.map_config_container, it)
                }.commit()
                setupBackKeyListener()
            }
        }
    }

    // Back presses are consumed only when the map config fragment handles them.
    private fun setupBackKeyListener() {
        view?.apply {
            // The root view must hold focus to receive key events through setOnKeyListener.
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener { _, keyCode, event ->
                if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    // The back press is consumed only when hideFabIfShown reports true. Otherwise
                    // it falls through to normal handling.
                    configFragment?.hideFabIfShown() == true
                } else false
            }
        }
    }

    private fun updatePermissionVisibility() {
        // Both buttons are shown only for an explicit writable flag. A null permission object
        // hides them.
        binding.fabAddGeofence.setVisible(FeatureFlags.geofencePermissions()?.isWritable == true)
        binding.editGeofence.setVisible(FeatureFlags.geofencePermissions()?.isWritable == true)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        mapFragment?.setTouchListener(object : TouchSupportMapFragment.TouchListener {
            override fun onTouch(event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    configFragment?.hideFabIfShown()
                }
                // Every touch event is reported as handled, not only ACTION_DOWN.
                return true
            }
        })
        initMapConfigFragment()
        // Built from the map passed to this callback, so every map helper shares the same
        // GoogleMap.
        mapController = GeofenceMapController(binding.root.context, googleMap)
        bottomSheet = GeofenceBottomSheet(binding.bottomSheet)
        // The editor and adapter exist only if the presenter was created first. The editor also
        // needs the result launcher.
        geofencePresenter?.let { presenter ->
            geofenceEditor = resultLauncher?.let { GeofenceEditor(binding, presenter, it) }
            geofenceListAdapter = GeofenceListAdapter(binding.swipeContainer.rvGeofenceList,
                binding.root.context, presenter)
        }
    }

    override fun getMap(): GoogleMap? {
        return googleMap
    }

    fun onFragmentViewInflated() {
        // The map lookup starts before the presenter is assigned. onMapReady relies on the
        // presenter being set by the time the callback arrives.
        initMapFragment()
        setHasOptionsMenu(true)
        updatePermissionVisibility()
        geofencePresenter = GeofencePresenter()
        registerResultLauncher()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears items left by the host or other fragments before inflating this screen's menu.
        menu.clear()
        inflater.inflate(R.menu.menu_geofence_listing, menu)
        val searchMenuItem = menu.findItem(R.id.action_search)
        searchMenuItem?.setOnActionExpandListener(this)
        val searchView: SearchView? = searchMenuItem?.actionView as SearchView
        // The search handler is built here each time the menu is created, using the current
        // presenter.
        setupSearchView(searchView!!)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
        (requireActivity() as? AppCompatActivity)?.let { ActionBarUtils.prepareForSearch(it) }
        (menuItem.actionView as? SearchView?)?.let { KeyboardUtils.focusSearch(it) }
        // Returning true lets the search action view expand.
        return true
    }

    override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
        (requireActivity() as? AppCompatActivity)?.let { KeyboardUtils.restoreAfterSearch(it) }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_search) {
            (item.actionView as SearchView).apply {
                KeyboardUtils.setSearchHint(this, getString(R.string.hint_search_geofence))
                Analytics.logEvent("Geofence Detail", AnalyticsParams())
            }
        }
        // Returns true for every item, so no selection reaches the activity.
        return true
    }

    override fun onDestroy() {
        mapController?.release()
        bottomSheet?.release()
        geofenceListAdapter?.release()
        searchHandler?.release()
        geofenceEditor?.release()
        // The presenter is released last, after every helper that was built around it.
        geofencePresenter?.release()
        // Cleared so a later initMapConfigFragment creates and adds a fresh config fragment.
        configFragment = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        (requireActivity() as? AppCompatActivity)?.let { KeyboardUtils.restoreAfterSearch(it) }
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflates with the fragment's own inflater and does not attach to the container; the
        // framework adds the returned root.
        binding = GeofenceListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onFragmentViewInflated()
    }

    override fun onStart() {
        super.onStart()
        startTimeMillis = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        trackScreenDuration()
    }
}
