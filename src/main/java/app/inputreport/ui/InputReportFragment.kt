/*
 * Hosts the input card report pages for one vehicle, whose id travels in the fragment arguments.
 * newInstance stores the id under "vehicle_id". onCreateView reads it to build the injection
 * subcomponent, and setupController reads it again for the controller, both defaulting to 0 when
 * the key is absent. The event bus registration lasts from onCreate to onDestroy, which spans the
 * whole fragment life rather than only the life of its view. Reselecting the tab asks the
 * controller to reload its data.
 */
package app.inputreport.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.TabReselectListener
import app.binding.FragmentMiCardListBinding
import app.di.AppComponentHolder
import app.event.RefreshEvent
import app.util.ViewExtensions
import com.ixlevio.reports.inputcard.InputPagerFragmentController
import com.yamme1.R

/**
 * Parent fragment of the input card reports, whose pages are
 * handled by [InputPagerFragmentController].
 */
class InputReportFragment : TabReselectListener() {

    /**
     * Input card report view binding.
     */
    lateinit var binding: FragmentMiCardListBinding

    /**
     * Instance reference of [InputPagerFragmentController].
     */
    private var inputPagerFragmentController: InputPagerFragmentController? = null

    /**
     * Returns the [SwipeRefreshLayout] from xml.
     */
    override fun getSwipeRefreshLayout(): SwipeRefreshLayout = binding.swipeRefresh

    companion object {
        /**
         * Creates the input card report pager fragment for the given vehicle.
         */
        fun newInstance(vehicleId: Long): InputReportFragment {
            val fragment = InputReportFragment()
            val bundle = Bundle()
            // This key must match the two "vehicle_id" reads below, or both of them fall back to
            // 0.
            bundle.putLong("vehicle_id", vehicleId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewExtensions.registerEventBus(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        //injecting component
        AppComponentHolder.component().subcomponent(requireArguments().getLong("vehicle_id", 0L)).inject(this)
        setHasOptionsMenu(false)
        // binding is lateinit, so it must be assigned before anything calls getSwipeRefreshLayout,
        // getBindingRootView or setupController. Reading it earlier throws
        // UninitializedPropertyAccessException.
        binding = FragmentMiCardListBinding.inflate(inflater)
        return setupUI(inflater, container, R.layout.fragment_mi_card_list)
    }

    /**
     * Initializer custom controller.
     */
    override fun setupController(view: View) {
        super.setupController(view)
        // The lambda shows the top progress bar whenever the controller invokes it.
        inputPagerFragmentController = InputPagerFragmentController(binding, requireArguments().getLong("vehicle_id", 0L)) {
            showTopProgressBar()
        }
        // The controller receives this fragment's lifecycle callbacks from here on. The !! holds
        // because the field was assigned just above.
        lifecycle.addObserver(inputPagerFragmentController!!)
    }

    override fun onTabReselected() {
        // The safe call makes a reselection that comes before setupController do nothing.
        inputPagerFragmentController?.refreshData()
    }

    override fun onDestroy() {
        super.onDestroy()
        ViewExtensions.unregisterEventBus(this)
    }

    /**
     * callback to get refreshing event message
     */
    @pq.l_2
    fun listenShowLoader(refreshEventBus: RefreshEvent) {
        // An empty message is ignored, and any non-empty message shows the loader.
        if (refreshEventBus.message.isNotEmpty()) showLoader()
    }

    override fun getBindingRootView(): View = binding.root

    override fun getScreenName(): String = "Input_report_pager_fragment"

}
