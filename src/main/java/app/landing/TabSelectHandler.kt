package app.landing

import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout

/** The landing, told when a tab's page is shown (its tag and page) and when it is hidden again. */
interface TabSelectHandler {
    fun onTabShown(tab: TabLayout.Tab?, tag: String?, fragment: Fragment?)

    fun onTabHidden(tab: TabLayout.Tab?)
}
