package common

/** Told by a list adapter when its progress bar should show (while it filters) or hide. */
interface AlertAdapterListener {
    fun setProgressVisibility(progressBarVisibility: Boolean)
}
