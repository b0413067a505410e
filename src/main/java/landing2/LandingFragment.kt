/*
 * Shows two four-column grids of tabs, both fed by the LandingViewModel shared with the activity.
 * Primary tab clicks go back to the view model, while secondary tab clicks open a screen through
 * ActivityNavigator. The secondary grid and its separator appear only when the view model has
 * secondary tabs. Views and adapters are built in onViewCreated, after onCreateView has inflated
 * the binding, and are dropped in onDestroyView, so every setup step reads the binding through
 * safe calls.
 */
package landing2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.base.TabReselectListener
import app.binding.LandingBinding
import app.di.AppComponentHolder
import app.extensions.setVisible
import app.navigation.ActivityNavigator
import javax.inject.Inject
import landing.adapter.LandingTabAdapter
import landing.viewmodel.LandingViewModel

class LandingFragment : TabReselectListener() {
    private var binding: LandingBinding? = null
    private val spanCount: Int = 4

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    private var landingAdapter: LandingTabAdapter? = null
    private var secondaryAdapter: LandingTabAdapter? = null

    private val viewModel: LandingViewModel by activityViewModels()

    init {
        // Injection runs at construction, so activityNavigator is already set before any view
        // callback or secondary tab click can use it.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    private fun LandingFragment.setupLandingTabs() {
        binding?.landingTabs?.let {
            it.layoutManager = createLayoutManager()
            // onDestroyView clears both adapters, so each new view builds a fresh adapter from the
            // tabs the view model holds at that moment.
            if (landingAdapter == null)
                landingAdapter = LandingTabAdapter(viewModel.getPrimaryTabs()) { landingTabListItem ->
                    viewModel.onTabClicked(landingTabListItem)
                }
            it.adapter = landingAdapter
        }
    }

    private fun LandingFragment.setupSecondaryTabs() {
        // Both views follow the same emptiness check. For example, with no secondary tabs, the
        // grid and separator are hidden and the grid gets no layout manager or adapter.
        binding?.secondaryTabs?.let { it.setVisible(viewModel.getSecondaryTabs().isNotEmpty()) }
        binding?.separator?.let { it.setVisible(viewModel.getSecondaryTabs().isNotEmpty()) }
        if (viewModel.getSecondaryTabs().isNotEmpty()) {
            binding?.secondaryTabs?.let {
                it.layoutManager = createLayoutManager()
                if (secondaryAdapter == null)
                    secondaryAdapter = LandingTabAdapter(
                        viewModel.getSecondaryTabs()
                    ) { landingTabListItem ->
                        activityNavigator.openScreen(requireContext(), landingTabListItem.target, false)
                    }
                it.adapter = secondaryAdapter
            }
        }
    }

    private fun LandingFragment.setupClickListeners() {
        binding?.root?.let {
            // Taps on the root that no tab item handles are reported to the view model as an
            // outside click.
            it.isClickable = true
            it.setOnClickListener {
                onRetryClicked()
            }
        }
    }

    private fun LandingFragment.onRetryClicked() {
        viewModel.onOutsideClicked()
    }

    private fun LandingFragment.createLayoutManager() = GridLayoutManager(requireContext(), spanCount)

    private fun LandingFragment.setupViews() {
        setupLandingTabs()
        setupSecondaryTabs()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The container is not passed to inflate, so the binding's root starts without a parent.
        binding = LandingBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the adapters with the binding makes the next onViewCreated rebuild them against
        // the new RecyclerViews.
        landingAdapter = null
        secondaryAdapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupClickListeners()
    }

    override fun getScreenName(): String? = null

    companion object {
        fun newInstance() = LandingFragment()
    }

}
