package landing.viewmodel

import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.ViewModel
import base.BaseLandingFragment

/**
 * The landing's secondary tabs: the page shown for a tab's tag, made once per tag (by class name,
 * as the landing opens screens) and kept while the landing lives.
 */
class LandingViewModel : ViewModel() {
    private val pages = mutableMapOf<String, BaseLandingFragment>()

    /** The page of the tab, or null for a tag that has none. */
    fun getFragmentForTag(tag: String): BaseLandingFragment? {
        pages[tag]?.let { return it }
        val name = PAGES[tag] ?: return null
        val page = FragmentFactory().instantiate(javaClass.classLoader!!, name) as? BaseLandingFragment ?: return null
        pages[tag] = page
        return page
    }

    private companion object {
        val PAGES = mapOf("subscriptions_tab" to "renewal2.SubscriptionListFragment")
    }
}
