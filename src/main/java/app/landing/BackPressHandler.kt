package app.landing

/** A screen that may handle the back press itself; true when it did. */
interface BackPressHandler {
    fun onBackPressed(): Boolean
}
