package taltazo

/** The apply-for-a-tag form's host: the photo list's add tile asks it for an RC photo. */
interface ApplyTaltazoCallback {
    fun onAddImageRequested()
}
