package base

import androidx.fragment.app.DialogFragment

/** The base of the app's plain dialogs. */
abstract class BaseDialogFragment : DialogFragment() {

    /** True while an action started from the dialog is under way. */
    var updateInProgress = false
        private set

    /** Whether back and taps outside may close the dialog; off, only its own buttons close it. */
    fun setButtonsEnabled(enabled: Boolean) {
        isCancelable = enabled
    }

    fun setUpdateInProgress(inProgress: Boolean) {
        updateInProgress = inProgress
    }
}
