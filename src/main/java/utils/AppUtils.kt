package utils

import toggles.FeatureToggleManager

object AppUtils {
    /** The account may choose the app's language (gate language_selection). */
    fun isLanguageSelectionEnabled(): Boolean = FeatureToggleManager.getInstance().isEnabled("language_selection")
}
