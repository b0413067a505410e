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

    /** The landing's overflow entries: an entry shows its mark until 0 is stored for it. */
    fun getBoolean(key: String): Boolean = PreferenceManager.getAppPrefs().getInt(key, 1) != 0

    fun putInt(key: String, value: Int) = PreferenceManager.getAppPrefs().putInt(key, value)

    companion object {
        private val instance = OverflowMenuConfig()

        @JvmStatic
        fun getInstance(): OverflowMenuConfig = instance
    }
}
