package com.ixlevio.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments. A fragment whose setViewId() names a layout gets it inflated here
 * and handed to initViewBindingWithView; one that returns 0 builds its own view in onCreateView.
 * Once the view exists, setupComponents runs, then onFragmentViewInflated.
 */
abstract class BaseFragment : Fragment() {

    /** Name of the screen, as analytics and logs show it (its title unless it names another). */
    open fun getScreenName(): String? = getScreenTitle()

    // A vehicle detail tab's host state: the vehicle it shows and the tab's screen name.
    fun getTrackingHelper(): app.vehicle.details.VehicleDetailsViewModel =
        androidx.lifecycle.ViewModelProvider(requireActivity())[app.vehicle.details.VehicleDetailsViewModel::class.java]

    // The create-subscription steps: their title, loading state, view set-up, navigation
    // within their graph and the host's toolbar title.

    /** Title of the screen. */
    open fun getScreenTitle(): String? = null

    /** Shows or hides the screen's loading state. */
    open fun setLoading(isLoading: Boolean) {
    }

    /** Fills the views and starts the screen's loads, once the view exists. */
    open fun setupViews() {
    }

    /**
     * Navigate to a destination with optional arguments
     */
    fun navigateTo(destinationId: Int, args: Bundle? = Bundle()) {
        val navController = androidx.navigation.fragment.NavHostFragment.findNavController(this)
        // Does nothing if neither the current screen has this action nor the graph this destination.
        if (navController.currentDestination?.getAction(destinationId) != null ||
            navController.graph.findNode(destinationId) != null
        ) {
            args?.let {
                // Passes this fragment's "category" on when the caller did not set one;
                // requireArguments() throws if this fragment has no arguments.
                if (it.getString("category") == null) {
                    it.putString("category",
                        requireArguments().getString("category"))
                }
            }
            navController.navigate(destinationId, args)
        }
    }

    /**
     * Set the title in the activity's toolbar
     */
    open fun setActivityTitle(title: String?) {
        (requireActivity() as? BaseActivity)?.setActivityTitle(title)
    }

    /** Layout of this fragment, or 0 when the fragment inflates its own view. */
    open fun setViewId(): Int = 0

    /** Injection and other set-up that must run before the views are filled. */
    open fun setupComponents() {
    }

    /** Binds the views of the layout named by setViewId. */
    open fun initViewBindingWithView(view: View) {
    }

    /** Fills the views once the layout is in place. */
    open fun onFragmentViewInflated() {
    }

    // Login and account: the host activity as the login screens reach it.

    /** The host activity, for screens that close it or show dialogs over it. */
    val appCompatActivity: androidx.appcompat.app.AppCompatActivity
        get() = requireActivity() as androidx.appcompat.app.AppCompatActivity

    /** The host activity's fragment manager (dialogs that outlive this fragment's view). */
    val supportFragmentManager: androidx.fragment.app.FragmentManager
        get() = requireActivity().supportFragmentManager

    /** Whether the fragment is attached, so its context and views may be used. */
    fun isSafe(): Boolean = isAdded && activity != null && !isDetached

    /** Shows or hides the fragment's loading state. */
    open fun loadingProgress(show: Boolean) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutId = setViewId()
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState)
        }
        val view = inflater.inflate(layoutId, container, false)
        initViewBindingWithView(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupComponents()
        setupController(view)
        onFragmentViewInflated()
        setupViews()
    }

    // VehicleSelectFragment: the root view of a fragment that inflates its own view.
    private var bindingRootView: View? = null

    fun setView(view: View?) {
        bindingRootView = view
    }

    open fun getBindingRootView(): View? = bindingRootView

    // A vehicle's tab (DVR requests) is told which vehicle to show, and may make its own
    // binding's root its view.

    /** The host shows this vehicle in the fragment. */
    open fun onVehicleSelected(vehicleId: Long, setDefault: Boolean) {
    }

    /** The view the fragment shows: its own root view when it has one, else the layout inflated. */
    fun setupUI(inflater: LayoutInflater, container: ViewGroup?, layoutId: Int): View? =
        getBindingRootView() ?: inflater.inflate(layoutId, container, false)

    // A vehicle's history tab: its title, search box, controllers and in-app campaign.

    /** The tab's title. */
    open fun getTitle(): String? = null

    /** Hooks the screen's search box up, when it has one. */
    open fun initSearch(searchView: androidx.appcompat.widget.SearchView) {
    }

    /** The host now shows another vehicle. */
    open fun onVehicleChanged(newVehicleId: Long, isFromMap: Boolean) {
    }

    /** The screen's search menu item opened or closed. */
    open fun onMenuItemActionExpand() {
    }

    open fun onMenuItemActionCollapse() {
    }

    /** Sets the screen's controllers up on its view, after setupComponents. */
    open fun setupController(view: View?) {
    }

    /** The screen's in-app campaign (the campaign dialog, app.campaign), shown over it. */
    fun showInAppNotif(screenName: String) {
        val dialog = childFragmentManager.fragmentFactory.instantiate(
            requireContext().classLoader, "app.campaign.InAppCampaignDialogFragment"
        ) as androidx.fragment.app.DialogFragment
        dialog.arguments = Bundle().apply { putString("screen_name", screenName) }
        dialog.show(childFragmentManager, IN_APP_CAMPAIGN)
    }

    /** Takes the screen's in-app campaign away, when one shows. */
    fun dismissInAppIfFinished() {
        (childFragmentManager.findFragmentByTag(IN_APP_CAMPAIGN) as? androidx.fragment.app.DialogFragment)
            ?.dismissAllowingStateLoss()
    }

    private companion object {
        const val IN_APP_CAMPAIGN = "in_app_campaign"
    }
}
