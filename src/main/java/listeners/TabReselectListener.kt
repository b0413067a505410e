package listeners

/** A tab's screen that reloads when its tab is picked again. */
interface TabReselectListener {
    fun onTabReselected()
}
