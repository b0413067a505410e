package tabs

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

/** A row of tabs (given in its layout) that switches the pages of a screen. */
class TabSwitcher(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs) {

    fun setTabClickListener(listener: TabSelectionListener) {
        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab) = listener.onTabSelected(tab.position)

            override fun onTabUnselected(tab: Tab) = Unit

            override fun onTabReselected(tab: Tab) = Unit
        })
    }

    /** Selects the first tab. */
    fun selectTab() = getTabAt(0)?.select()

    fun selectFirstTab() = selectTab()
}
