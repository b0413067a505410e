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

    // WALLET: passbook, add money and the payment status screens
    const val pgTransactionLoaderEvent = "PG_transaction_loader"
    const val backPressedKey = "back_pressed"
    const val screenTimeKey = "screen_time"
    const val sourceScreenKey = "source_screen"
    const val timeSpentKey = "time_spent"
    fun timeSpentKey() = timeSpentKey
    fun screenEventName() = "screen_time_spent"
    fun screenEventCategory() = "PG_transaction_status"
    fun screenName() = "screen_name"
    fun durationKey() = "duration_ms"
    fun closeClickEvent() = "PG_payable_close_click"
    fun payClickEvent() = "PG_payable_pay_click"
    fun supportClickEvent() = "PG_status_support_click"
    fun passbookClickEvent() = "PG_status_passbook_click"
    fun taltazoScreenName() = "taltazo_txn_status"
    fun defaultScreenName() = "pg_txn_status"
    fun walletPassbookEvent() = "Yes_wallet_passbook_viewed"
    fun passbookTimeEvent() = "Yes_wallet_passbook_time_spent"
    fun loadMoneyClick() = "Yes_wallet_load_money_click"
    fun filterDialogOpen() = "Yes_wallet_filter_open"
    fun filterReset() = "Yes_wallet_filter_reset"
    fun filterClearAll() = "Yes_wallet_filter_clear_all"

    // SENSORS: the sensor information screen
    fun getInfoIconClickEvent() = "sensor_info_icon_click"
    fun getSensorNameParam() = "sensor_name"
    fun getScreenEvent() = "sensor_info_screen"
    fun getScreenTimeParam() = "screen_time_ms"
    fun getScreenSourceParam() = "source"
    fun sensorInfoRefresh() = "sensor_info_refresh"

    // REPORTS: time spent on a report screen.
    const val SCREEN_TIME_SPENT = "screen_time_spent"
    const val TIME_SPENT = "time_spent_ms"
    // REPORTS: the map settings of the report maps.
    fun satelliteEvent() = "map_satellite_view"
    fun terrainEvent() = "map_terrain_view"
    fun defaultMapEvent() = "map_default_view"
    fun trafficScreenName() = "map_traffic"
    fun trafficFilterKey() = "traffic_enabled"
}
