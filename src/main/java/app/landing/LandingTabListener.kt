package app.landing

import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout

/** The landing screen, told by its tab host when a tab (its tag and page) is picked or left. */
interface LandingTabListener {
    fun whenTabSelected(tab: TabLayout.Tab?, tag: String?, selectedFragment: Fragment?)

    fun whenTabUnselected(tab: TabLayout.Tab?)
}
