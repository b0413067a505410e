package callbacks

/** The alert details screen, told by its list which alert the user tapped. */
interface AlertDetailsView {
    fun showDetailBottomSheet(id: String?, supportVt: Boolean?, alertClass: String?)
}
