package callbacks

/** What the passbook's filter sheet tells its owner: the vehicle filter, close, reset and apply. */
interface ApplyResetInterface {
    fun onVehicleFilterClick()
    fun onFilterClose()
    fun onResetFilters()
    fun onApplyFilters()
}
