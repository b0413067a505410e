/*
 * Hosts a nested navigation graph of document templates for one vehicle, whose id arrives through
 * createInstance. onCreateView reads the id, onViewCreated inflates the graph and starts it with
 * the vehicle as entity arguments, and setupController attaches a lifecycle-observing controller
 * whose callback reloads documents. loadDocuments hands the vehicle to the template list when that
 * list is the first child of the nested host, along with a callback that calls the controller's
 * refresh. onResume reloads only after a pause, because wasPaused starts false, so the first
 * resume does not reload.
 */
package app.documents2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.ixlevio.common.base.BaseNavigationFragment
import com.ixlevio.common.base.FeatureToggleFlags
import com.ixlevio.documents.VehicleDocumentFragmentController
import com.ixlevio.documents.fragments.TemplateListFragment
import com.yamme1.R
import config.AppConfigFlags
import androidx.navigation.NavGraph

class VehicleDocumentFragment : FeatureToggleFlags() {

    private var vehicleId: Long? = null
    private lateinit var navHostFragment: NavHostFragment
    private lateinit var navGraph: NavGraph
    private var controller: VehicleDocumentFragmentController? = null
    private var wasPaused: Boolean = false

    companion object {
        /**
         * The vehicle id is the only argument. onCreateView reads it with getLong, which returns 0
         * when the key is absent.
         */
        fun createInstance(vehicleId: Long): Fragment = VehicleDocumentFragment().apply {
            arguments = Bundle().apply {
                putLong("vehicle_id", vehicleId)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        vehicleId = requireArguments().getLong("vehicle_id")
        setHasOptionsMenu(true)
        return setupUI(inflater, container, R.layout.fragment_vehicle_document)
    }

    override fun getToolbarTitle(): String {
        return "Documents"
    }

    override fun getScreenName(): String {
        return "Documents"
    }

    override fun setupController(view: View?) {
        super.setupController(view)
        // The callback reloads with forceApiCall false. The controller is kept in a field so that
        // the completion passed in refreshTemplateList can call refresh on it.
        val documentController = VehicleDocumentFragmentController(view) {
            vehicleId?.let {
                loadDocuments(it, false)
            }
        }
        lifecycle.addObserver(documentController)
        this.controller = documentController
    }

    override fun loadDocuments(vehicleId: Long, forceApiCall: Boolean) {
        this.vehicleId = vehicleId

        // Returns early when the nested host has no destination yet. Only the fragment at index 0
        // is checked, so nothing else is refreshed. navHostFragment is lateinit, so a call made
        // before onViewCreated throws.
        if (navHostFragment.childFragmentManager.fragments.isEmpty()) {
            return
        }

        val currentFragment = navHostFragment.childFragmentManager.fragments[0]
        if (currentFragment is TemplateListFragment) {
            refreshTemplateList(currentFragment)
        }
    }

    override fun handleBackNavigation() {
        super.handleBackNavigation()
        if (AppConfigFlags.isEnabled(8)) {
            showInAppNotif("Documents")
        } else {
            dismissInAppIfFinished()
        }
    }

    private fun refreshTemplateList(fragment: BaseNavigationFragment) {
        // The vehicle id goes in as a string with the entity type vehicle. When the fragment calls
        // back, the controller refreshes, unless the view has been destroyed and controller
        // cleared.
        fragment.onEntitySelected(vehicleId.toString(), "vehicle") {
            controller?.refresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared with the view, so a later callback from refreshTemplateList finds no controller
        // and does nothing.
        controller = null
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val searchItem = menu.findItem(R.id.verify_driver)
        searchItem?.isVisible = false
    }

    override fun initSearch(searchView: SearchView) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navHostFragment = childFragmentManager.findFragmentById(R.id.nav_controller_vehicle_document) as NavHostFragment

        navGraph = navHostFragment.navController.navInflater.inflate(R.navigation.nav_graph_document_templates)
        // The tab opens on the vehicle's templates, which loadDocuments refreshes.
        navGraph.startDestination = R.id.documentTemplateListFragment

        val navController = navHostFragment.navController

        val bundle = Bundle()
        bundle.putString("entity_type", "vehicle")
        bundle.putString("entity_id", vehicleId?.toString())
        bundle.putString("entry_source", "vehicle_details_to_per_template")
        navController.setGraph(navGraph, bundle)
    }

    override fun onResume() {
        super.onResume()
        if (wasPaused) {
            vehicleId?.let { loadDocuments(it, false) }
            wasPaused = false
        }
    }

    override fun onPause() {
        super.onPause()
        wasPaused = true
    }
}
