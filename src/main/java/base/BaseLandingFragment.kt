package base

import androidx.fragment.app.Fragment

/** A tab or drawer page of the landing screen, with the names analytics gives it. */
abstract class BaseLandingFragment : Fragment() {

    /** The event logged when the page is opened from the landing screen. */
    open fun getAnalyticsEventName(): String = ""

    open fun getScreenClass(): String = ""

    open fun getScreenName(): String = ""

    /** Whether the page is attached with its view, so it may touch context and views. */
    fun isSafe(): Boolean = isAdded && !isDetached && view != null
}
