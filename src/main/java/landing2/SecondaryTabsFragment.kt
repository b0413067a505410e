/*
 * Hosts the fragment of one secondary tab under its own toolbar. The tab tag and title are read
 * from the arguments, which newInstance or setTab write. The tag picks the fragment from the
 * shared LandingViewModel, and LocoFragmentController places it into
 * landing_secondary_tabs_fragment_container. initFragment creates the controller once and then
 * builds the views, while setTab rewrites the arguments and rebuilds the views with the existing
 * controller. A back press pauses the tab, hides this fragment and drops the controller, and
 * onDestroyView tells the activity the tab is hidden and hides its toolbar.
 */
package landing2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.binding.SecondaryTabsBinding
import app.landing.BackPressHandler
import app.landing.LandingTabListItem
import app.landing.TabSelectHandler
import com.ixlevio.common.base.BaseNavigationFragment
import com.ixlevio.common.base.ToolbarActivity
import com.ixlevio.common.controller.LocoFragmentController
import com.yamme1.R
import landing.viewmodel.LandingViewModel

class SecondaryTabsFragment : BaseNavigationFragment(), BackPressHandler {
    private var binding: SecondaryTabsBinding? = null
    private var fragmentController: LocoFragmentController? = null

    private val viewModel: LandingViewModel by activityViewModels()

    companion object {
        fun newInstance(tabTag: String, tabTitle: String) = SecondaryTabsFragment().apply {
            arguments = Bundle().apply {
                putString("secondary_tab_tag", tabTag)
                putString("secondary_tab_title", tabTitle)
            }
        }
    }

    private fun SecondaryTabsFragment.setupController() {
        // This guard keeps repeated initFragment calls from creating a second controller and
        // adding a second lifecycle observer.
        if (fragmentController != null) return
        LocoFragmentController(childFragmentManager).also {
            lifecycle.addObserver(it)
            fragmentController = it
        }
    }

    private fun SecondaryTabsFragment.showSecondaryTab() {
        // toString() makes the lookup key non-null, so a missing tag becomes the text "null". If
        // no fragment matches, nothing is replaced and the activity is not notified.
        requireArguments().getString("secondary_tab_tag")
            .let { tabTag ->
                viewModel.getFragmentForTag(tabTag.toString())?.also { fragment ->
                    fragmentController?.replaceFragment(
                        fragment,
                        R.id.landing_secondary_tabs_fragment_container,
                        tabTag,
                        true
                    )
                    (requireActivity() as? TabSelectHandler)?.onTabShown(null, tabTag, fragment)
                }
            }
    }

    private fun SecondaryTabsFragment.setupToolbar() {
        requireActivity().let { activity ->
            (activity as? ToolbarActivity)?.let {
                // The toolbar is set up only when the activity is a ToolbarActivity and a title is
                // present.
                requireArguments().getString("secondary_tab_title")?.let { tabTitle ->
                    it.initToolbar(binding?.toolbarLayout?.toolbar, tabTitle, true)
                }
            }
        }
    }

    private fun SecondaryTabsFragment.pauseSelectedTab() {
        requireArguments().getString("secondary_tab_tag").toString()
            .let {
                // The same tag lookup as showSecondaryTab finds the fragment to pause.
                viewModel.getFragmentForTag(it)?.pauseTab()
            }
    }

    override fun initFragment() {
        setupController()
        initViews()
    }

    private fun SecondaryTabsFragment.initViews() {
        setupToolbar()
        showSecondaryTab()
    }

    fun setToolbarAction(title: String, clickListener: View.OnClickListener) {
        binding?.toolbarLayout?.toolbar?.setAction(title, clickListener)
    }

    fun setTab(landingTabListItem: LandingTabListItem?) {
        // The old arguments are replaced entirely. A null item stores a null tag and title, so
        // setupToolbar skips the title and the lookup key becomes "null".
        this@SecondaryTabsFragment.arguments = Bundle().apply {
            putString("secondary_tab_tag", landingTabListItem?.tag)
            putString("secondary_tab_title", landingTabListItem?.title)
        }
        // setupController is not called here, so once onBackPressed has cleared the controller,
        // the safe call skips replaceFragment.
        initViews()
    }

    override fun onBackPressed(): Boolean {
        pauseSelectedTab()
        fragmentController?.hideFragment(supportFragmentManager, this@SecondaryTabsFragment)
        fragmentController = null
        // This always returns true, so every back press is consumed here.
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SecondaryTabsBinding.inflate(layoutInflater)
        // A clickable root consumes touches, so taps do not reach the views beneath this fragment.
        binding?.root?.isClickable = true
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (requireActivity() as? TabSelectHandler)?.onTabHidden(null)
        fragmentController = null
        binding = null
        (requireActivity() as? ToolbarActivity)?.setToolbarVisible(false)
    }

    override fun getScreenTitle(): String? = null
}
