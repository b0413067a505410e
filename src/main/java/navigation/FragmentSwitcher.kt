package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Shows one of several fragments, chosen by key, in a container of the host activity. Each key is
 * registered with its title and a factory; the fragment is created when its key is selected.
 */
class FragmentSwitcher(val fragmentManager: FragmentManager, private val backStackName: String) {

    internal class Entry(val titleRes: Int, val factory: () -> Fragment)

    private val entries = LinkedHashMap<String, Entry>()

    fun register(key: String, titleRes: Int, factory: () -> Fragment): FragmentSwitcher {
        entries[key] = Entry(titleRes, factory)
        return this
    }

    /** The fragment for this key; an unknown key selects nothing and its commit does nothing. */
    fun select(key: String): Selection = Selection(key, entries[key])

    // The same under the names the onboarding's fleet info screen uses.
    fun addFragment(fragInstance: () -> Fragment, tag: String, toolbarTitle: Int): FragmentSwitcher =
        register(tag, toolbarTitle, fragInstance)

    /** The selection for a registered tag; null for an unknown or missing tag. */
    fun getFragment(tag: String?): Selection? = tag?.let { entries[it] }?.let { Selection(tag, it) }

    // The sub-report screen registers each report under the extra name its factory reads,
    // and shows the first one the intent carries (else the one this switcher was made with).
    fun addFragment(key: String, titleRes: Int, factory: () -> Fragment): FragmentSwitcher =
        register(key, titleRes, factory)

    fun getFragment(intent: android.content.Intent): Selection =
        select(entries.keys.firstOrNull { intent.hasExtra(it) } ?: backStackName)

    inner class Selection internal constructor(val key: String, private val entry: Entry?) {

        // The selected fragment's title, and showing it.
        val titleResId: Int get() = entry?.titleRes ?: 0

        fun show(containerId: Int, addToBackStack: Boolean) = commit(containerId, addToBackStack)

        /** Replaces the container's fragment with the selected one, tagged with its key. */
        fun commit(containerId: Int, addToBackStack: Boolean) {
            val fragment = entry?.factory?.invoke() ?: return
            val transaction = fragmentManager.beginTransaction().replace(containerId, fragment, key)
            if (addToBackStack) transaction.addToBackStack(backStackName)
            transaction.commit()
        }

        fun replace(containerId: Int, addToBackStack: Boolean) = commit(containerId, addToBackStack)

        // A new instance of the selected fragment, for a pager that hosts it itself.
        fun getFragment(): Fragment? = entry?.factory?.invoke()
    }
}
