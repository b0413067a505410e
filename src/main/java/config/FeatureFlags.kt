package config

import toggles.FeatureToggleManager

/** Switches of the app's screens, read from the signed-in user's feature gates. */
object FeatureFlags {

    // The vehicle passbook's layout (new: no All and Movement tabs) and its idle-only toggle.
    val flags = Flags

    object Flags {
        fun isNewPassbookEnabled(): Boolean = FeatureToggleManager.getInstance().isEnabled("new_passbook")

        fun isIdleToggleEnabled(): Boolean = FeatureToggleManager.getInstance().isEnabled("passbook_idle_toggle")
    }

    // Creating a subscription fetches its pickers' options ahead (gate subscription_prefetch).
    val current = Current

    object Current {
        fun isEnabled(): Boolean = FeatureToggleManager.getInstance().isEnabled("subscription_prefetch")
    }
}
