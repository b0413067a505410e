/*
 * Builds ViewPager2 pages from feature checks. populateTabs walks a fixed sequence of add*Tab
 * helpers; when its check passes, each one appends a title, stores a fragment under the next free
 * position and records that position under a string key. Positions stay contiguous from 0 and line
 * up with tabTitles, whose size is the item count. populateTabs has to run before the pager asks
 * for pages, because createFragment only reads the map filled there. Callers find positions
 * through getTabIndices or getTaltazoPosition.
 */
package landing.tabs

import alerts.AlertsAndSubscriptionsFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.cyvivo.CyviVoFragment
import cardfragment.CardListFragment
import com.ixlevio.common.manager.data.TaltaZoDataManager
import com.ixlevio.landing.vehiclefragment.fragment.VehicleListFragment
import com.yamme1.R
import dashboard.fragment.DashboardFragment
import device.dashboard.DeviceDashboardListFragment
import documents.DocumentsTabFragment
import extensions.stringOf
import extensions.toTitleCase
import taltazo.emptystate.CardsFragment
import maintenance.ui.MaintenanceFragment
import reports2.ReportsFragment
import vahan.VahaanFeature

@Suppress("ImplicitNullableNothingType")
class TabPagerAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    /**
     * Assigned only inside addReportsTab when reports are enabled; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var vahanInfo: ReportsFragment
    /**
     * Assigned only inside addHomeTab when the dashboard tab is shown; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var homeFragment: DashboardFragment
    /**
     * Holds one entry per added tab in add order, so title i belongs to fragment position i.
     */
    private val tabTitles: MutableList<String> = arrayListOf()

    /**
     * Maps position to fragment; keys run 0..n-1 without gaps because each helper fills the index
     * it is given and only then advances.
     */
    private val fragments = hashMapOf<Int, Fragment>()

    /**
     * Maps fixed string keys such as "home_tab" to the position that tab received; a tab that was
     * not added has no key here.
     */
    private var tabIndices = hashMapOf<String, Int>()

    /**
     * Every add*Tab helper has this shape: given the next free position, it returns that position
     * unchanged if its check fails, otherwise it fills that slot and returns position + 1.
     */
    private fun addDeviceTab(index: Int): Int {
        var currentIndex = index
        if  (DeviceDashboardListFragment.isPortableDeviceEnabled()) {
            tabTitles.add(stringOf(R.string.device_title).toTitleCase())
            fragments[currentIndex] = DeviceDashboardListFragment.newInstance()
            tabIndices["device_tab"] = currentIndex
            currentIndex++
        }
        return currentIndex
    }

    private fun addDocumentsTab(index: Int): Int {
        var currentIndex = index
        if  (DocumentsTabFragment.isDocumentsEnabled()) {
            tabTitles.add(stringOf(R.string.documents_title).toTitleCase())
            fragments[currentIndex] = DocumentsTabFragment.newInstance()
            tabIndices["documents_tab"] = currentIndex
            currentIndex++
        }
        return currentIndex
    }

    /**
     * Unlike the other helpers, this one leaves slot registration to addTab, which stores a
     * CardsFragment; getTaltazoPosition depends on that class.
     */
    private fun addTaltazoTab(index: Int): Int{
        var currentIndex = index
        if(CardListFragment.canShowTaltazo()){
            tabTitles.add(stringOf(R.string.taltazo_text).toTitleCase())
            addTab(currentIndex, "taltazo_tab")
            currentIndex++
        }
        return currentIndex
    }

    private fun addMaintenanceTab(index: Int): Int{
        var currentIndex = index
        if(MaintenanceFragment.isMaintenanceEnabled()){
            // Title is used as-is, without toTitleCase, as are the vahan info and home titles.
            tabTitles.add(stringOf(R.string.landing_maintenance_title))
            fragments[currentIndex] = MaintenanceFragment.newInstance
            tabIndices["maintenance_tab"] = currentIndex
            currentIndex++
        }
        return  currentIndex
    }

    private fun addReportsTab(index: Int): Int{
        var currentIndex = index
        if (ReportsFragment.isReportsEnabled()) {
            tabTitles.add(stringOf(R.string.reports_title).toTitleCase())
            // The instance is kept in vahanInfo as well as in the map.
            vahanInfo = ReportsFragment.newInstance()
            fragments[currentIndex] = vahanInfo
            tabIndices["reports_tab"] = currentIndex
            currentIndex++
        }
        return currentIndex
    }

    private fun addVahanInfoTab(index: Int): Int {
        var currentIndex = index
        if (VahaanFeature.isVahanInfoEnabled()) {
            tabTitles.add(stringOf(R.string.landing_vahan_info_title))
            fragments[currentIndex] = VahaanFeature.newInstance()
            tabIndices["vahan_info_tab"] = currentIndex
            currentIndex++
        }
        return currentIndex
    }

    private fun addTrackingTab(index: Int): Int{
        var currentIndex = index
        if (VehicleListFragment.hasVehiclesPermission()) {
            tabTitles.add(stringOf(R.string.landing_tracking_tab_title).toTitleCase())
            fragments[currentIndex] = CyviVoFragment.newInstance()
            // The key is "tracking_Tab" with a capital T, unlike the other keys, so lookups must
            // match it exactly.
            tabIndices["tracking_Tab"] = currentIndex
            currentIndex++
        }
        return currentIndex
    }

    private fun addAlertsTab(index: Int): Int {
        var currentIndex = index
        if (AlertsAndSubscriptionsFragment.Factory.isAlertsEnabled()) {
            tabTitles.add(stringOf(R.string.passbook_alerts).toTitleCase())
            fragments[currentIndex] =
                AlertsAndSubscriptionsFragment.Factory.create()
            tabIndices["alerts_tab"] = currentIndex
            currentIndex++
        }
        return currentIndex
    }

    /**
     * Registers a CardsFragment at index under the given key; the caller adds the title.
     */
    private fun addTab(index: Int, title: String) {
        fragments[index] = CardsFragment.newInstance()
        tabIndices[title] = index
    }


    private fun addHomeTab(index: Int): Int {
        var currentIndex = index
        if (DashboardFragment.shouldShowDashboardTab()) {
            homeFragment = DashboardFragment.newInstance()
            tabTitles.add(stringOf(R.string.landing_dash_title))
            fragments[currentIndex] = homeFragment
            tabIndices["home_tab"] = currentIndex
            currentIndex++
        }
        return currentIndex
    }

    /**
     * Returns the live map itself, so changes made by callers affect what createFragment serves.
     */
    fun getFragments() = fragments

    /**
     * Matches the exact CardsFragment class, not subclasses; null when no taltazo tab was added.
     */
    fun getTaltazoPosition() =
        fragments.entries.find { (_, value) ->
            value?.javaClass == CardsFragment::class.java
        }?.component1()

    fun getTitles() = tabTitles
    fun getTabIndices() = tabIndices

    /**
     * Empties only the fragment map; titles and tabIndices stay, so getItemCount keeps its value
     * and createFragment then returns plain Fragment instances.
     */
    fun clear() {
        fragments.clear()
    }

    /**
     * Falls back to an empty Fragment when the map has no entry at position, for example after
     * clear().
     */
    override fun createFragment(position: Int) = fragments[position] ?: Fragment()

    /**
     * Counts titles rather than fragments; each add*Tab grows both together.
     */
    override fun getItemCount() = tabTitles.size

    fun populateTabs() {
        // For example, with only home, tracking and alerts enabled, home gets 0, tracking 1 and
        // alerts 2, and getItemCount returns 3.
        var currentIndex = 0
        currentIndex = addHomeTab(currentIndex)
        currentIndex = addVahanInfoTab(currentIndex)
        // Taltazo goes before tracking when there is a taltazo but no active vehicle
        currentIndex = if (TaltaZoDataManager.getInstance().hasTaltazoButNoActiveVehicle()) {
            // The inner call runs first, so taltazo takes currentIndex and tracking takes the next
            // free position.
            addTrackingTab(addTaltazoTab(currentIndex))
        } else {
            // Here tracking takes currentIndex and taltazo takes the next free position.
            addTaltazoTab(addTrackingTab(currentIndex))
        }
        currentIndex = addReportsTab(currentIndex)
        currentIndex = addAlertsTab(currentIndex)
        currentIndex = addMaintenanceTab(currentIndex)
        currentIndex = addDocumentsTab(currentIndex)
        currentIndex = addDeviceTab(currentIndex)
        // Tells the pager to rebind once all slots are filled.
        notifyDataSetChanged()
    }
}
