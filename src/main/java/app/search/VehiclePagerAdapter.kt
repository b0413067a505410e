/*
 * Serves two pages for one vehicle: a movement report at position 0 and an input report at
 * position 1, with titles from string resources. Every page is built with the current vehicleId.
 * getItemPosition marks each page as gone, so a data-set change can rebuild them.
 */
package app.search

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.z_2
import app.di.AppComponentHolder
import app.inputreport.ui.InputReportFragment
import com.yamme1.R
import extensions.getAppString
import movementreport.MovementReportFragment

// Behavior 1: only the current page's fragment is resumed
class VehiclePagerAdapter(fm: FragmentManager, private var vehicleId: Long) : z_2(fm, 1) {

    private val titles = ArrayList<String>()

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        // Title order must match getItem: index 0 is the movement page and index 1 is the input
        // page.
        titles.add(getAppString(R.string.movement_title))
        titles.add(getAppString(R.string.input_title))
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE, so pages are recreated on every data change
        return -2
    }

    override fun getItem(position: Int): Fragment {
        // Any position other than 1 yields the movement report.
        val fragment: Fragment = if (position == 1) {
            InputReportFragment.newInstance(vehicleId)
        } else {
            MovementReportFragment.newInstance(vehicleId)
        }
        return fragment
    }

    /**
     * Only fragments created after this call receive the new id.
     */
    fun setVehicleId(vehicleId: Long) {
        this.vehicleId = vehicleId
    }
}
