package prefs

import com.google.gson.Gson

/**
 * The injected face of one PreferenceManager store, with numbers and lists (stored as JSON) on top.
 * The graph hands out one over the user's store and one over the store that survives logout.
 */
class SharedPrefs(private val store: PreferenceManager) {

    fun getString(key: String, default: String): String = store.getString(key, default)

    fun getNumber(key: String, default: Int): Int = store.getInt(key, default)

    fun putInt(key: String, value: Int) = store.putInt(key, value)

    fun set(key: String, value: Any?) = store.set(key, value)

    /** Stores the list as JSON under the key; getString(key) reads it back. */
    fun putList(list: List<*>?, key: String) = store.putString(key, Gson().toJson(list))

    fun saveList(list: List<*>?, key: String) = putList(list, key)

    // The landing's one-time prompts (language, notification permission).
    fun getBoolean(key: String, default: Boolean): Boolean = store.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) = store.putBoolean(key, value)

    // The apply-for-a-tag form's last dispatch address.
    fun putString(key: String, value: String?) = store.putString(key, value)

    // The dashboard's verify-number prompt time.
    fun getLong(key: String, default: Long): Long = store.getLong(key, default)

    fun putLong(key: String, value: Long) = store.putLong(key, value)
}
