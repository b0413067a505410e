package config

import prefs.PreferenceManager

/**
 * The "new" marks on menu entries and icons (PROFILE_EDIT_ICON, PROFILE_LANGUAGE_ICON...): an
 * entry shows its mark until the user has tapped it, which is kept in the store that survives
 * logout.
 */
class OverflowMenuConfig private constructor() {

    fun isMenuIconVisible(key: String): Boolean = PreferenceManager.getAppPrefs().getInt(clicksKey(key), 0) == 0

    /** Records that the entry was tapped this many times; a count above zero drops its mark. */
    fun updateMenuIconClicked(key: String, count: Int) {
        PreferenceManager.getAppPrefs().putInt(clicksKey(key), count)
    }

    private fun clicksKey(key: String) = "menu_icon_clicked_$key"

    // LANDING: the landing's overflow entries, by the same marks.

    fun getBoolean(key: String): Boolean = isMenuIconVisible(key)

    fun putInt(key: String, count: Int) = updateMenuIconClicked(key, count)

    companion object {
        private val instance = OverflowMenuConfig()

        @JvmStatic
        fun getInstance(): OverflowMenuConfig = instance
    }
}
