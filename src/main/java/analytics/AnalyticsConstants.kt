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

    // Passbook, add money and the payment status screens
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

    // The sensor information screen
    fun getInfoIconClickEvent() = "sensor_info_icon_click"
    fun getSensorNameParam() = "sensor_name"
    fun getScreenEvent() = "sensor_info_screen"
    fun getScreenTimeParam() = "screen_time_ms"
    fun getScreenSourceParam() = "source"
    fun sensorInfoRefresh() = "sensor_info_refresh"

    // Time spent on a report screen.
    const val SCREEN_TIME_SPENT = "screen_time_spent"
    const val TIME_SPENT = "time_spent_ms"
    // The map settings of the report maps.
    fun satelliteEvent() = "map_satellite_view"
    fun terrainEvent() = "map_terrain_view"
    fun defaultMapEvent() = "map_default_view"
    fun trafficScreenName() = "map_traffic"
    fun trafficFilterKey() = "traffic_enabled"

    // The live view's controls and driver section, a vehicle's movement status
    fun actionKey() = "action"
    fun expandAction() = "expand"
    fun collapseAction() = "collapse"
    fun expandCollapseEvent() = "vehicle_controls_toggled"
    fun driverDetailsToggled() = "driver_details_toggled"
    fun assignDriverClicked() = "assign_driver_clicked"
    fun assignDutyClicked() = "assign_duty_clicked"
    fun callDriverClicked() = "call_driver_clicked"
    fun changeDriverClicked() = "change_driver_clicked"
    fun endDutyClicked() = "end_duty_clicked"
    fun movementStatusLabel1() = "Stopped"
    fun movementStatusLabel3() = "Running"
    fun movementStatusLabel6() = "Device offline"
    fun movementStatusLabel10() = "Idle"
    fun movementStatusLabel11() = "Low GPS"
    fun movementStatusLabelUnknown() = "Unknown"

    // A toll tag's detail: its limit and its block switch
    fun detailEventName() = "taltazo_detail_clicked"
    fun transactionEventName() = "taltazo_transaction_clicked"
    fun argumentValueKey() = "argument_value"
    fun screenNameKey() = "screen_name"
    fun transactionIdKey() = "transaction_id"
    fun createLimitClickEvent() = "taltazo_create_limit_clicked"
    fun editLimitClickEvent() = "taltazo_edit_limit_clicked"
    fun blockTaltazoEvent() = "taltazo_block_clicked"
    fun unblockTaltazoEvent() = "taltazo_unblock_clicked"

    // The older renewal request dialog and its steps
    fun renewEventName() = "renewal_request_submitted"
    fun renewalActionKey() = "renewal_action"
    fun renewSingleValue() = "single_vehicle"
    fun renewAllValue() = "all_vehicles"
    fun renewSingleEvent() = "renewal_single_vehicle_clicked"
    fun renewAgainEvent() = "renewal_renew_again_clicked"
    fun renewAllEvent() = "renewal_all_vehicles_clicked"
    fun primaryActionScreen() = "renewal_dialog_closed"
    fun confirmActionScreen() = "renewal_confirmation_closed"
    fun confirmationScreen() = "renewal_confirmation_viewed"

    // The vehicle list's rows (renewal dialog opened from a row, a row's sensors link)
    const val EVENT_RENEWAL_DIALOG_OPEN = "renewal_dialog_open"
    const val PARAM_SOURCE = "source"
    const val VALUE_EXPIRED_VEHICLE = "expired_vehicle"
    const val EVENT_VEHICLE_LIST_MORE = "vehicle_list_more_sensors"
    const val PARAM_STATUS = "status"

    // The vehicle passbook's tabs, and the screens it is shown on
    fun passbookAllEvent() = "passbook_all_click"
    fun passbookMovementEvent() = "passbook_movement_click"
    fun passbookAlertsEvent() = "passbook_alerts_click"
    fun passbookStoppedEvent() = "passbook_stoppage_click"
    fun passbookIdlingEvent() = "passbook_idling_click"
    fun liveViewScreenName() = "Live_View"
    fun historyPassbookScreenName() = "Vehicle_History_Passbook"

    // A tap on a legend of the dashboard's fleet-status pie, and its legend's name.
    const val pieChartLegendClicked = "App_Dashboard_PieChart_Legend_click"
    const val legendName = "legend_name"

    // The key of a notification's analytics name, carried by its tap.
    const val NOTIFICATION_KEY = "notification_key"

    // The vehicle list's status tabs, and its no-vehicle banner's buttons
    fun allTab() = "Vehicles_All_tab_click"
    fun runningTab() = "Vehicles_Running_tab_click"
    fun haltTab() = "Vehicles_Halt_tab_click"
    fun offTab() = "Vehicles_Off_tab_click"
    fun emsTab() = "Vehicles_Expiring_tab_click"
    fun vtTab() = "Vehicles_Expired_tab_click"
    fun overspeedTab() = "Vehicles_Overspeed_tab_click"
    fun allStatesTab() = "Vehicles_AllStates_tab_click"
    fun otherStateTab() = "Vehicles_State_tab_click"
    fun chatOnWhatsappClick() = "Vehicles_ChatOnWhatsapp_click"
    fun requestNowClick() = "Vehicles_RequestNow_click"

    // The live view's quick actions
    fun shareEvent() = "live_view_share_location_click"
    fun etaEvent() = "live_view_eta_click"
    fun nearestVehicleEvent() = "live_view_nearest_vehicle_click"
    fun locateVehicleEvent() = "live_view_navigate_click"
    fun vehicleIdKey() = "vehicle_id"

    // The vehicle detail screen's tab views
    const val TAB_VD_LIVE_VIEW_VEHICLE = "VD_LiveView_tab_view"
    const val TAB_VD_HISTORIES = "VD_History_tab_view"
    const val TAB_VD_REPORTS = "VD_Reports_tab_view"
    const val TAB_VD_DOCUMENTS = "VD_Documents_tab_view"
    const val TAB_WISE_REPORTS = "Tab wise reports"
    const val TAB_NAME = "tab_name"
    const val DURATION = "duration"
    const val VEHICLE_NUMBER = "vehicle_number"
    const val reportIssueAction = "VD_ReportIssue_click"
    const val vehicleDetailAction = "VD_VehicleDetail_click"
    const val sensorInfoAction = "VD_SensorInfo_click"
    const val documentsSource = "vehicle_detail"
    const val vehicleSearchSource = "vehicle_search"
    const val vehicleKey = "vehicle"

    // The expired-vehicle tab's renew button
    const val eventName = "VD_Renew_click"
    const val sourceTag = "vehicle_detail_expired"
    fun sourceKey() = "source"
    fun logExpiryEvent() = Analytics.logEvent("VD_Renew_expiring_click", AnalyticsParams())

    // The vehicle icon and display-name screen
    const val editDisplayNumberClicked = "VD_EditDisplayNumber_click"
    const val saveDisplayNumberClicked = "VD_SaveDisplayNumber_click"
    const val vehicleIconSelected = "VD_VehicleIcon_select"
    const val iconKindKey = "icon_kind"

    // The nearest-vehicles screen's map render event, with the renderer the map used
    const val EVENT_RENDER_ON_MAP = "NAL_render_on_map"
    const val RENDERED_FIREBASE = "rendered_firebase"

    // The first argument a result sheet (the schedule success sheet) was opened with
    fun firstArgumentKey() = "first_argument"

    // The time spent on the vehicle name picker (change vehicle), in milliseconds
    fun changeVehicleEvent() = "Change_vehicle_time_spent"
    fun changeVehicleParamKey() = "time_spent_ms"
}
