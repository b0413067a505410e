package util

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.Locale
import prefs.PreferenceManager

/**
 * The app's language: the code the user chose (kept in the store that survives logout) applied to
 * the app's resources, so the screens opened afterwards show their texts in it.
 */
object VtLookUpDataManagerEvent {
    private const val KEY_LANGUAGE = "app_language"

    /** The locale the app's texts are shown in. */
    @JvmStatic
    fun getCurrentLocale(context: Context): Locale = toLocale(getRegionCode(context))

    /** The chosen language's code ("en", "hi", "pt_BR"), else the device's. */
    @JvmStatic
    fun getRegionCode(context: Context?): String =
        PreferenceManager.getAppPrefs().getString(KEY_LANGUAGE) ?: Locale.getDefault().toString()

    /** Stores the code and applies it to the app's resources, then calls onApplied on the main thread. */
    @JvmStatic
    @JvmOverloads
    fun updateLanguage(context: Context, code: String, onApplied: (() -> Unit)? = null) {
        PreferenceManager.getAppPrefs().putString(KEY_LANGUAGE, code)
        val locale = toLocale(code)
        Locale.setDefault(locale)
        listOf(context, context.applicationContext).forEach { ctx ->
            val resources = ctx.resources
            val configuration = android.content.res.Configuration(resources.configuration)
            configuration.setLocale(locale)
            @Suppress("DEPRECATION")
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        onApplied?.let { Handler(Looper.getMainLooper()).post(it) }
    }

    private fun toLocale(code: String): Locale {
        val parts = code.split('_', '-')
        return if (parts.size > 1) Locale(parts[0], parts[1]) else Locale(parts[0])
    }
}
