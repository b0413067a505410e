package toggles

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import prefs.PreferenceManager

/** The features switched on for the signed-in user (the gates loaded at login, FEATURE_GATES). */
class FeatureToggleManager private constructor() {

    /** True only for a feature the gates switch on; unknown features are off. */
    fun isEnabled(key: String): Boolean = gates()[key] == true

    // The gates a dashboard fetch brings replace the stored ones.
    fun updateFeatureGating(response: com.ixlevio.landing.dashboard.model.FeatureGatingResponse) {
        response.features?.let { PreferenceManager.getInstance().putString("FEATURE_GATES", Gson().toJson(it)) }
    }

    private fun gates(): Map<String, Boolean> {
        val json = PreferenceManager.getInstance().getString("FEATURE_GATES") ?: return emptyMap()
        return Gson().fromJson(json, object : TypeToken<Map<String, Boolean>>() {}.type) ?: emptyMap()
    }

    companion object {
        private val instance = FeatureToggleManager()

        @JvmStatic
        fun getInstance(): FeatureToggleManager = instance
    }
}
