/*
 * A fragment that shows a vehicle name list through VehicleNameListController, with action-bar
 * search and a continue button. setupController reads the arguments set by newInstance, builds the
 * controller and registers it as a lifecycle observer. The controller's callback reports whether
 * the list is empty. A selection arrives as a "vehicle_name_selected" event bus message and is
 * stored; continue then posts a finalised event and finishes the activity. onStart and onStop
 * bracket the time that is logged to analytics.
 */
package app.vehicle.namelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import analytics.Analytics
import analytics.AnalyticsConstants
import analytics.AnalyticsParams
import analytics.AnalyticsTracker
import app.binding.FragmentEntityNameListBinding
import app.events.VehicleNameEvent
import utils.ActionBarUtils
import util.KeyboardUtils
import extensions.hideView
import extensions.registerEventBus
import extensions.setVisible
import extensions.showView
import extensions.unregisterEventBus
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.vehicle1.namelist.controller.VehicleNameListController
import com.yamme1.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VehicleNameListFragment : BaseFragment2() {
    /**
     * Read from the arguments in setupController; it decides which finalised message the continue
     * button posts.
     */
    private var isFirstTimeCreation: Boolean = false
    /**
     * Assigned in onCreateView; because it is lateinit, any access before that throws.
     */
    private lateinit var binding: FragmentEntityNameListBinding
    /**
     * Set in onStart and read in onStop to log how long the screen was shown. For example, a start
     * at 1000 and a stop at 6000 logs 5000.
     */
    private var startTime: Long = 0L

    /**
     * Created in setupController and cleared in onDestroy; calls through it are skipped while it
     * is null.
     */
    private var nameListController: VehicleNameListController? = null
    /**
     * Starts at 0L, which the continue button treats like null. So continue does nothing until a
     * selection event sets a nonzero id.
     */
    private var selectedVehicleId: Long? = 0L
    private var searchView: SearchView? = null

    companion object {
        @JvmStatic
        fun newInstance(vehicleId: Long, isFirstTimeCreation: Boolean): VehicleNameListFragment {
            val fragment = VehicleNameListFragment()
            val args = Bundle()
            args.putLong("vehicle_id", vehicleId)
            args.putBoolean("is_first_time_creation", isFirstTimeCreation)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registration here is paired with unregistration in onDestroy, not with view teardown.
        registerEventBus()
        binding = FragmentEntityNameListBinding.inflate(inflater, container, false)
        setHasOptionsMenu(true)
        // setupUI is given the same layout resource that the binding just inflated.
        return setupUI(inflater, container, R.layout.fragment_entity_name_list)
    }

    override fun getScreenName(): String? = null

    override fun setupComponent() {
        // nothing in component
    }

    override fun getBindingRootView(): View = binding.root

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Hides the first menu item every time the menu is prepared.
        menu.getItem(0).setVisible(false)
    }

    override fun onStart() {
        super.onStart()
        startTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        logChangeVehicleEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
        nameListController = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_search -> {
                // The action view is cast without a check, so the search item must carry a
                // SearchView as its action view.
                val searchView: SearchView = item.actionView as SearchView
                // Removes the width cap and swaps the close button icon. The magnifier icon is
                // cleared further down.
                searchView.maxWidth = Int.MAX_VALUE
                val closeIcon =
                    searchView.findViewById<AppCompatImageView>(R.id.search_close_btn)
                closeIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_search_close_black
                    )
                )
                searchView.textDirection = View.TEXT_DIRECTION_LOCALE
                // With iconified-by-default off, the field shows as an open text box rather than a
                // collapsed icon.
                searchView.setIconifiedByDefault(false)
                val searchIcon = searchView.findViewById<ImageView>(R.id.search_mag_icon)
                searchIcon.setImageDrawable(null)
            }
            else -> return true
        }
        return true
    }

    override fun initSearch(searchView: SearchView?) {
        this.searchView = searchView
        // If the controller has not been built yet, the search view is only stored here and not
        // attached.
        nameListController?.attachSearchView(searchView)
    }

    override fun onMenuItemActionCollapse() {
        super.onMenuItemActionCollapse()
        (requireActivity() as? AppCompatActivity?)?.let { KeyboardUtils.hideKeyboard(it) }
        // The keyboard is hidden before the controller rebuilds its layout.
        nameListController?.recreateLayout()
    }

    override fun onMenuItemActionExpand() {
        super.onMenuItemActionExpand()
        (requireActivity() as? AppCompatActivity?)?.let { ActionBarUtils.prepareForSearch(it) }
        // Opening search sends an empty query to the controller.
        nameListController?.onQueryTextChange("")
    }

    override fun setupController(view: View) {
        super.setupController(view)
        // Continue stays hidden and the loader stays shown until the controller callback runs.
        binding.continueButton.hideView()
        binding.entityListProgress.llLoader.showView()
        setTitle(getString(R.string.select_vehicle_name))
        val vehicleId = requireArguments().getLong("vehicle_id")
        isFirstTimeCreation = requireArguments().getBoolean("is_first_time_creation")
        setupContinueButton()
        val controller =
            VehicleNameListController(vehicleId, binding.entityListRecyclerView, isFirstTimeCreation) {
                binding.entityListRecyclerView.setVisible(!it)
                binding.continueButton.setVisible(!it)
                binding.entityListProgress.llLoader.hideView()
                binding.addEntityInfoTv.setVisible(it)
                binding.addEntityInfoTv.text = getString(R.string.empty_vehicle_list_error)
            }
        // As a lifecycle observer, the controller receives this fragment's lifecycle events. The
        // field keeps the reference for the search calls.
        lifecycle.addObserver(controller)
        nameListController = controller
    }

    private fun setupContinueButton() {
        binding.continueButton.setOnClickListener { view ->
            val id = selectedVehicleId
            // Both null and 0L count as no selection, so the click is ignored.
            if (id != null && id != 0L) {
                // First-time creation posts the _for_crud message; otherwise the plain finalised
                // message is posted. Both carry the selected id, and the hosting activity is then
                // finished.
                if (isFirstTimeCreation) {
                    EventBus.getDefault().post(
                        VehicleNameEvent(
                            "vehicle_name_finalised_for_crud",
                            id
                        )
                    )
                } else {
                    EventBus.getDefault().post(
                        VehicleNameEvent(
                            "vehicle_name_finalised",
                            id
                        )
                    )
                }
                requireActivity().finish()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEventMainThread(vehicleNameListEventBus: VehicleNameEvent) {
        // Only "vehicle_name_selected" is handled, and other messages are ignored. A payload that
        // is not a Long sets the id to null, which makes continue do nothing.
        when (vehicleNameListEventBus.message) {
            "vehicle_name_selected" -> {
                selectedVehicleId = vehicleNameListEventBus.`object` as? Long
            }
        }
    }

    private fun logChangeVehicleEvent() {
        // Logs the milliseconds since onStart under the change-vehicle key, attributed to whatever
        // screen is current at that moment.
        Analytics.logEvent(
            AnalyticsConstants.changeVehicleEvent(),
            AnalyticsTracker.currentScreen(),
            AnalyticsParams()
                .put(
                    AnalyticsConstants.changeVehicleParamKey(),
                    System.currentTimeMillis() - startTime
                )
        )
        // This runs after the event is logged, so the event above is recorded under the previous
        // screen name.
        AnalyticsTracker.setCurrentScreen("Change Vehicle")
    }
}
