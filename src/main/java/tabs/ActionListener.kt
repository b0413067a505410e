package tabs

/** A landing tab with filter tabs (by position) that handles the back key itself. */
interface ActionListener {
    fun onFilterTabSelected(position: Int)

    fun onFilterTabUnselected(position: Int)

    fun handleBackPress()
}
