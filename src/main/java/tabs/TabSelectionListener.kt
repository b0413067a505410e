package tabs

/** Told which tab of a TabSwitcher the user picked. */
interface TabSelectionListener {
    fun onTabSelected(position: Int)
}
