/*
 * Hosts the helpdesk screens in a nested NavHostFragment. Once the view exists, it inflates the
 * helpdesk graph, picks the start destination from the entry_source argument and passes the
 * fragment's arguments to that destination. Back presses go to the topmost child screen. The
 * support-tickets flag is computed once, when the companion is first initialized.
 */
package app.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.binding.FragmentHelpdeskHostBinding
import app.landing.BackPressHandler
import com.ixlevio.common.base.BaseNavigationFragment
import com.yamme1.R
import toggles.FeatureToggleManager
import permissions.PermissionsManager
import base.BaseLandingFragment

class HelpdeskHostFragment : BaseLandingFragment(), BackPressHandler {
  private var binding: FragmentHelpdeskHostBinding? = null
  private var navController: NavController? = null

  override fun onCreateView(
  inflater: LayoutInflater,
  container: ViewGroup?,
  savedInstanceState: Bundle?,
  ): View? {
    binding = FragmentHelpdeskHostBinding.inflate(layoutInflater)
    return binding?.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Clearing the binding and controller here stops the fragment from holding the destroyed view
    // hierarchy.
    binding = null
    navController = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setUpNavHost()
    navigateToInitialDestination()
  }

  private fun setUpNavHost() {
    // The hard cast throws if the container fragment is missing or is not a NavHostFragment.
    navController =
    (childFragmentManager.findFragmentById(R.id.nav_host_helpdesk_support_fragment) as NavHostFragment).navController
  }

  private fun navigateToInitialDestination() {
    navController?.let {
      val navGraph = it.navInflater.inflate(R.navigation.nav_graph_helpdesk)
      // requireArguments throws when newInstance was given a null bundle. Only
      // "source_vehicle_detail_screen" starts at supportTicketFragment; any other value, or a
      // missing key, starts at the ticket list.
      val fromTelematicsScreen = requireArguments().get("entry_source") == "source_vehicle_detail_screen"
      navGraph.setStartDestination(if (fromTelematicsScreen) R.id.supportTicketFragment else R.id.supportTicketListFragment)
      it.setGraph(navGraph, requireArguments())
    }
  }

  fun handleBackPress(): Boolean {
    val activeFragment = (childFragmentManager.findFragmentById(R.id.nav_host_helpdesk_support_fragment) as? NavHostFragment)
    // The last fragment in the nav host's child manager is taken as the visible screen. If there
    // is none, or it is not a BaseNavigationFragment, the result is false.
    val currentFragment = if (activeFragment?.childFragmentManager?.fragments?.isNotEmpty() == true) {
      activeFragment.childFragmentManager.fragments.last()
    } else {
      return false
    }
    return (currentFragment as? BaseNavigationFragment)?.canNavigateBack() ?: false
  }

  override fun onBackPressed(): Boolean {
    return handleBackPress()
  }

  override fun getScreenName(): String {
    return "Helpdesk host screen"
  }

  override fun getAnalyticsEventName(): String {
    return "App_SideDraw_HelpDesk_click"
  }

  companion object {
    /**
     * Needs both the toggle and manage == true; a null permissions object gives false.
     */
    private val supportTicketsEnabled = FeatureToggleManager.getInstance().isEnabled("settings_support_tickets") && (PermissionsManager.getManagePermissions()?.manage == true)

    fun newInstance(bundle: Bundle?): HelpdeskHostFragment {
      return HelpdeskHostFragment().apply {
        arguments = bundle
      }
    }

    fun isSupportTicketsEnabled() = supportTicketsEnabled
  }
}
