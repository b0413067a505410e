package features

import toggles.FeatureToggleManager

/** The account's feature gates, as the landing asks for them by key ("buy_taltazo_flow"). */
class FeaturesManager {
    fun isEnabled(key: String): Boolean = FeatureToggleManager.getInstance().isEnabled(key)

    companion object {
        @JvmField
        val INSTANCE = FeaturesManager()
    }
}
