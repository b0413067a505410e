package app.prisavel.ui

/** Told the radius picked in the radius sheet (RadiusDialogFragment), 1 to 15 in the user's unit. */
interface RadiusChangeListener {
    fun onRadiusChanged(newRadius: Int)
}
