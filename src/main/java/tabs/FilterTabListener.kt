package tabs

/** Told when a filter tab of a CustomTabsBar is selected, reselected or left. */
interface FilterTabListener {
    fun onTabSelected(tab: CustomTabsBar.FilterTab)

    fun onTabReselected(tab: CustomTabsBar.FilterTab)

    fun onTabUnselected(tab: CustomTabsBar.FilterTab)
}
