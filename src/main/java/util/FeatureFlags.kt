package util

import cluster.ClusterPreferences
import prefs.PreferenceManager
import toggles.FeatureToggleManager

/**
 * The signed-in user's session (token, login id, logged-in flag, cluster) and the switches that
 * depend on it. Injected where a screen asks whether the user is logged in; the rest is static.
 */
class FeatureFlags {

    fun isLoggedIn(): Boolean =
        PreferenceManager.getInstance().getString(LOGGED_IN) == "true" && !sessionStore.getToken().isNullOrEmpty()

    /** Logs the user out: the session ends and the sign-in opens as a new task. */
    fun logoutUser() {
        logout()
        val context = com.ixlevio.common.application.LocoApplication.getAppContext()
        context.startActivity(
            android.content.Intent().setClassName(context, navigation.ActivityNavigator.LOGIN)
                .putExtra("sub_login_fragments", "username_login")
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    /**
     * Reloads the user's feature gates (their texts follow the app language), then posts
     * LanguageEvent("permission_update_on_language_change"), whatever the outcome.
     */
    fun refreshFlags() {
        app.user.FeatureGatingRepository(app.api.ApiClient.apiService).fetchFeatureGating {
            org.greenrobot.eventbus.EventBus.getDefault()
                .post(events.LanguageEvent("permission_update_on_language_change"))
        }
    }

    /** Ends the session: the user's store and the cluster go, the app's own settings stay. */
    fun logout() {
        PreferenceManager.getInstance().clear()
        ClusterPreferences.getInstance().clusterUrl = null
        ClusterPreferences.getInstance().commit()
        clusterUrl = null
    }

    object NewUiToggle {
        val isEnabled: Boolean get() = isNewUiEnabled()
    }

    /** The session's token, kept in the user's store. */
    object SessionStore {
        fun getToken(): String? = PreferenceManager.getInstance().getString(AUTH_TOKEN)
    }

    // The user's own phone number, sent with a support ticket.
    fun getPhoneNumber(): String? = PreferenceManager.getInstance().getString("user_number")

    // Renewal orders are priced and paid online (estimates, totals, a payment link).
    fun isOnlinePaymentEnabled(): Boolean = FeatureToggleManager.getInstance().isEnabled("online_payment")

    companion object {
        // The support contact the landing screen stores (LandingRepository.fetchContactInfo)
        // and the look of the contact card and the upload box.
        @JvmStatic
        fun getSupportContactNumber(): String? = PreferenceManager.getInstance().getString("phone_number")

        @JvmStatic
        fun getSupportEmail(): String? = PreferenceManager.getInstance().getString("email_id")

        // The distance unit the user chose (units screen), in which the nearby radius is given.
        @JvmStatic
        fun distanceUnit(): String = PreferenceManager.getInstance().getString("distance_unit") ?: "km"

        // The map renderer stored for analytics (the nearest-vehicles screen's render
        // event); null while none is stored.
        @JvmStatic
        fun mapRenderSource(): String? = PreferenceManager.getInstance().getString("map_render_source")

        // The comment loader sits on the new look's grey background, else in a brand border.
        @JvmStatic
        fun useGreyLoaderBackground(): Boolean = isNewUiEnabled()

        // The alerts page is shown while the user's gates switch "alerts" on.
        @JvmStatic
        val alertsFlag: androidx.lifecycle.LiveData<Boolean>
            get() = androidx.lifecycle.MutableLiveData(FeatureToggleManager.getInstance().isEnabled("alerts"))

        // Today's report shows the idle time while the gate is on.
        @JvmStatic
        fun isIdleTimeEnabled(): Boolean = FeatureToggleManager.getInstance().isEnabled("idle_time")

        // The live view glides the vehicle's marker between fixes while the gate is on.
        @JvmStatic
        fun shouldAnimateLiveTrack(): Boolean = FeatureToggleManager.getInstance().isEnabled("animate_live_track")

        @JvmStatic
        fun isRoundedCornersEnabled(): Boolean = FeatureToggleManager.getInstance().isEnabled("rounded_corners")

        @JvmStatic
        fun isRoundedUploadEnabled(): Boolean = FeatureToggleManager.getInstance().isEnabled("rounded_upload")

        private const val AUTH_TOKEN = "auth_token"
        /** Set by UserSession at login, as the string "true". */
        private const val LOGGED_IN = "login"
        private const val LOGIN_ID = "login_id"

        @JvmField
        val sessionStore = SessionStore

        @Volatile
        private var clusterUrl: String? = null

        @JvmStatic
        fun saveAuthToken(token: String?) = PreferenceManager.getInstance().set(AUTH_TOKEN, token)

        @JvmStatic
        fun setAuthToken(token: String?) = saveAuthToken(token)

        @JvmStatic
        fun saveLoginId(loginId: String?) = PreferenceManager.getInstance().set(LOGIN_ID, loginId)

        @JvmStatic
        fun setLoggedIn(loggedIn: Boolean) = PreferenceManager.getInstance().set(LOGGED_IN, loggedIn.toString())

        /** The cluster in use: one set in this process, else the one stored at login. */
        @JvmStatic
        fun getClusterUrl(): String? = clusterUrl ?: ClusterPreferences.getInstance().clusterUrl

        /** Sets the cluster for this process; null drops it, so the stored one applies again. */
        @JvmStatic
        fun setClusterUrl(url: String?) {
            clusterUrl = url
        }

        /** Entity branding is on when the user's feature gates switch it on. */
        @JvmStatic
        fun isBrandingEnabled(): Boolean = FeatureToggleManager.getInstance().isEnabled("entity_branding")

        // Widgets: the new UI look (rounded shapes, V3 styles) when the user's gates switch it on.

        @JvmStatic
        fun isNewUiEnabled(): Boolean = FeatureToggleManager.getInstance().isEnabled("new_ui")

        /** The same switch, read as FeatureFlags.toggles.isEnabled. */
        @JvmField
        val toggles = NewUiToggle

        // Profile, language and onboarding

        @JvmStatic
        fun getInstance(): FeatureFlags = FeatureFlags()

        /** The user works in India (the region chosen at sign-up, or the one login returned). */
        @JvmStatic
        fun isIndiaRegion(): Boolean =
            PreferenceManager.getInstance().getString("USER_REGION_NAME")?.equals("India", ignoreCase = true) == true

        /** The user is a transporter (entity type "transporter"). */
        @JvmStatic
        fun isTransporter(): Boolean =
            PreferenceManager.getInstance().getString("entity_type")?.equals("transporter", ignoreCase = true) == true

        // The orders page (gate orders), and whether it opens from the landing screen's
        // secondary tabs (gate order_separate_page) rather than the account screens.
        @JvmStatic
        val isOrderAccessEnabled: Boolean get() = FeatureToggleManager.getInstance().isEnabled("orders")

        @JvmStatic
        fun orderSeperatePageRenewal(): Boolean = FeatureToggleManager.getInstance().isEnabled("order_separate_page")

        /** Whether the user may change the password (gate password_reset); null before the gates load. */
        @JvmStatic
        fun getPasswordPermissions(): permissions.PasswordPermissions? =
            if (!PreferenceManager.getInstance().contains("FEATURE_GATES")) null
            else permissions.PasswordPermissions(FeatureToggleManager.getInstance().isEnabled("password_reset"))

        /** The regions a new user may choose from, as login kept them (KEY_REGIONS); null if none. */
        @JvmStatic
        fun getRegions(): List<com.ixlevio.user.data.model.RegionsModel>? {
            val json = PreferenceManager.getInstance().getString("KEY_REGIONS") ?: return null
            return com.google.gson.Gson().fromJson(
                json, object : com.google.gson.reflect.TypeToken<List<com.ixlevio.user.data.model.RegionsModel>>() {}.type
            )
        }

        // The module permissions the feature gates carry (PERMISSIONS); null before they load.

        private fun permissions(module: String): com.ixlevio.accesscontrol.model.ReadWriteAssignPermissions? {
            val json = PreferenceManager.getInstance().getString("PERMISSIONS") ?: return null
            return com.google.gson.Gson().fromJson<Map<String, com.ixlevio.accesscontrol.model.ReadWriteAssignPermissions>>(
                json, object : com.google.gson.reflect.TypeToken<Map<String, com.ixlevio.accesscontrol.model.ReadWriteAssignPermissions>>() {}.type
            )[module]
        }

        @JvmStatic
        fun getDriverPermissions() = permissions("drivers")

        @JvmStatic
        fun getDevicePermissions() = permissions("devices")

        /** Whether the user may assign devices to vehicles and unassign them. */
        @JvmStatic
        val accessControl get() = permissions("access_control")

        /** What the user may do with the toll tags and their wallet. */
        @JvmStatic
        fun fastTagsPermissions() = permissions("fast_tags")

        // The user's rights on geofences.
        @JvmStatic
        fun geofencePermissions() = permissions("geofences")

        /** Whether the user has the wallet (its feature gate). */
        @JvmStatic
        val isEnabled: Boolean get() = FeatureToggleManager.getInstance().isEnabled("wallet")

        /** The user's KYC status (an app.imageviewer.KycStatus value), as saved at login. */
        @JvmStatic
        val kycStatusValue: Int get() = PreferenceManager.getInstance().getInt("kyc_status", 0)

        // Who may add drivers, consigners (companies) and users from the documents' search,
        // and edit or delete documents.
        @JvmStatic
        fun driverPermissions() = permissions("drivers")

        @JvmStatic
        fun companyPermissions() = permissions("companies")

        @JvmStatic
        fun userPermissions() = permissions("users")

        // Who may see and put a vehicle on duty for a consignor (company), and whether a
        // vehicle's own permissions (a bit per PermissionType) allow an action.
        @JvmStatic
        fun consignorPermissions() = permissions("companies")

        @JvmStatic
        fun vehiclePermissionCheck(type: permissions.PermissionType, vehiclePermissions: Long?): Boolean =
            vehiclePermissions != null && vehiclePermissions and type.bit != 0L

        @JvmStatic
        fun getPermissions() = permissions("documents")

        // Whether the user closed the toll tag list's campaign banner (it stays closed).
        @JvmStatic
        fun isBannerHidden(): Boolean = PreferenceManager.getInstance().getBoolean("taltazo_banner_hidden", false)

        @JvmStatic
        fun hideBanner() = PreferenceManager.getInstance().set("taltazo_banner_hidden", true)

        // Who may see and change service schedules, reminders and records, and whether the
        // landing screen shows the maintenance tab.
        @JvmStatic
        fun getMaintenancePermissions() = permissions("maintenance")

        @JvmStatic
        val readWritePermissions get() = permissions("maintenance")

        @JvmStatic
        fun getNavigationTabsPermissions() = permissions.NavigationTabsPermissions.Holder()

        /** Whether a vehicle's subscription is renewed from the new renewal sheet (gate subscription_revamp). */
        /** Whether an expired vehicle's renewal must be requested (gate renew_required), and whether renewal is off (gate renewal_disabled). */
        @JvmStatic
        fun isRenewRequired(): Boolean = FeatureToggleManager.getInstance().isEnabled("renew_required")

        @JvmStatic
        fun isRenewalDisabled(): Boolean = FeatureToggleManager.getInstance().isEnabled("renewal_disabled")

        @JvmStatic
        fun isSubscriptionRevampEnabled(): Boolean = FeatureToggleManager.getInstance().isEnabled("subscription_revamp")

        // Whether vehicle rows offer renewal (gate renewal), and whether the user is a
        // ToU user, whose rows show neither speed, state nor movement status (gate tou_user).
        @JvmStatic
        fun isRenewalEnabled(): Boolean = FeatureToggleManager.getInstance().isEnabled("renewal")

        @JvmStatic
        fun isToUUser(): Boolean = FeatureToggleManager.getInstance().isEnabled("tou_user")

        // The vehicle list's chat and request buttons (gate support), hidden with the
        // banner for a user whose support is restricted (gate support_restricted).
        @JvmStatic
        fun isSupportEnabled(): Boolean = FeatureToggleManager.getInstance().isEnabled("support")

        @JvmStatic
        fun isSupportRestricted(): Boolean = FeatureToggleManager.getInstance().isEnabled("support_restricted")

        // The landing menu's notification centre (gate notification_center).
        @JvmStatic
        fun isNotificationCenterEnabled(): Boolean = FeatureToggleManager.getInstance().isEnabled("notification_center")

        // The dashboard's benefits card hidden (gate hide_benefits_card), its v3 text
        // styles (gate v3_model_card), the subscription counts and billing status of migrated
        // wallets (gate migrate_wallets), and the pie's idle status (gate vehicle_status_stalled).
        @JvmStatic
        fun isBenefitsCardHidden(): Boolean = FeatureToggleManager.getInstance().isEnabled("hide_benefits_card")

        @JvmStatic
        fun isV3ModelCardEnabled(): Boolean = FeatureToggleManager.getInstance().isEnabled("v3_model_card")

        @JvmStatic
        fun migrateWallets(): Boolean = FeatureToggleManager.getInstance().isEnabled("migrate_wallets")

        @JvmStatic
        fun addVehicleStatusStalled(): Boolean = FeatureToggleManager.getInstance().isEnabled("vehicle_status_stalled")
    }
}
