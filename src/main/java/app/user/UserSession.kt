/*
 * Copies a user data response into PreferenceManager under fixed keys. It then sets the crash
 * reporter's user id and sends identity, user properties and super properties to AnalyticsTracker
 * for the FLURRY provider. UserRepository.fetchUserData calls saveUserData with isSignUp false
 * after each successful fetch. clearSession hands off to the preference manager's clear.
 */
package app.user

import analytics.AnalyticsConstants
import analytics.AnalyticsParams
import analytics.AnalyticsTracker
import app.crash.CrashReporter
import prefs.PreferenceManager
import util.CurrencyFormatter
import util.FeatureFlags
import com.ixlevio.user.data.model.UserDataResponse

/**
 * Manages user session state and user data persistence.
 */
object UserSession {

    /**
     * Nothing is written when getInstance() returns null. A null userData is still processed: the
     * auth token is set to null, string keys get null or their fallback, numeric keys get 0 or -1,
     * and "login" is still set to "true".
     */
    fun saveUserData(userData: UserDataResponse?, isSignUp: Boolean) {
        val prefs = PreferenceManager.getInstance()
        if (prefs != null) {
            FeatureFlags.setAuthToken(userData?.authenticationToken)
            prefs.putBoolean("IS_SIGN_UP", isSignUp)
            prefs.putString("USER_REGION_NAME", userData?.regionName)
            // The phone keys and user_id are written only when present. When they are absent,
            // values from an earlier save stay in place.
            userData?.phoneNumber?.let {
                prefs.putString("user_number", it.number)
                prefs.putBoolean("is_phone_no_verified", it.otpVerified)
                prefs.putLong("user_phone_id", it.id)
            }
            // The id is narrowed to Int with toInt before it is stored.
            userData?.id?.toInt()?.let {
                prefs.putInt("user_id", it)
            }

            val userId: String? = userData?.loginId
            val userEntity: String? = userData?.entity
            val userName: String? = userData?.name
            val email = userData?.alertEmail
            val contact = userData?.contactNumber
            val transporterRole = userData?.transporterRole
            val transporterType = userData?.transporterType
            // Missing values fall back to defaults so these keys never get null: 0 for kyc status
            // and fleet size, -1 for fleet type, empty strings for entity name, country code and
            // partner fields, and AnalyticsConstants.defaultParentId() for parentId.
            val kycStatus = userData?.kycStatus ?: 0
            val clientId = userData?.clientId
            val parentId = userData?.parentId ?: AnalyticsConstants.defaultParentId()
            val entityName = userData?.entityName ?: ""
            val countryCode = userData?.countryCode ?: ""
            val fleetSize = userData?.fleetData?.fleetSize ?: 0
            val fleetType = userData?.fleetData?.fleetType ?: -1
            val partnerKind = userData?.partnerKind ?: ""
            val partnerId = userData?.partnerId ?: ""

            with(prefs) {
                putInt("vehicles_count", userData?.vehiclesCount ?: 0)
                putString("name", userName)
                putString("user_email", email)
                putString("username", userId)
                // This key receives the user's name, the same value stored under "name".
                putString("user_company_name", userName)
                putString("entity_type", userEntity)
                // Login state is stored as the string "true", not a boolean. last_login_time is
                // stored as epoch milliseconds from the device clock.
                putString("login", "true")
                putLong("last_login_time", System.currentTimeMillis())
                putString("USER_TIMEZONE", userData?.timezone)
                putString("TRANSPORTER_TYPE", transporterType)
                putInt("kyc_status", kycStatus)
                putString("distance_unit", userData?.distanceUnit)
                putString("user_currency", userData?.userCurrency)
                // The asset type falls back to "vehicle" and live-track animation to false when
                // the response omits them.
                putString("ASSET_TYPE", userData?.assetType ?: "vehicle")
                putBoolean("animate_live_track", userData?.animateLiveTrack ?: false)
                putString("entity_name", entityName)
                putString("transporter_role", transporterRole)
                putString("client_id", clientId)
                putString("parentId", parentId)
                putString("country_code", countryCode)
                putInt("fleet_size", fleetSize)
                putInt("fleet_type", fleetType)
                putString("partner_kind", partnerKind)
                putString("partner_id", partnerId)
            }

            // userId here is loginId, not the numeric id stored under user_id. This is the
            // identity given to the crash reporter and to analytics.
            CrashReporter.setUserId(userId)
            AnalyticsTracker.identifyUser(userId,
                    userData?.slug,
                    isSignUp,
                    AnalyticsTracker.AnalyticsProvider.FLURRY)
            // User properties carry the profile fields, the currency code from CurrencyFormatter
            // and the FLURRY provider id. The super properties below repeat only the client and
            // parent ids.
            AnalyticsTracker.setUserProperties(
                    AnalyticsParams()
                            .put(AnalyticsConstants.loginIdKey(), userId)
                            .put(AnalyticsConstants.emailKey(), email)
                            .put(AnalyticsConstants.nameKey(), userName)
                            .put(AnalyticsConstants.contactNumberKey(), contact)
                            .put(AnalyticsConstants.entityKey(), userEntity)
                            .put(AnalyticsConstants.transporterRoleKey(), transporterRole)
                            .put(AnalyticsConstants.transporterTypeKey(), transporterType)
                            .put(AnalyticsConstants.clientIdKey(), clientId)
                            .put(AnalyticsConstants.parentIdKey(), parentId)
                            .put(AnalyticsConstants.currencyKey(), CurrencyFormatter.getCurrencyCode())
                            .put(AnalyticsConstants.providerIdKey(),
                                    AnalyticsTracker.getProviderId(AnalyticsTracker.AnalyticsProvider.FLURRY)),
                    AnalyticsTracker.AnalyticsProvider.FLURRY)
            AnalyticsTracker.setSuperProperties(AnalyticsParams()
                    .put(AnalyticsConstants.clientIdKey(), clientId)
                    .put(AnalyticsConstants.parentIdKey(), parentId),
                    AnalyticsTracker.AnalyticsProvider.FLURRY)
        }
    }

    /**
     * Hands off to PreferenceManager's clear. No crash reporter or analytics identity is reset
     * here.
     */
    fun clearSession() {
        PreferenceManager.getInstance().clear()
    }
}
