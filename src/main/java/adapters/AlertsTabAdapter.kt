package adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.yamme1.R

/**
 * The pages of the alerts tab, one per title: the alert list, then the subscriptions. Each page is
 * made by the host's fragment factory from its class name.
 */
class AlertsTabAdapter(private val titles: List<String>, private val fragment: Fragment) : FragmentStateAdapter(fragment) {
    private val alertsTitle = fragment.getString(R.string.passbook_alerts)

    override fun getItemCount(): Int = titles.size

    override fun createFragment(position: Int): Fragment =
        fragment.childFragmentManager.fragmentFactory.instantiate(
            fragment.requireContext().classLoader,
            if (titles[position] == alertsTitle) "alerts.AlertsFragment" else "alerts.SubscriptionsFragment"
        )
}
