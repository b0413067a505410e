package base

/** A tab page of the landing screen that is told when its tab is picked again. */
abstract class TabReselectListener : BaseLandingFragment() {
    /** Called when the page's tab is picked while it is already shown. */
    open fun onTabReselected() {}
}
