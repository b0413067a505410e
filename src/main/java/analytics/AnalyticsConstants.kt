package analytics

/**
 * Event names and property keys of the app's analytics events.
 */
object AnalyticsConstants {
    fun screenKey() = "screen"
    fun filterKey() = "filter"
    fun searchKey() = "search_query"
    fun refKey() = "ref"
    fun valueKey() = "value"
    fun typeKey() = "type"
    fun languageKey() = "language"

    fun referralEvent() = "referral"
    fun screenOpenedEvent() = "screen_opened"
    fun screenClosedEvent() = "screen_closed"
    fun typedEvent() = "typed_event"
    fun sessionEndEvent() = "session_end"
    fun detailEvent() = "detail_event"
    fun languageChangeEvent() = "language_change"

    // Login and account
    fun loginEvent() = "login"
    fun signUpEvent() = "sign_up"
    fun loginDurationEvent() = "login_screen_duration"
    fun loginDurationKey() = "duration_ms"
    fun loginSourceKey() = "Source"
    fun truecallerLoginSource() = "Truecaller"
    fun otpLoginSource() = "Phone_OTP"
    fun passwordLoginSource() = "Login_id"
    fun loginIdKey() = "login_id"
    fun emailKey() = "email"
    fun nameKey() = "name"
    fun contactNumberKey() = "contact_number"
    fun entityKey() = "entity"
    fun transporterRoleKey() = "transporter_role"
    fun transporterTypeKey() = "transporter_type"
    fun clientIdKey() = "client_id"
    fun parentIdKey() = "parent_id"
    fun currencyKey() = "currency"
    fun providerIdKey() = "provider_id"
    /** The parent id reported for a user whose account has no parent. */
    fun defaultParentId() = "none"

    // Profile, onboarding and fleet info
    fun logout_button_clicked() = "Profile_Logout_click"
    fun about_button_clicked() = "Profile_About_click"
    fun change_password_button_clicked() = "Profile_ChangePassword_click"
    fun learn_how_to_use_button_clicked() = "Profile_HowToUse_click"
    fun language_button_clicked() = "Profile_Language_click"
    fun open_user_details() = "Profile_UserDetails_click"
    fun User_profile_main_page_viewed() = "User_profile_main_page_viewed"
    fun screen_time() = "screen_time"
    fun gpsScreen() = "Onboarding_GPS"
    fun taltazoScreen() = "Onboarding_FASTag"
    fun insuranceScreen() = "Onboarding_Insurance"
    fun savingsScreen() = "Onboarding_Savings"
    fun vahanScreen() = "Onboarding_Vahan"
    const val VEHICLE_TRUCK = "Truck"
    const val VEHICLE_BUS = "Bus"
    const val VEHICLE_TAXI = "Taxi"
    const val VEHICLE_CAR = "Car"
    const val VEHICLE_BIKE = "Bike"
    const val VEHICLE_OTHER = "Other"
}
