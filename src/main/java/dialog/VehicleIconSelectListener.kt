package dialog

/** The host of a ConfirmDialogFragment: told whether a picked icon is applied (to all vehicles or one) or not. */
interface VehicleIconSelectListener {
    fun onConfirm(applyToAll: Boolean)

    fun onCancel()
}
