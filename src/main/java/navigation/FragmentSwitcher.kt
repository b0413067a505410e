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

    inner class Selection internal constructor(private val key: String, private val entry: Entry?) {

        /** Replaces the container's fragment with the selected one, tagged with its key. */
        fun commit(containerId: Int, addToBackStack: Boolean) {
            val fragment = entry?.factory?.invoke() ?: return
            val transaction = fragmentManager.beginTransaction().replace(containerId, fragment, key)
            if (addToBackStack) transaction.addToBackStack(backStackName)
            transaction.commit()
        }

        fun replace(containerId: Int, addToBackStack: Boolean) = commit(containerId, addToBackStack)
    }
}
