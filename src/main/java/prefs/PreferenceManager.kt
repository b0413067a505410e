package prefs

import android.content.Context
import android.content.SharedPreferences
import com.ixlevio.common.application.LocoApplication

/**
 * Key-value settings over SharedPreferences. The user store holds what belongs to the signed-in
 * user and is cleared on logout; the app store keeps what outlives a session.
 */
class PreferenceManager private constructor(private val prefs: SharedPreferences) {

    fun getString(key: String, default: String): String = prefs.getString(key, default) ?: default

    fun getString(key: String): String? = prefs.getString(key, null)

    fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    fun getInt(key: String, default: Int): Int = prefs.getInt(key, default)

    fun getLong(key: String, default: Long): Long = prefs.getLong(key, default)

    fun contains(key: String): Boolean = prefs.contains(key)

    /** Stores a String, Boolean, Int, Long or Float under its own type; null removes the key. */
    fun set(key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun setValue(key: String, value: Any?) = set(key, value)

    fun putValue(key: String, value: Any?) = set(key, value)

    fun put(key: String, value: Any?) = set(key, value)

    fun putString(key: String, value: String?) = set(key, value)

    fun putInt(key: String, value: Int) = set(key, value)

    fun putBoolean(key: String, value: Boolean) = set(key, value)

    fun putLong(key: String, value: Long) = set(key, value)

    fun remove(key: String) = set(key, null)

    fun clear() {
        prefs.edit().clear().apply()
    }

    companion object {
        private const val USER_PREFS = "user_prefs"
        private const val APP_PREFS = "app_prefs"

        private fun open(name: String) = PreferenceManager(
            LocoApplication.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE)
        )

        /** The signed-in user's store. */
        @JvmStatic
        fun getInstance(): PreferenceManager = open(USER_PREFS)

        /** The user's store, or null before the application has started. */
        @JvmStatic
        fun getInstanceOrNull(): PreferenceManager? = try {
            getInstance()
        } catch (e: UninitializedPropertyAccessException) {
            null
        }

        @JvmStatic
        fun getUserPrefs(): PreferenceManager = getInstance()

        /** The store that survives logout. */
        @JvmStatic
        fun getAppInstance(): PreferenceManager = open(APP_PREFS)

        @JvmStatic
        fun getAppPrefs(): PreferenceManager = getAppInstance()
    }
}
