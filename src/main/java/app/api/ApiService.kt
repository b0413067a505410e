/*
 * Declares the signed-in backend's endpoints for Retrofit, which ApiClient turns into apiService.
 * Every path is relative; ApiClient's interceptor resolves it against the cluster base URL and
 * adds the session token. Call methods run only on execute or enqueue, and enqueued callbacks land
 * on the main thread. Suspend methods run in a coroutine: a bare model return throws HttpException
 * on a non-2xx status, while a Response return hands the status back. Query values are sent
 * through toString, a null one is omitted, a list repeats its name once per element, and bodies
 * are written as JSON by the Gson converter.
 */
package app.api

import app.content.ThirdPartyLink
import app.rating.AppRatingRequest
import com.ixlevio.taltazo.model.SuccessMessageResponse
import com.ixlevio.landing.landingdashboard.model.ContactInfo
import com.ixlevio.landing.landingdashboard.model.EntityBrandingResponse
import com.ixlevio.notificationCentre.model.NotificationCountResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The signed-in backend API (Retrofit). Paths are relative to ClusterPreferences' base URL;
 * stubs/server serves each of them.
 */
interface ApiService {

    // Start and landing
    @GET("entity_branding")
    suspend fun getEntityBranding(): EntityBrandingResponse

    /**
     * Returns Response, so a non-2xx reply comes back with its status rather than as an
     * HttpException; since is a Long written in decimal.
     */
    @GET("notifications/count")
    suspend fun getNotificationCount(@Query("device_id") deviceId: String, @Query("since") since: Long): Response<NotificationCountResponse>?

    @GET("third_party_links")
    fun getThirdPartyLinks(): Call<ThirdPartyLink>

    /**
     * A plain Call with no parameters; each Call object runs once, so a retry needs clone().
     */
    @GET("contact_info")
    fun getContactInfo(): Call<ContactInfo>

    /**
     * Returns the body directly, so a non-2xx status throws HttpException and callers need a try
     * around it; the AppRatingRequest goes as a JSON body.
     */
    @POST("app_ratings")
    suspend fun submitAppRating(@Body request: AppRatingRequest): SuccessMessageResponse

    // Login and account
    /** Sends (again) an OTP to the user's phone number with this id. */
    @retrofit2.http.POST("phone_numbers/send_otp")
    fun sendOtp(@retrofit2.http.Query("phone_id") phoneId: Long?): retrofit2.Call<com.ixlevio.user.data.model.AddNumberResponse>

    /** Checks the OTP sent to the phone number; on a match the reply carries the signed-in user. */
    @retrofit2.http.POST("phone_numbers/verify_otp")
    fun verifyOtp(
        @retrofit2.http.Query("phone_id") phoneId: Long?,
        @retrofit2.http.Query("otp") otp: String,
        @retrofit2.http.Query("device_info") deviceInfo: String?,
        @retrofit2.http.Query("device_id") deviceId: String?
    ): retrofit2.Call<com.ixlevio.user.login.model.SignInOtpResponse>

    /** Adds (or replaces) the signed-in user's phone number and sends it an OTP. */
    @retrofit2.http.POST("phone_numbers")
    fun createPhoneNumber(
        @retrofit2.http.Query("requires_device_info") requiresDeviceInfo: Boolean,
        @retrofit2.http.Query("country_code") countryCode: String,
        @retrofit2.http.Query("number") number: String
    ): retrofit2.Call<com.ixlevio.user.data.model.AddNumberResponse>

    /**
     * First password-reset step: posts the ForgotPasswordRequest as JSON and gets a
     * ResetPasswordResponse, the same reply type as the next two reset steps.
     */
    @retrofit2.http.POST("reset_password/generate_otp")
    fun generateResetOtp(@retrofit2.http.Body request: com.ixlevio.user.resetPassword.model.ForgotPasswordRequest): retrofit2.Call<com.ixlevio.user.resetPassword.model.ResetPasswordResponse>

    /**
     * Sits between generateResetOtp and resetPassword and shares their reply type, so callers tell
     * the steps apart by which method they called.
     */
    @retrofit2.http.POST("reset_password/verify_otp")
    fun verifyResetOtp(@retrofit2.http.Body request: com.ixlevio.user.resetPassword.model.VerifyAccountRequest): retrofit2.Call<com.ixlevio.user.resetPassword.model.ResetPasswordResponse>

    /**
     * Last reset step, taking a ResetPasswordRequest body.
     */
    @retrofit2.http.POST("reset_password")
    fun resetPassword(@retrofit2.http.Body request: com.ixlevio.user.resetPassword.model.ResetPasswordRequest): retrofit2.Call<com.ixlevio.user.resetPassword.model.ResetPasswordResponse>

    /** Ends the user's other sessions; the reply carries a new token for this one. */
    @retrofit2.http.POST("logout_other_sessions")
    fun logoutAccount(@retrofit2.http.Body request: com.ixlevio.user.resetPassword.model.LogoutAccountRequest): retrofit2.Call<com.ixlevio.user.resetPassword.model.ResetPasswordResponse>

    /**
     * Unlike the reset steps, this replies with a ChangePasswordResponse; it goes out with the
     * session token that ApiClient adds.
     */
    @retrofit2.http.POST("change_password")
    fun changePassword(@retrofit2.http.Body request: com.ixlevio.user.resetPassword.model.ChangePasswordRequest): retrofit2.Call<com.ixlevio.user.resetPassword.model.ChangePasswordResponse>

    /**
     * Reads the signed-in user as the same UserDataResponse model that updateUser sends back as
     * its body.
     */
    @retrofit2.http.GET("user")
    fun getUser(): retrofit2.Call<com.ixlevio.user.data.model.UserDataResponse>

    /**
     * PUTs a UserDataResponse as the body, so a model read by getUser can be edited and returned;
     * the reply is a separate UserUpdateResponse.
     */
    @retrofit2.http.PUT("user")
    fun updateUser(@retrofit2.http.Body userData: com.ixlevio.user.data.model.UserDataResponse?): retrofit2.Call<com.ixlevio.user.data.model.UserUpdateResponse>

    /**
     * The timezone travels as a query value, URL-encoded by Retrofit, with no body.
     */
    @retrofit2.http.PUT("user/timezone")
    fun updateTimezone(@retrofit2.http.Query("timezone") timezone: String): retrofit2.Call<com.ixlevio.taltazo.model.SuccessMessageResponse>

    /**
     * Lists the timezones, parsed as one TimezoneModel.
     */
    @retrofit2.http.GET("timezones")
    fun getTimezones(): retrofit2.Call<com.ixlevio.user.data.model.TimezoneModel>

    /**
     * Lists the distance units; the unit chosen from them is sent by updateDistanceUnit in a
     * UnitChangeRequest body.
     */
    @retrofit2.http.GET("distance_units")
    fun getDistanceUnits(): retrofit2.Call<com.ixlevio.user.data.model.UnitsListModel>

    /**
     * Unlike timezone and region, the distance unit goes in a JSON body rather than a query value.
     */
    @retrofit2.http.PUT("user/distance_unit")
    fun updateDistanceUnit(@retrofit2.http.Body request: com.ixlevio.user.data.model.UnitChangeRequest): retrofit2.Call<com.ixlevio.user.data.model.UnitChangeResponse>

    /**
     * The reply is a JSON array, parsed straight into a list of RegionsModel.
     */
    @retrofit2.http.GET("regions")
    fun getRegions(): retrofit2.Call<List<com.ixlevio.user.data.model.RegionsModel>>

    /**
     * Sends the region as its Int id in region_id, with no body.
     */
    @retrofit2.http.PUT("user/region")
    fun updateRegion(@retrofit2.http.Query("region_id") regionId: Int): retrofit2.Call<com.ixlevio.taltazo.model.SuccessMessageResponse>

    /** The features switched on for the signed-in user, loaded once login completes. */
    @retrofit2.http.GET("feature_gates")
    fun getFeatureGates(): retrofit2.Call<com.ixlevio.landing.dashboard.model.FeatureGatingResponse>

    // Login and account: consent, language, onboarding
    /** Whether the signed-in user must accept the current legal agreement. */
    @retrofit2.http.GET("legal_agreement")
    fun getLegalAgreement(): retrofit2.Call<app.model.ConsentDialogResponse>

    /** Records the user's consent to the current legal agreement. */
    @retrofit2.http.POST("legal_agreement/consent")
    fun submitLegalConsent(@retrofit2.http.Body request: app.model.ConsentRequest): retrofit2.Call<app.model.ConsentResponse>

    /** The languages the app offers to a signed-in user. */
    @retrofit2.http.GET("languages")
    fun getLanguages(): retrofit2.Call<List<com.ixlevio.language.model.LanguageResponseModel>>

    /**
     * The reply is kept as a raw ResponseBody, so nothing is parsed; the caller must close it, or
     * read it fully, to free the connection.
     */
    @retrofit2.http.PUT("user/language")
    fun updateUserLanguage(@retrofit2.http.Body language: com.ixlevio.language.model.UserLanguageModel): retrofit2.Call<okhttp3.ResponseBody>

    /** Stores the vehicle type and fleet size the user gave at onboarding. */
    @retrofit2.http.POST("user/fleet_info")
    fun uploadFleetInfo(@retrofit2.http.Body fleet: fleet.FleetModel): retrofit2.Call<com.ixlevio.taltazo.model.SuccessMessageResponse>

    // The reports the user may generate, their filters and runs
    @retrofit2.http.GET("reports")
    fun getReportList(): retrofit2.Call<com.ixlevio.newReports.model.ReportListModel>

    /** The columns of one report. */
    @retrofit2.http.GET("reports/headers")
    fun getReportHeaders(@retrofit2.http.Query("report_id") reportId: Int): retrofit2.Call<com.ixlevio.newReports.model.ReportDetailModel>

    /** One report's filters, keyed by filter id. */
    @retrofit2.http.GET("reports/filters")
    fun getReportFilters(@retrofit2.http.Query("report_id") reportId: Int): retrofit2.Call<com.ixlevio.newReports.model.FilterResponse>

    /** The values of a report's autocomplete filter (entity: its filter id), narrowed by the request. */
    @retrofit2.http.POST("reports/autocomplete")
    fun getSubUserAutocomplete(
        @retrofit2.http.Query("report_id") reportId: Int,
        @retrofit2.http.Query("entity") entity: String,
        @retrofit2.http.Body filtersRequest: com.ixlevio.vehicleFilter.model.VehicleFiltersRequestModel
    ): retrofit2.Call<com.ixlevio.vehicleFilter.model.FilterSubUserResponse>

    /**
     * Same endpoint and arguments as getSubUserAutocomplete; only the reply model differs, so the
     * entity sent has to be one whose reply fits FilterVehicleGroupResponse.
     */
    @retrofit2.http.POST("reports/autocomplete")
    fun getVehicleGroupAutocomplete(
        @retrofit2.http.Query("report_id") reportId: Int,
        @retrofit2.http.Query("entity") entity: String,
        @retrofit2.http.Body filtersRequest: com.ixlevio.vehicleFilter.model.VehicleFiltersRequestModel
    ): retrofit2.Call<com.ixlevio.vehicleFilter.model.FilterVehicleGroupResponse>

    /**
     * Third variant of reports/autocomplete, parsing the same request's reply as
     * FilterVehiclesResponse.
     */
    @retrofit2.http.POST("reports/autocomplete")
    fun getVehicleAutocomplete(
        @retrofit2.http.Query("report_id") reportId: Int,
        @retrofit2.http.Query("entity") entity: String,
        @retrofit2.http.Body filtersRequest: com.ixlevio.vehicleFilter.model.VehicleFiltersRequestModel
    ): retrofit2.Call<com.ixlevio.vehicleFilter.model.FilterVehiclesResponse>

    /** Starts a run of a report; the reply carries the run's token. */
    @retrofit2.http.POST("reports/generate")
    fun requestAlertReport(@retrofit2.http.Body request: com.ixlevio.newReports.model.GenerateReportRequestModel): retrofit2.Call<com.ixlevio.newReports.model.GenerateRequestResponse>

    /** The runs of the last days, newest first, from item start on. */
    @retrofit2.http.GET("reports/recent")
    fun getCustomDaysReport(@retrofit2.http.Query("start") start: Int, @retrofit2.http.Query("size") size: Int): retrofit2.Call<com.ixlevio.newReports.model.RecentReportsResponse>

    /** Where a run's file (format: pdf, csv or xlsx) can be downloaded. */
    @retrofit2.http.GET("reports/run_file")
    fun getReportRunFile(@retrofit2.http.Query("token") token: String, @retrofit2.http.Query("format") format: String): retrofit2.Call<com.ixlevio.newReports.model.ReportDownloadFileResponse>

    /**
     * Mails a report run described by the ReportEmailRequestModel body; deleteGeneratedReport
     * shares its ReportEmailResponseModel reply.
     */
    @retrofit2.http.POST("reports/email")
    fun sendReportEmail(@retrofit2.http.Body request: com.ixlevio.newReports.model.ReportEmailRequestModel): retrofit2.Call<com.ixlevio.newReports.model.ReportEmailResponseModel>

    /** A vehicle's movements (trips) between two times, in epoch seconds; newest first. */
    @retrofit2.http.GET("reports/movements")
    fun getTripReport(
        @retrofit2.http.Query("vehicle_id") vehicleId: Long,
        @retrofit2.http.Query("start_time") startTime: Long,
        @retrofit2.http.Query("end_time") endTime: Long
    ): retrofit2.Call<MutableList<com.ixlevio.reports.movement.model.MovementRequestResponse>?>

    /** The points a vehicle passed between two times, in epoch seconds. */
    @retrofit2.http.GET("reports/trace_route")
    fun getTraceRoute(
        @retrofit2.http.Query("vehicle_id") vehicleId: Long?,
        @retrofit2.http.Query("start_time") startTime: Long,
        @retrofit2.http.Query("end_time") endTime: Long
    ): retrofit2.Call<com.ixlevio.vehicle1.history.HistoryData?>

    /** Deletes a run of a report. */
    @retrofit2.http.DELETE("reports/recent")
    fun deleteGeneratedReport(@retrofit2.http.Query("token") token: String): retrofit2.Call<com.ixlevio.newReports.model.ReportEmailResponseModel>

    // The vehicle states a fleet puts its vehicles in
    @retrofit2.http.GET("vehicle_states")
    suspend fun getVehicleStates(): com.ixlevio.vehicle1.model.VehicleStateResponseModel

    // Vehicles as the vehicle manager caches them, and their sensors
    @retrofit2.http.GET("vehicles/lite")
    suspend fun getVehicleLiteList(
        @retrofit2.http.Query("lite") lite: Boolean,
        @retrofit2.http.Query("limit") limit: Int,
        @retrofit2.http.Query("offset") offset: Int
    ): retrofit2.Response<com.ixlevio.ixdetix.model.VehicleLiteDataModel>?

    @retrofit2.http.GET("vehicle")
    suspend fun getVehicleAsync(@retrofit2.http.Query("id") id: Long?): retrofit2.Response<com.ixlevio.landing.vehiclefragment.model.Vehicle>?

    @retrofit2.http.GET("vehicles/expiring")
    suspend fun getExpiringVehicles(): retrofit2.Response<com.ixlevio.landing.vehiclefragment.model.ExpiringVehiclesListResponse>?

    @retrofit2.http.GET("vehicles/batch")
    fun getVehiclesByIds(@retrofit2.http.Query("ids") ids: List<Long>): retrofit2.Call<List<com.ixlevio.landing.vehiclefragment.model.Vehicle>>

    /**
     * Suspend twin of getVehicleTrack, with the same path and id; it returns the Vehicle itself,
     * so an HTTP error surfaces as an HttpException rather than a Response.
     */
    @retrofit2.http.GET("vehicle/track")
    suspend fun getVehicleTrackAsync(@retrofit2.http.Query("id") id: Long): com.ixlevio.landing.vehiclefragment.model.Vehicle

    /**
     * Wrapped in Response, so the caller checks isSuccessful before reading the list of counts.
     */
    @retrofit2.http.GET("vehicles/status_counts")
    suspend fun getVehicleStatusCounts(): retrofit2.Response<List<com.ixlevio.landing.vehiclefragment.model.VehicleStatusCount>>?

    /** A vehicle's fuel level readings, refuels and possible thefts in a time range. */
    @retrofit2.http.POST("sensors/fuel_statistics")
    fun getFuelStatistics(@retrofit2.http.Body request: com.ixlevio.sensor.model.FuelStatisticRequestModel): retrofit2.Call<com.ixlevio.sensor.model.FuelStatisticResponseData?>

    /**
     * Reads one vehicle's present sensor values; the body type is declared nullable, so callers
     * handle a null body.
     */
    @retrofit2.http.GET("sensors/current")
    fun getCurrentSensorValues(@retrofit2.http.Query("vehicle_id") vehicleId: Long): retrofit2.Call<com.ixlevio.sensor.model.SensorsDataResponseModel?>

    /**
     * vehicle_ids is repeated once per id, as vehicle_ids=1&vehicle_ids=2, and count goes
     * alongside as a single value.
     */
    @retrofit2.http.GET("sensors/vehicles")
    fun getAllVehicleSensorData(
        @retrofit2.http.Query("vehicle_ids") vehicleIds: List<Long>,
        @retrofit2.http.Query("count") count: Int
    ): retrofit2.Call<com.ixlevio.sensor.model.SensorAllVehicleResponse>

    /** Sets the capacities of a vehicle's fuel tanks; the reply carries the fuel sensor. */
    @retrofit2.http.POST("sensors/fuel_tank_configuration")
    fun createFuelTankConfiguration(@retrofit2.http.Body request: com.ixlevio.sensor.model.FuelCapacityRequest): retrofit2.Call<com.ixlevio.sensor.model.FuelCapacityResponse?>

    // The per-vehicle reports of reports4.ReportRepository (times in epoch seconds)
    @retrofit2.http.GET("vehicle_reports/speed")
    fun getSpeedReport(@retrofit2.http.Query("vehicle_id") id: Long, @retrofit2.http.Query("start") start: Long, @retrofit2.http.Query("end") end: Long): retrofit2.Call<List<com.ixlevio.reports.speed.SpeedReportRequestResponse>>

    /**
     * Same query shape as getSpeedReport: vehicle_id, then start and end in epoch seconds,
     * returning a JSON array.
     */
    @retrofit2.http.GET("vehicle_reports/stoppage")
    fun getStoppageReport(@retrofit2.http.Query("vehicle_id") id: Long, @retrofit2.http.Query("start") start: Long, @retrofit2.http.Query("end") end: Long): retrofit2.Call<List<com.ixlevio.reports.stoppage.StoppageReportRequestResponse>>

    /**
     * Hourly figures for the same vehicle_id, start and end triple; the reply is a list of
     * HourlyReportRequestResponse.
     */
    @retrofit2.http.GET("vehicle_reports/hourly")
    fun getHourlyReport(@retrofit2.http.Query("vehicle_id") id: Long, @retrofit2.http.Query("start") start: Long, @retrofit2.http.Query("end") end: Long): retrofit2.Call<List<com.ixlevio.reports.hourly.HourlyReportRequestResponse>>

    /**
     * Adds an intent value between the id and the range, sent as given; the reply is one object
     * rather than a list.
     */
    @retrofit2.http.GET("vehicle_reports/input")
    fun getInputReport(@retrofit2.http.Query("vehicle_id") id: Long, @retrofit2.http.Query("intent") intent: Int, @retrofit2.http.Query("start") start: Long, @retrofit2.http.Query("end") end: Long): retrofit2.Call<com.ixlevio.reports.input.InputRequestResponse>

    /**
     * Same four queries as getInputReport on the asset_input path, parsed as AssetInputResponse.
     */
    @retrofit2.http.GET("vehicle_reports/asset_input")
    fun getAssetInputReport(@retrofit2.http.Query("vehicle_id") id: Long, @retrofit2.http.Query("intent") intent: Int, @retrofit2.http.Query("start") start: Long, @retrofit2.http.Query("end") end: Long): retrofit2.Call<com.ixlevio.reports.asset.model.AssetInputResponse>

    /** The vehicle's OBD fuel card: its fuel sensor as now reported. */
    @retrofit2.http.GET("vehicle_reports/obd_fuel_card")
    fun getFuelSensorValue(@retrofit2.http.Query("vehicle_id") id: Long): retrofit2.Call<com.ixlevio.reports.obd_fuel.model.OBDFuelSensorCardResponse>

    /**
     * The report cards need only the vehicle id, with no time range.
     */
    @retrofit2.http.GET("vehicle_reports/cards")
    fun getVehicleReportCards(@retrofit2.http.Query("vehicle_id") id: Long): retrofit2.Call<List<com.ixlevio.reports.model.ReportCardData>>

    /**
     * The fuel log also caps the reply with page_size; start and end are epoch seconds, like the
     * other vehicle reports.
     */
    @retrofit2.http.GET("vehicle_reports/obd_fuel_log")
    fun getObdFuelLogReport(@retrofit2.http.Query("vehicle_id") id: Long, @retrofit2.http.Query("start") start: Long, @retrofit2.http.Query("end") end: Long, @retrofit2.http.Query("page_size") pageSize: Int): retrofit2.Call<List<com.ixlevio.reports.obd_fuel.model.OBDReportResponse>>

    // GPS devices and their installations on vehicles
    /** A page of the devices from item start on, narrowed by status (assigned, unassigned, or all when empty) and a search text. */
    @retrofit2.http.GET("devices")
    fun getDevices(
        @retrofit2.http.Query("start") page: Int,
        @retrofit2.http.Query("size") size: Int,
        @retrofit2.http.Query("status") status: String,
        @retrofit2.http.Query("search") searchQuery: String
    ): retrofit2.Call<model.DeviceResponse>

    /**
     * Fetches one device by its Int id, the same id type that createInstallation takes as
     * device_id.
     */
    @retrofit2.http.GET("device")
    fun getDevice(@retrofit2.http.Query("id") deviceId: Int): retrofit2.Call<model.Device>

    /** The device with this serial number (a scanned or typed code). */
    @retrofit2.http.GET("devices/search")
    fun searchDevices(@retrofit2.http.Query("serial_number") serialNumber: String): retrofit2.Call<model.ScanDeviceResult>

    /** The vehicles a portable device can be installed on. */
    @get:retrofit2.http.GET("device_installations/vehicles")
    val portableInstallationVehicles: retrofit2.Call<List<model.DeviceSummary>>

    /** Installs (assigns) the device on the vehicle. */
    @retrofit2.http.POST("device_installations")
    fun createInstallation(@retrofit2.http.Query("device_id") deviceId: Int, @retrofit2.http.Query("vehicle_id") vehicleId: Int): retrofit2.Call<model.DeviceStatus>

    /** Ends (unassigns) the installation with this id. */
    @retrofit2.http.POST("device_installations/unassign")
    fun updateInstallation(@retrofit2.http.Query("id") installationId: Int): retrofit2.Call<model.DeviceStatus>

    // Drivers
    @retrofit2.http.GET("drivers")
    fun getDrivers(): retrofit2.Call<List<com.ixlevio.drivers.model.base.DriverModel>>

    /**
     * Suspend twin of getDrivers on the same path; it returns the list itself and throws
     * HttpException on a non-2xx status.
     */
    @retrofit2.http.GET("drivers")
    suspend fun getDriversAsync(): List<com.ixlevio.drivers.model.base.DriverModel>

    /**
     * Looks up one driver by its Long id.
     */
    @retrofit2.http.GET("driver")
    fun getDriver(@retrofit2.http.Query("id") driverId: Long): retrofit2.Call<com.ixlevio.drivers.model.base.DriverModel>

    /** The drivers with these ids. */
    @retrofit2.http.GET("drivers/batch")
    fun getDriversByIds(@retrofit2.http.Query("ids") ids: List<Long>?): retrofit2.Call<List<com.ixlevio.drivers.model.base.DriverModel>>

    /**
     * Posts a DriverCreateRequest; updateDriver sends the same model under PUT driver, and both
     * reply with DriverCreateResponse.
     */
    @retrofit2.http.POST("drivers")
    fun createDriver(@retrofit2.http.Body driver: com.ixlevio.drivers.model.creation.DriverCreateRequest?): retrofit2.Call<com.ixlevio.drivers.model.creation.DriverCreateResponse>

    /**
     * Shares the create request model; the driver is named by id in the query, and a null id is
     * left out of the URL.
     */
    @retrofit2.http.PUT("driver")
    fun updateDriver(
        @retrofit2.http.Query("id") driverId: Long?,
        @retrofit2.http.Body driver: com.ixlevio.drivers.model.creation.DriverCreateRequest?
    ): retrofit2.Call<com.ixlevio.drivers.model.creation.DriverCreateResponse>

    /** Makes the request's driver the driver of this vehicle. */
    @retrofit2.http.POST("vehicle/driver")
    fun assignDriver(
        @retrofit2.http.Query("vehicle_id") vehicleId: Long,
        @retrofit2.http.Body request: com.ixlevio.drivers.model.creation.ChangeDriverRequest
    ): retrofit2.Call<com.ixlevio.drivers.model.creation.DriverCreateResponse>

    /** Takes the request's driver off this vehicle. */
    @retrofit2.http.POST("vehicle/driver/remove")
    fun unassignDriver(
        @retrofit2.http.Query("vehicle_id") vehicleId: Long,
        @retrofit2.http.Body request: com.ixlevio.drivers.model.creation.ChangeDriverRequest?
    ): retrofit2.Call<com.ixlevio.drivers.model.creation.DriverCreateResponse>

    // Issue categories, support tickets
    /** The issue categories, or the sub-categories of categoryId; offset counts the items before the page. */
    @retrofit2.http.GET("support/categories")
    fun getSupportIssueCategories(
        @retrofit2.http.Query("category_id") categoryId: Int?,
        @retrofit2.http.Query("offset") offset: Int,
        @retrofit2.http.Query("limit") limit: Int
    ): retrofit2.Call<com.ixlevio.helpdesk.models.IssueCategoryModelResponse>

    /** Raises a support ticket: its fields, and its files as attachments[] parts. */
    @retrofit2.http.Multipart
    @retrofit2.http.POST("support/tickets")
    fun createSupportIssue(
        @retrofit2.http.PartMap partMap: Map<String, @JvmSuppressWildcards okhttp3.RequestBody?>,
        @retrofit2.http.Part parts: List<okhttp3.MultipartBody.Part>
    ): retrofit2.Call<com.ixlevio.taltazo.model.SuccessMessageResponse>

    /** A page of the user's tickets, newest first, matching the search and the status filter. */
    @retrofit2.http.GET("support/tickets")
    fun getSupportTickets(
        @retrofit2.http.Query("offset") offset: Int,
        @retrofit2.http.Query("limit") limit: Int,
        @retrofit2.http.Query("search") search: String?,
        @retrofit2.http.Query("status") status: Int?
    ): retrofit2.Call<com.ixlevio.helpdesk.models.SupportTicketResponseModel>

    /**
     * Reads one ticket's details by its Int id.
     */
    @retrofit2.http.GET("support/ticket")
    fun getSupportTicketDetails(@retrofit2.http.Query("id") id: Int): retrofit2.Call<com.ixlevio.helpdesk.models.SupportIssueTicketDetailsResponseModel>

    // Dashboard cards, the wallets and their passbooks, statements, the payment gateway
    @retrofit2.http.GET("dashboard/vehicle_cards")
    fun getDashboardVehicleCards(
        @retrofit2.http.Query("vehicle_id") vehicleId: Int,
        @retrofit2.http.Query("time_frame") timeFrame: String,
        @retrofit2.http.Query("from") fromDate: Long,
        @retrofit2.http.Query("to") toDate: Long,
        @retrofit2.http.Query("sort") sortKey: String,
        @retrofit2.http.Query("page") page: Int,
        @retrofit2.http.Query("search") searchText: String?,
        @retrofit2.http.Query("per_page") perPage: Int,
        @retrofit2.http.Query("max_limit") maxLimit: Int
    ): retrofit2.Call<List<vehicle.VehicleCard>>

    /**
     * Sends the campaign id in the query and a DeactivateCampaignRequest as a JSON body, by PUT.
     */
    @retrofit2.http.PUT("campaigns")
    fun updateCampaign(
        @retrofit2.http.Query("id") campaignId: Int,
        @Body request: app.campaign.DeactivateCampaignRequest
    ): retrofit2.Call<SuccessMessageResponse>

    /**
     * The dashboard banners, wrapped in one BannerListResponse.
     */
    @retrofit2.http.GET("dashboard/banners")
    fun getDashboardBanners(): retrofit2.Call<app.content.BannerListResponse>

    /**
     * A JSON array of marketplace cards, parsed into a list.
     */
    @retrofit2.http.GET("dashboard/marketplace_cards")
    fun getMarketplaceCards(): retrofit2.Call<List<com.ixlevio.landing.dashboard.model.DashboardMarketPlaceCardResponse>>

    /**
     * The dashboard's dynamic cards, all in one DashboardDynamicCardsModel.
     */
    @retrofit2.http.GET("dashboard/dynamic_cards")
    fun getDynamicCards(): retrofit2.Call<com.ixlevio.landing.dashboard.model.performance.DashboardDynamicCardsModel>

    /**
     * One card object, fetched with no parameters.
     */
    @retrofit2.http.GET("dashboard/product_video")
    fun getProductVideoCard(): retrofit2.Call<com.ixlevio.landing.dashboard.model.DashboardIxlevioBenefitsCardResponse>

    /**
     * The active in-app campaign; updateCampaign changes a campaign by its id.
     */
    @retrofit2.http.GET("campaigns/active")
    fun getActiveCampaign(): retrofit2.Call<com.ixlevio.landing.dashboard.model.InAppNotifResponse>

    /** The wallet of this type (2: the toll-tag wallet). */
    @retrofit2.http.GET("wallets")
    fun getWallet(@retrofit2.http.Query("type") type: String): retrofit2.Call<com.ixlevio.landing.dashboard.model.wallet.Wallet>

    /** The numbers of the vehicles with a toll tag (the passbook's vehicle filter). */
    @retrofit2.http.GET("wallets/taltazo_vehicles")
    fun getTaltazoVehicles(): retrofit2.Call<com.ixlevio.wallet.vehicleSelection.model.TaltazoVehicles>

    /**
     * Pages by offset, with vehicle_id and sender_id, all Int values; the reply is a plain list.
     */
    @retrofit2.http.GET("wallets/passbook")
    fun getWalletPassbook(
        @retrofit2.http.Query("vehicle_id") vehicleId: Int,
        @retrofit2.http.Query("offset") offset: Int,
        @retrofit2.http.Query("sender_id") senderId: Int
    ): retrofit2.Call<List<com.ixlevio.wallet.model.WalletPassbookData>>

    /** A page of a wallet's transactions, narrowed by the filters (category codes, timeframe) and vehicles. */
    @retrofit2.http.GET("wallets/transactions")
    fun getWalletTransactions(
        @retrofit2.http.Query("wallet_type") walletType: Int,
        @retrofit2.http.Query("offset") offset: Int,
        @retrofit2.http.Query("limit") limit: Int,
        @retrofit2.http.QueryMap filters: Map<String, String>,
        @retrofit2.http.Query("vehicles") vehicles: List<String>?
    ): retrofit2.Call<com.ixlevio.wallet.model.WalletModel>

    /** Asks for a statement of the filtered transactions; the reply's token names it. */
    @retrofit2.http.POST("wallets/statements")
    fun downloadPassbookReport(
        @retrofit2.http.QueryMap filters: Map<String, String>,
        @retrofit2.http.Query("vehicles") vehicles: List<String>?
    ): retrofit2.Call<com.ixlevio.wallet.model.PassbookReportResponse>

    /**
     * Second step after downloadPassbookReport: the token from its reply is sent here to get the
     * download URL.
     */
    @retrofit2.http.GET("wallets/statements/url")
    fun getPassbookDownloadUrl(@retrofit2.http.Query("token") token: String): retrofit2.Call<com.ixlevio.wallet.model.PassbookDownloadUrlResponse>

    /**
     * Mails the statement named by the token from downloadPassbookReport to the given address;
     * both go as query values, with no body.
     */
    @retrofit2.http.POST("wallets/statements/email")
    fun sendWalletTxnEmail(
        @retrofit2.http.Query("token") token: String,
        @retrofit2.http.Query("email") email: String
    ): retrofit2.Call<responses.SendEmailResponse>

    /**
     * The payment gateway preferences, read with no parameters.
     */
    @retrofit2.http.GET("pg/preferences")
    fun getPaymentPreferences(): retrofit2.Call<com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgResponseNew>

    /**
     * amount is a Long written in decimal; the reply is parsed as ConvenienceFeeResponse.
     */
    @retrofit2.http.GET("pg/convenience_fee")
    fun getConvenienceFee(@retrofit2.http.Query("amount") amount: Long): retrofit2.Call<com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.ConvenienceFeeResponse>

    /** Starts adding money: the gateway's payment page and the fees (422 with an error_enum when refused). */
    @retrofit2.http.POST("pg/add_money")
    fun addMoney(
        @retrofit2.http.Query("amount") amount: Long,
        @retrofit2.http.Query("upi_address") upiAddress: String
    ): retrofit2.Call<com.google.gson.JsonObject>

    /**
     * Polls a gateway transaction by its id; the toll-tag and UPI status calls below return the
     * same PgCheckStatusResponse, so their replies can be handled alike.
     */
    @retrofit2.http.GET("pg/status")
    fun getPaymentProgress(@retrofit2.http.Query("txn_id") transactionId: String): retrofit2.Call<com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse>

    /**
     * Same reply model as getPaymentProgress, keyed by invoice_id on the taltazo path.
     */
    @retrofit2.http.GET("taltazo/payment_status")
    fun getTaltazoPaymentProgress(@retrofit2.http.Query("invoice_id") invoiceId: String): retrofit2.Call<com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse>

    /**
     * Sends unique_id in the query and a PgCheckStatusBody as JSON, and shares the status reply
     * model.
     */
    @retrofit2.http.POST("pg/upi_status")
    fun getUpiPaymentProgress(
        @retrofit2.http.Query("unique_id") uniqueId: String,
        @Body body: com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusBody
    ): retrofit2.Call<com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse>

    // Documents (an entity is named by its type, "others" by none), templates, entities and reminders
    @retrofit2.http.GET("documents/count")
    fun getDocumentTypeCounts(): Call<com.ixlevio.documents.models.DocumentCount>

    /**
     * Pages documents by page and size; the reply is a list.
     */
    @retrofit2.http.GET("documents")
    fun getDocuments(@Query("page") page: Int, @Query("size") size: Int): Call<List<com.ixlevio.documents.models.Document>>

    /**
     * One document by its Int id; the entity_document calls below take their ids as Strings.
     */
    @retrofit2.http.GET("document")
    fun getDocument(@Query("id") documentId: Int): Call<com.ixlevio.documents.models.Document>

    /**
     * What the documents screen shows when there are none.
     */
    @retrofit2.http.GET("documents/empty_state")
    fun getDocumentEmptyState(): Call<com.ixlevio.documents.models.DocumentEmptyStateModel>

    /**
     * The fields of a document type, whose id is sent as a String.
     */
    @retrofit2.http.GET("document_types/fields")
    fun getDocumentFieldTypes(@Query("document_type_id") documentTypeId: String): Call<List<com.ixlevio.documents.models.DocumentDetailsField>>

    /**
     * The entities of the kind named by the entity string.
     */
    @retrofit2.http.GET("document_entities")
    fun getDocumentEntities(@Query("entity") entity: String): Call<List<com.ixlevio.documents.models.DocumentSearch>>

    /**
     * One of four document_entities POSTs that differ only in their body type; Gson writes
     * whichever request is passed, so each kind of entity has its own method.
     */
    @retrofit2.http.POST("document_entities")
    fun addVehicleToEntity(@Query("entity") entity: String, @Body request: com.ixlevio.documents.models.AddVehicleRequest): Call<com.ixlevio.documents.models.DocumentSearch>

    /**
     * Adds a driver: same path and entity query, with an AddDriverRequest body.
     */
    @retrofit2.http.POST("document_entities")
    fun addDriverToEntity(@Query("entity") entity: String, @Body request: com.ixlevio.documents.models.AddDriverRequest): Call<com.ixlevio.documents.models.DocumentSearch>

    /**
     * Adds a consigner, with an AddConsignerRequest body.
     */
    @retrofit2.http.POST("document_entities")
    fun addConsignerToEntity(@Query("entity") entity: String, @Body request: com.ixlevio.documents.models.AddConsignerRequest): Call<com.ixlevio.documents.models.DocumentSearch>

    /**
     * Adds a user, with an AddUserRequest body; all four methods reply with a DocumentSearch.
     */
    @retrofit2.http.POST("document_entities")
    fun addUserToEntity(@Query("entity") entity: String, @Body request: com.ixlevio.documents.models.AddUserRequest): Call<com.ixlevio.documents.models.DocumentSearch>

    /**
     * Templates of an entity type, without entity_id.
     */
    @retrofit2.http.GET("document_templates")
    fun getEntityTemplates(@Query("entity") entity: String): Call<List<com.ixlevio.documents.models.Template>>

    /**
     * Same path as getEntityTemplates plus entity_id, narrowing the request to one entity.
     */
    @retrofit2.http.GET("document_templates")
    fun getDocumentTemplates(@Query("entity") entity: String, @Query("entity_id") entityId: String): Call<List<com.ixlevio.documents.models.Template>>

    /**
     * Paged documents of a type; a null entity or document_type_id is left out of the URL.
     */
    @retrofit2.http.GET("template_documents")
    fun getDocumentsByType(
        @Query("entity") entity: String?, @Query("document_type_id") documentType: String?,
        @Query("page") page: Int, @Query("size") size: Int
    ): Call<List<com.ixlevio.documents.models.TemplateDocument>>

    /**
     * Same path as getDocumentsByType with entity_id as well; null values are again omitted.
     */
    @retrofit2.http.GET("template_documents")
    fun getEntityDocuments(
        @Query("entity") entity: String?, @Query("entity_id") entityId: String?, @Query("document_type_id") documentType: String?,
        @Query("page") page: Int, @Query("size") size: Int
    ): Call<List<com.ixlevio.documents.models.TemplateDocument>>

    /**
     * Multipart upload: each attachments and details part is added to the form, an empty list adds
     * nothing, and no entity_id is sent.
     */
    @retrofit2.http.Multipart
    @retrofit2.http.POST("entity_documents")
    fun createDocumentForEntityType(
        @Query("entity") entity: String,
        @retrofit2.http.Part attachments: List<okhttp3.MultipartBody.Part>,
        @retrofit2.http.Part details: List<okhttp3.MultipartBody.Part>
    ): Call<com.ixlevio.documents.models.DocumentDetail>

    /**
     * Same upload as createDocumentForEntityType, with entity_id added to the query.
     */
    @retrofit2.http.Multipart
    @retrofit2.http.POST("entity_documents")
    fun createDocument(
        @Query("entity") entity: String, @Query("entity_id") entityId: String,
        @retrofit2.http.Part attachments: List<okhttp3.MultipartBody.Part>,
        @retrofit2.http.Part details: List<okhttp3.MultipartBody.Part>
    ): Call<com.ixlevio.documents.models.DocumentDetail>

    /**
     * PUT to entity_document with the document's id; the attachment and detail parts are sent as
     * in a creation.
     */
    @retrofit2.http.Multipart
    @retrofit2.http.PUT("entity_document")
    fun updateDocument(
        @Query("entity") entity: String, @Query("id") documentId: String,
        @retrofit2.http.Part attachments: List<okhttp3.MultipartBody.Part>,
        @retrofit2.http.Part details: List<okhttp3.MultipartBody.Part>
    ): Call<com.ixlevio.documents.models.DocumentDetail>

    /**
     * Same update, with entity_id also in the query.
     */
    @retrofit2.http.Multipart
    @retrofit2.http.PUT("entity_document")
    fun updateEntityDocument(
        @Query("entity") entity: String, @Query("entity_id") entityId: String, @Query("id") documentId: String,
        @retrofit2.http.Part attachments: List<okhttp3.MultipartBody.Part>,
        @retrofit2.http.Part details: List<okhttp3.MultipartBody.Part>
    ): Call<com.ixlevio.documents.models.DocumentDetail>

    /**
     * Reads a document by entity and id, the id sent as a String.
     */
    @retrofit2.http.GET("entity_document")
    fun getDocumentDetails(@Query("entity") entity: String, @Query("id") documentId: String): Call<com.ixlevio.documents.models.DocumentDetail>

    /**
     * Same read, with entity_id as well.
     */
    @retrofit2.http.GET("entity_document")
    fun getDocumentByEntity(
        @Query("entity") entity: String, @Query("entity_id") entityId: String, @Query("id") documentId: String
    ): Call<com.ixlevio.documents.models.DocumentDetail>

    /**
     * Deletes by entity and id; the reply is parsed as a DocumentDetail.
     */
    @retrofit2.http.DELETE("entity_document")
    fun deleteDocument(@Query("entity") entity: String, @Query("id") documentId: String): Call<com.ixlevio.documents.models.DocumentDetail>

    /**
     * Same delete, with entity_id added.
     */
    @retrofit2.http.DELETE("entity_document")
    fun deleteEntityDocument(
        @Query("entity") entity: String, @Query("entity_id") entityId: String, @Query("id") documentId: String
    ): Call<com.ixlevio.documents.models.DocumentDetail>

    /**
     * Posts a ValraVex as JSON for the document id; the reply is a ValraVex too.
     */
    @retrofit2.http.POST("document_reminders")
    fun createValraVex(@Query("document_id") documentId: Int, @Body reminder: com.ixlevio.valraVex.models.ValraVex): Call<com.ixlevio.valraVex.models.ValraVex>

    /**
     * Reads one ValraVex by document_id and its own id.
     */
    @retrofit2.http.GET("document_reminder")
    fun getValraVex(@Query("document_id") documentId: Int, @Query("id") reminderId: Int): Call<com.ixlevio.valraVex.models.ValraVex>

    /**
     * PUTs the edited ValraVex, addressed by both ids.
     */
    @retrofit2.http.PUT("document_reminder")
    fun updateValraVex(
        @Query("document_id") documentId: Int, @Query("id") reminderId: Int, @Body reminder: com.ixlevio.valraVex.models.ValraVex
    ): Call<com.ixlevio.valraVex.models.ValraVex>

    /**
     * Deletes by both ids and replies with a SuccessMessageResponse, unlike the other ValraVex
     * calls.
     */
    @retrofit2.http.DELETE("document_reminder")
    fun deleteValraVex(@Query("document_id") documentId: Int, @Query("id") reminderId: Int): Call<SuccessMessageResponse>

    // Dash-cam lookup data and DVR clip requests
    @retrofit2.http.GET("vt/lookup")
    suspend fun getVtLookupData(): com.ixlevio.vt.model.VTLookupData

    /** A vehicle's DVR clip requests made between from and to (epoch seconds). */
    @retrofit2.http.GET("vt/dvr_requests")
    suspend fun getDvrRequests(
        @retrofit2.http.Query("vehicle_id") vehicleId: Long,
        @retrofit2.http.Query("from") from: Long,
        @retrofit2.http.Query("to") to: Long
    ): List<com.ixlevio.vt.dvr.data.DvrItemModel>?

    @retrofit2.http.POST("vt/dvr_requests")
    suspend fun createDvrRequest(
        @retrofit2.http.Query("vehicle_id") vehicleId: Long,
        @retrofit2.http.Body request: com.ixlevio.vt.dvr.data.DvrRequestModel
    ): com.ixlevio.taltazo.model.SuccessMessageResponse

    // LANDING (landing-more): the notification centre's filter tabs, and a page of its
    // notifications (page is the index of the page's first item) of a kind and vehicle
    @retrofit2.http.GET("notifications/filters")
    suspend fun getNotificationFilters(): com.ixlevio.notificationCentre.model.NotificationFilterResponse

    /**
     * vehicle_ids repeats once per id and skips null entries; a null kind or a null list is left
     * out of the URL entirely.
     */
    @retrofit2.http.GET("notifications")
    suspend fun getNotifications(
        @retrofit2.http.Query("device_id") deviceId: String,
        @retrofit2.http.Query("page") page: Int,
        @retrofit2.http.Query("size") size: Int,
        @retrofit2.http.Query("kind") kind: String?,
        @retrofit2.http.Query("vehicle_ids") vehicleIds: List<Long?>?
    ): com.ixlevio.notificationCentre.model.NotificationResponse

    // A vehicle's live camera stream: start a session, poll it, extend it, end it
    @retrofit2.http.POST("vt/live_stream")
    suspend fun initiateLiveStream(
        @retrofit2.http.Body request: com.ixlevio.vt.liveStream.model.LiveStreamConnectionRequestModel
    ): com.ixlevio.vt.liveStream.model.LiveStreamConnectionResponse

    /**
     * Polls the session started by initiateLiveStream, named by its session_id.
     */
    @retrofit2.http.GET("vt/live_stream")
    suspend fun getLiveStreamSession(
        @retrofit2.http.Query("session_id") sessionId: String
    ): com.ixlevio.vt.liveStream.model.LiveStreamConnectionResponse

    /**
     * Extends a session: session_id goes in the query and the same request model as initiation
     * goes in the body.
     */
    @retrofit2.http.PUT("vt/live_stream")
    suspend fun extendLiveStream(
        @retrofit2.http.Query("session_id") sessionId: String,
        @retrofit2.http.Body request: com.ixlevio.vt.liveStream.model.LiveStreamConnectionRequestModel
    ): com.ixlevio.vt.liveStream.model.LiveStreamConnectionResponse

    /**
     * Ends the session; like the other three live-stream calls it returns the connection model,
     * and a non-2xx status throws HttpException.
     */
    @retrofit2.http.DELETE("vt/live_stream")
    suspend fun deleteLiveStreamSession(
        @retrofit2.http.Query("session_id") sessionId: String
    ): com.ixlevio.vt.liveStream.model.LiveStreamConnectionResponse

    // The older renewal requests: vehicles waiting for renewal, distance since expiry, a request
    @GET("vehicles/renewal_pending")
    fun getPendingRenewalVehicles(): Call<com.ixlevio.vehicle1.model.ExpiredExpiringVehicleListModel>

    /**
     * The vehicle id goes as a String here, unlike the Long ids elsewhere.
     */
    @GET("vehicles/distance_since_expiry")
    fun getDistanceSinceExpiry(@Query("vehicle_id") vehicleId: String): Call<com.ixlevio.vehicle1.model.DistanceTravelledModel>

    /**
     * vehicle_ids repeats once per id; message and subject are left out when null, while user_name
     * is always sent.
     */
    @POST("vehicles/renewal_request")
    fun requestRenewalBulk(
        @Query("vehicle_ids") vehicleIds: List<Long>,
        @Query("user_name") userName: String,
        @Query("message") message: String?,
        @Query("subject") subject: String?
    ): Call<com.ixlevio.common.model.MessageSuccessErrorModel>

    // Subscriptions, renewal orders (estimate, create, list, detail) and their assets
    @GET("oms/orders")
    suspend fun getAllOrders(
        @Query("status") filter: String,
        @Query("search") sortBy: String,
        @Query("page") pageNumber: Int,
        @Query("limit") pageSize: Int
    ): com.ixlevio.renewSubscription.dataModels.OrderResponse

    /**
     * One order by its String id.
     */
    @GET("oms/orders/detail")
    suspend fun getOrderDetails(@Query("order_id") orderId: String): com.ixlevio.renewSubscription.dataModels.OrderDetailResponseModel

    /**
     * The status filters that getAllOrders can be given.
     */
    @GET("oms/orders/filters")
    suspend fun getOrderStatusFilters(): com.ixlevio.renewSubscription.dataModels.FilterResponseModel

    /**
     * Prices an order without placing it; createOrder posts the same
     * SubscriptionOrderSummaryDataModel and gets the same reply type.
     */
    @POST("oms/orders/estimate")
    suspend fun estimateOrder(@Body order: com.ixlevio.renewSubscription.dataModels.SubscriptionOrderSummaryDataModel): com.ixlevio.renewSubscription.dataModels.SubscriptionOrderSummaryResponse

    /**
     * Places the order, with the same model that estimateOrder prices.
     */
    @POST("oms/orders")
    suspend fun createOrder(@Body order: com.ixlevio.renewSubscription.dataModels.SubscriptionOrderSummaryDataModel): com.ixlevio.renewSubscription.dataModels.SubscriptionOrderSummaryResponse

    /** The subscriptions of these ids (a comma-separated list, a line item's renewal ids). */
    @GET("oms/orders/subscriptions")
    suspend fun getSubscriptionsByIds(@Query("ids") orderId: String, @Query("limit") limit: Int): com.ixlevio.renewSubscription.dataModels.OrderSubscriptionsResponseModel

    /**
     * Pages by limit and page; alert_config_id is left out when null, and both Boolean flags go as
     * true or false.
     */
    @GET("oms/subscriptions")
    suspend fun getSubscriptionsByStatus(
        @Query("limit") limit: Int,
        @Query("page") page: Int,
        @Query("user_id") userId: Int,
        @Query("status") status: String,
        @Query("alert_eligibility") alertEligibilityFlag: Boolean,
        @Query("alert_config_id") alertConfigId: Int?,
        @Query("show_asset_meta_data") showAssetMetaData: Boolean
    ): com.ixlevio.renewSubscription.dataModels.SubscriptionListDataModel

    /**
     * renew_days is dropped from the URL when null.
     */
    @GET("oms/subscriptions/expiring")
    suspend fun getExpiringSubscriptionList(
        @Query("limit") limit: Int,
        @Query("page") page: Int,
        @Query("user_id") userId: Int,
        @Query("renew_days") renewDays: Int?
    ): com.ixlevio.renewSubscription.dataModels.SubscriptionListDataModel

    /** Every subscription of the account, a page at a time. */
    @GET("oms/subscriptions/all")
    suspend fun getOrderSubscriptions(@Query("limit") limit: Int, @Query("page") page: Int): com.ixlevio.renewSubscription.dataModels.OrderSubscriptionsResponseModel

    /**
     * Items of a type and code, a page at a time.
     */
    @GET("oms/items")
    suspend fun getRenewalItems(
        @Query("limit") limit: Int,
        @Query("page") page: Int,
        @Query("type") type: String,
        @Query("code") code: String
    ): com.ixlevio.renewSubscription.dataModels.RenewalSubscriptionItemDataModel

    /**
     * Prices one item by its code.
     */
    @GET("oms/pricing")
    suspend fun getItemPricing(@Query("item_code") itemCode: String): com.ixlevio.renewSubscription.dataModels.ItemsPricingDataModel

    /** The vehicles (number) or devices (serial number) these asset ids stand for. */
    @GET("oms/assets")
    suspend fun getOmsAssets(@Query("ids") ids: ArrayList<String>, @Query("type") assetType: String): com.ixlevio.renewSubscription.dataModels.AssetResponseModel

    /**
     * billing_id is left out when null.
     */
    @GET("oms/billing_status")
    suspend fun getBillingStatus(@Query("billing_id") billingId: Int?): com.ixlevio.renewSubscription.dataModels.BillingStatusModel

    /**
     * Texts for the subscription screens, read with no parameters.
     */
    @GET("oms/static_translations")
    suspend fun getStaticTranslations(): com.ixlevio.renewSubscription.dataModels.StaticTranslationApiResponse

    // A toll tag's spending limit and the tag's transactions under it
    @POST("taltazo/limit")
    fun createTaltazoLimit(
        @Query("taltazo_id") taltazoId: String,
        @Body limit: taltazo.limit.CreateLimitModel
    ): Call<SuccessMessageResponse>

    /**
     * Turns off a tag's limit; createTaltazoLimit sets one with a CreateLimitModel body.
     */
    @POST("taltazo/limit/deactivate")
    fun deactivateTaltazoLimit(@Query("taltazo_id") taltazoId: String): Call<SuccessMessageResponse>

    /**
     * Pages one tag's limit transactions by offset and count.
     */
    @GET("taltazo/limit/transactions")
    fun getTaltazoLimitTransactions(
        @Query("taltazo_id") taltazoId: String,
        @Query("offset") offset: Int,
        @Query("count") count: Int
    ): Call<taltazo.limit.LimitDetailsResponse>

    // The toll tags (a page of them, some by id, one), blocking and unblocking one, and its
    // transactions, as TaltazoHttpApiService calls them
    @GET("taltazo/tags")
    suspend fun getFastagsAsync(@Query("page") page: Int, @Query("page_size") pageSize: Int): List<com.ixlevio.taltazo.model.TaltaZo>

    /**
     * ids repeats once per tag id.
     */
    @GET("taltazo/tags/batch")
    fun getFastags(@Query("ids") ids: List<String>): Call<List<com.ixlevio.taltazo.model.TaltaZo>>

    /**
     * One tag by its String id.
     */
    @GET("taltazo/tag")
    fun getTaltazo(@Query("taltazo_id") taltazoId: String): Call<com.ixlevio.taltazo.model.TaltaZo>

    /**
     * Raw ResponseBody reply, which the caller must close; unblockTaltazo mirrors this call.
     */
    @POST("taltazo/block")
    fun blockTaltazo(@Query("taltazo_id") taltazoId: String): Call<okhttp3.ResponseBody>

    /**
     * Mirror of blockTaltazo on the unblock path.
     */
    @POST("taltazo/unblock")
    fun unblockTaltazo(@Query("taltazo_id") taltazoId: String): Call<okhttp3.ResponseBody>

    /**
     * Pages a tag's transactions by page and page_size.
     */
    @GET("taltazo/transactions")
    fun getTaltazoTransactions(
        @Query("taltazo_id") taltazoId: String,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): Call<List<com.ixlevio.wallet.model.NewPassbookData>>

    // The toll tab's empty state, for an account with no tags (MimeNoRepository)
    @GET("taltazo/empty_state")
    fun getTaltazoEmptyState(): Call<com.ixlevio.taltazo.emptyState.model.MimeNoModel>

    // The rest of TaltazoHttpApiService's calls (application, bulk request, certificate,
    // banner, delivery addresses, payment, vehicle classes)
    @POST("taltazo/confirm")
    fun confirmTaltazoApplication(@Query("taltazo_id") taltazoId: String): Call<taltazo.TaltaZoResponse>

    /**
     * PUTs a SendTaltazoApplication for the tag id; the raw reply must be closed by the caller.
     */
    @retrofit2.http.PUT("taltazo/application")
    fun updateTaltazo(@Query("taltazo_id") taltazoId: String, @Body application: com.ixlevio.fuel.SendTaltazoApplication): Call<okhttp3.ResponseBody>

    /**
     * The body is a JSON array of the vehicle numbers.
     */
    @POST("taltazo/bulk")
    fun createTaltazoApplicationsBulk(@Body vehicleNumbers: List<String>): Call<com.ixlevio.taltazo.model.TaltazoBulkResponse>

    /**
     * The user details for a tag's certificate.
     */
    @GET("taltazo/certificate/user")
    fun getTaltazoCertificateUserDetails(@Query("taltazo_id") taltazoId: String): Call<com.ixlevio.taltazo.model.FastCertficateUserDetails>

    /**
     * Whether the tag has a certificate, parsed as TaltazoCertiExists.
     */
    @GET("taltazo/certificate/exists")
    fun checkTaltazoCertificateExists(@Query("taltazo_id") taltazoId: String): Call<com.ixlevio.taltazo.model.TaltazoCertiExists>

    /**
     * Generates the certificate from a TaltazoGenerateCerti body.
     */
    @POST("taltazo/certificate")
    fun generateTaltazoCertificate(
        @Query("taltazo_id") taltazoId: String,
        @Body request: com.ixlevio.taltazo.model.TaltazoGenerateCerti
    ): Call<SuccessMessageResponse>

    /**
     * The download details of a tag's certificate.
     */
    @GET("taltazo/certificate/download")
    fun downloadTaltazoCertificate(@Query("taltazo_id") taltazoId: String): Call<com.ixlevio.taltazo.model.TaltazoCertiDownloadResponse>

    /**
     * The toll tab's banner and campaign data.
     */
    @GET("taltazo/dashboard")
    fun getTaltazoDashboard(): Call<com.ixlevio.taltazo.model.TaltazoBannerCampaignModel>

    /**
     * The status of a vehicle's application, looked up by its number.
     */
    @GET("taltazo/application_status")
    fun getTaltazoApplicationStatus(@Query("vehicle_number") vehicleNumber: String): Call<com.ixlevio.taltazo_new.model.TaltazoVehicleApplicationStatusModel>

    /**
     * The saved delivery addresses, as a list.
     */
    @GET("taltazo/delivery_addresses")
    fun getDeliveryAddresses(): Call<List<com.ixlevio.taltazo_new.model.DeliveryAddressModel>>

    /**
     * Creates an address; updateDeliveryAddress sends the same request model with an address_id.
     */
    @POST("taltazo/delivery_addresses")
    fun createDeliveryAddress(@Body request: delivery.DeliveryAddressRequest): Call<com.ixlevio.taltazo_new.model.DeliveryAddressResponse>

    /**
     * Same body as createDeliveryAddress, by PUT with the Int address_id.
     */
    @retrofit2.http.PUT("taltazo/delivery_addresses")
    fun updateDeliveryAddress(
        @Query("address_id") addressId: Int,
        @Body request: delivery.DeliveryAddressRequest
    ): Call<com.ixlevio.taltazo_new.model.DeliveryAddressResponse>

    /**
     * Multipart: each map entry becomes a form part named by its key, followed by the attachment
     * parts.
     */
    @retrofit2.http.Multipart
    @POST("taltazo/payment")
    fun createTaltazoPayment(
        @retrofit2.http.PartMap partMap: java.util.HashMap<String, @JvmSuppressWildcards okhttp3.RequestBody>,
        @retrofit2.http.Part attachments: List<okhttp3.MultipartBody.Part>
    ): Call<com.ixlevio.taltazo_new.model.TaltazoApplicationResponse>

    /**
     * Same form as createTaltazoPayment, with the deleteAttachments parts sent before the new
     * attachments.
     */
    @retrofit2.http.Multipart
    @retrofit2.http.PUT("taltazo/payment")
    fun updateTaltazoPayment(
        @retrofit2.http.PartMap partMap: java.util.HashMap<String, @JvmSuppressWildcards okhttp3.RequestBody>,
        @retrofit2.http.Part deleteAttachments: List<okhttp3.MultipartBody.Part>,
        @retrofit2.http.Part attachments: List<okhttp3.MultipartBody.Part>
    ): Call<com.ixlevio.taltazo_new.model.TaltazoApplicationResponse>

    /**
     * The NPCI vehicle classes, as a JSON array of NPCIClassModel.
     */
    @GET("taltazo/npci_classes")
    fun getNpciClasses(): Call<List<com.ixlevio.taltazo_new.model.NPCIClassModel>>

    // The user's KYC for the toll tags: the details kept, a first submission, a resubmission
    @GET("kyc")
    fun getKyc(): Call<com.ixlevio.taltazo.kycFlow.model.KycDetailResponse>

    /**
     * Multipart: each form field from the map, then up to three file parts; Retrofit skips a null
     * Part, so a submission may carry only some of the images.
     */
    @retrofit2.http.Multipart
    @POST("kyc")
    fun submitKyc(
        @retrofit2.http.PartMap partMap: HashMap<String, @JvmSuppressWildcards okhttp3.RequestBody>,
        @retrofit2.http.Part pan: okhttp3.MultipartBody.Part?,
        @retrofit2.http.Part aadhaarFront: okhttp3.MultipartBody.Part?,
        @retrofit2.http.Part aadhaarBack: okhttp3.MultipartBody.Part?
    ): Call<com.ixlevio.taltazo.kycFlow.model.KycDetailResponse>

    /**
     * Same parts as submitKyc, by PUT; passing null for an image leaves that part out.
     */
    @retrofit2.http.Multipart
    @retrofit2.http.PUT("kyc")
    fun updateKyc(
        @retrofit2.http.PartMap partMap: HashMap<String, @JvmSuppressWildcards okhttp3.RequestBody>,
        @retrofit2.http.Part pan: okhttp3.MultipartBody.Part?,
        @retrofit2.http.Part aadhaarFront: okhttp3.MultipartBody.Part?,
        @retrofit2.http.Part aadhaarBack: okhttp3.MultipartBody.Part?
    ): Call<com.ixlevio.taltazo.kycFlow.model.KycDetailResponse>

    // A vehicle's remote immobilizer, and its duty for a consignor company
    @GET("vehicle/mobilizer")
    fun getMobilizerStatus(@Query("vehicle_id") vehicleId: Long): Call<com.ixlevio.vehicle1.immoblise.model.MobilizerStatusResponse>

    /** Asks the device to lock (immobilize) the vehicle. */
    @POST("vehicle/immobilize")
    fun immobilizeVehicle(@Query("vehicle_id") vehicleId: Long): Call<SuccessMessageResponse>

    /** Asks the device to unlock (mobilize) the vehicle. */
    @POST("vehicle/mobilize")
    fun mobilizeVehicle(@Query("vehicle_id") vehicleId: Long): Call<SuccessMessageResponse>

    /** The consignor companies this vehicle may go on duty for. */
    @GET("vehicle/duty/companies")
    fun getDutyCompanies(@Query("vehicle_id") vehicleId: Long): Call<List<com.ixlevio.vehicle1.duty.model.Company>>

    /**
     * Starts a duty with a company named by its Int id.
     */
    @POST("vehicle/duty")
    fun assignDuty(@Query("vehicle_id") vehicleId: Long, @Query("company_id") companyId: Int): Call<com.ixlevio.vehicle1.duty.model.DutyResponse>

    /**
     * Ends the vehicle's duty and replies with the same DutyResponse as assignDuty.
     */
    @POST("vehicle/duty/end")
    fun endDuty(@Query("vehicle_id") vehicleId: Long): Call<com.ixlevio.vehicle1.duty.model.DutyResponse>

    // A vehicle's active fault codes, and the fault alerts it raised in a time range (epoch seconds)
    @GET("vehicle/dtc_faults")
    fun getCurrentDtcFaults(@Query("vehicle_id") vehicleId: Long): Call<com.ixlevio.vehicle1.model.VehicleDtcFaultsResponse>

    /**
     * The reply reuses the GeofenceHistory model that the vehicle/alerts calls return.
     */
    @GET("vehicle/dtc_alerts")
    fun getDtcAlerts(
        @Query("vehicle_id") vehicleId: Long,
        @Query("start_time") startTime: Long,
        @Query("end_time") endTime: Long
    ): Call<com.ixlevio.vehicle1.history.geofencehistorymodel.GeofenceHistory>

    // The live track channel's messages (one per vehicle of the comma-separated ids)
    @GET("live/current_coordinates")
    fun getLiveCoordinates(@Query("vehicle_ids") vehicleIds: String): Call<List<com.google.gson.JsonObject>>

    // A vehicle's history (times in epoch seconds): timeline, alerts, route; its share link; addresses
    @GET("vehicle/timeline")
    fun getVehicleTimeline(@Query("vehicle_id") vehicleId: Long, @Query("start_time") startTime: Long, @Query("end_time") endTime: Long): Call<com.ixlevio.vehicle1.history.timelineresponsemodel.TimeLineResponse>

    /**
     * Same path as getVehicleTimeline with one more by_transition value; its reply type is
     * nullable.
     */
    @GET("vehicle/timeline")
    fun getVehicleTimelineByTransition(@Query("vehicle_id") vehicleId: Long, @Query("start_time") startTime: Long, @Query("end_time") endTime: Long, @Query("by_transition") byTransition: Int): Call<com.ixlevio.vehicle1.history.timelineresponsemodel.TimeLineResponse?>

    /**
     * A vehicle's alerts in a range; getTruckAlertsByType adds a type on the same path.
     */
    @GET("vehicle/alerts")
    fun getTruckAlerts(@Query("vehicle_id") vehicleId: Long, @Query("start_time") startTime: Long, @Query("end_time") endTime: Long): Call<com.ixlevio.vehicle1.history.geofencehistorymodel.GeofenceHistory>

    /**
     * Adds the Int type to narrow the alerts; the reply may be null.
     */
    @GET("vehicle/alerts")
    fun getTruckAlertsByType(@Query("vehicle_id") vehicleId: Long, @Query("start_time") startTime: Long, @Query("end_time") endTime: Long, @Query("type") type: Int): Call<com.ixlevio.vehicle1.history.geofencehistorymodel.GeofenceHistory?>

    /**
     * The route polyline for the range.
     */
    @GET("vehicle/polyline")
    fun getVehiclePolyline(@Query("vehicle_id") vehicleId: Long, @Query("start_time") startTime: Long, @Query("end_time") endTime: Long): Call<com.ixlevio.vehicle1.history.PolylineList>

    /**
     * expiry_time goes as a Long; a null vehicle_id is left out of the URL.
     */
    @POST("vehicle/share_link")
    fun getTemporaryTrackingUrl(@Query("vehicle_id") vehicleId: Long?, @Query("expiry_time") expiryTime: Long): Call<com.ixlevio.vehicle1.sharelocation.model.ShareLocationResponse>

    /**
     * The body is a JSON array of coordinate strings; the reply may be null.
     */
    @POST("reverse_geocode")
    fun reverseGeocode(@Body coordinates: java.util.ArrayList<String>): Call<com.ixlevio.vehicle1.history.GetCoordinateAddress?>

    /**
     * What the vehicles screen shows when there are none.
     */
    @GET("vehicles/empty_state")
    fun getVehicleEmptyState(): Call<com.ixlevio.landing.vehiclefragment.model.VehicleEmptyStateModel>

    /** The vehicle's current data (its position, movement status, today's report). */
    @GET("vehicle/track")
    fun getVehicleTrack(@Query("id") id: Long): Call<com.ixlevio.landing.vehiclefragment.model.Vehicle>

    // Service schedules, their reminders, service records, service tasks and vendors
    @GET("maintenance/schedules")
    fun getServiceSchedules(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("search") search: String?,
        @Query("task_ids") taskIds: List<Int>?,
        @Query("truck_ids") truckIds: List<Int>?
    ): Call<List<com.ixlevio.maintenanceReminders.models.ServiceSchedule>>

    /**
     * One schedule by its Int id.
     */
    @GET("maintenance/schedule")
    fun getServiceSchedule(@Query("id") id: Int): Call<com.ixlevio.maintenanceReminders.models.ServiceSchedule>

    /**
     * Posts a ServiceSchedule and gets it back as stored.
     */
    @POST("maintenance/schedule")
    fun addServiceSchedule(@Body schedule: com.ixlevio.maintenanceReminders.models.ServiceSchedule): Call<com.ixlevio.maintenanceReminders.models.ServiceSchedule>

    /**
     * Same model by PUT, with the id in the query.
     */
    @retrofit2.http.PUT("maintenance/schedule")
    fun updateServiceSchedule(
        @Query("id") id: Int,
        @Body schedule: com.ixlevio.maintenanceReminders.models.ServiceSchedule
    ): Call<com.ixlevio.maintenanceReminders.models.ServiceSchedule>

    /**
     * Deletes a schedule by id.
     */
    @retrofit2.http.DELETE("maintenance/schedule")
    fun deleteServiceSchedule(@Query("id") id: Int): Call<SuccessMessageResponse>

    /**
     * Each nullable filter is left out when null, and each list filter repeats once per value.
     */
    @GET("maintenance/reminders")
    fun getServiceReminders(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("schedule_id") scheduleId: Int?,
        @Query("search") search: String?,
        @Query("truck_ids") truckIds: List<Int>?,
        @Query("condition_types") conditionTypes: List<Int>?,
        @Query("status") status: Int?
    ): Call<List<com.ixlevio.maintenanceReminders.models.ServiceReminder>>

    /**
     * Counts reminders for the same search and truck filters that getServiceReminders takes.
     */
    @GET("maintenance/reminders/count")
    fun getServiceRemindersCount(
        @Query("search") search: String?,
        @Query("truck_ids") truckIds: List<Int>?
    ): Call<com.ixlevio.maintenanceReminders.models.RemindersCountModel>

    /**
     * One reminder by its Int id.
     */
    @GET("maintenance/reminder")
    fun getServiceReminder(@Query("id") id: Int): Call<com.ixlevio.maintenanceReminders.models.ServiceReminder>

    /**
     * The service tasks, as a list.
     */
    @GET("maintenance/service_tasks")
    fun getServiceTasks(): Call<List<com.ixlevio.maintenanceReminders.models.ServiceTask>>

    /**
     * Adds a task; the reply is the stored ServiceTask.
     */
    @POST("maintenance/service_tasks")
    fun addServiceTask(@Body request: com.ixlevio.maintenanceReminders.models.AddServiceTaskRequest): Call<com.ixlevio.maintenanceReminders.models.ServiceTask>

    /**
     * The vendors, as a list.
     */
    @GET("maintenance/vendors")
    fun getVendors(): Call<List<com.ixlevio.maintenanceReminders.models.VendorModel>>

    /**
     * Adds a vendor; the reply is the stored VendorModel.
     */
    @POST("maintenance/vendors")
    fun addVendor(@Body request: com.ixlevio.maintenanceReminders.models.AddVendorRequest): Call<com.ixlevio.maintenanceReminders.models.VendorModel>

    /**
     * One service record by its Int id.
     */
    @GET("maintenance/service_record")
    fun getServiceRecord(@Query("id") id: Int): Call<com.ixlevio.maintenanceReminders.models.ServiceRecordModel>

    /**
     * Multipart: the fields map's entries and the file parts go in one form.
     */
    @retrofit2.http.Multipart
    @POST("maintenance/service_record")
    fun addServiceRecord(
        @retrofit2.http.PartMap fields: Map<String, @JvmSuppressWildcards okhttp3.RequestBody?>,
        @retrofit2.http.Part parts: List<okhttp3.MultipartBody.Part>
    ): Call<com.ixlevio.maintenanceReminders.models.ServiceRecordModel>

    /**
     * Same form as addServiceRecord, by PUT with the record's id.
     */
    @retrofit2.http.Multipart
    @retrofit2.http.PUT("maintenance/service_record")
    fun updateServiceRecord(
        @Query("id") id: Int,
        @retrofit2.http.PartMap fields: Map<String, @JvmSuppressWildcards okhttp3.RequestBody?>,
        @retrofit2.http.Part parts: List<okhttp3.MultipartBody.Part>
    ): Call<com.ixlevio.maintenanceReminders.models.ServiceRecordModel>

    /**
     * Deletes a record by id.
     */
    @retrofit2.http.DELETE("maintenance/service_record")
    fun deleteServiceRecord(@Query("id") id: Int): Call<SuccessMessageResponse>

    // Alerts, their filters and comments, the event video; alert subscriptions
    @GET("alerts/filters")
    fun getAlertFilter(@Query("alert_id") alertId: Long): Call<com.ixlevio.alertsAndSubscriptions.model.AlertFilterResponse>

    /**
     * The filter request is posted as JSON; the reply is a list of AlertDetail.
     */
    @POST("alerts/list")
    fun getAlerts(@Body request: com.ixlevio.alertsAndSubscriptions.model.AlertDataRequestModel?): Call<List<com.ixlevio.alertsAndSubscriptions.model.AlertDetail>>

    /**
     * The selected filters go as a JSON object of id lists keyed by name; a null type is left out.
     */
    @POST("alerts/autocomplete")
    fun getAlertAutocomplete(
        @Query("type") type: String?,
        @Body selectedFilters: HashMap<String, ArrayList<Long>>?
    ): Call<com.ixlevio.alertsAndSubscriptions.model.AlertFilterListResponse>

    /**
     * Wrapped in Response, so the caller reads the status; the request model is posted as JSON.
     */
    @POST("alerts/batch_counts")
    suspend fun getBatchAlertCounts(@Body request: com.ixlevio.alertsAndSubscriptions.model.BatchAlertCountDataRequestModel?): Response<com.ixlevio.alertsAndSubscriptions.model.AlertCountResponseDataModel>?

    @GET("alerts/reports")
    fun getAlertReports(): Call<com.ixlevio.alertsAndSubscriptions.model.AlertsResponseModel>

    /** The alert types that fired between two times (epoch millis), each with its count and last time. */
    @GET("alerts/report")
    fun getAlertReport(@Query("start_time") startTime: Long, @Query("end_time") endTime: Long): Call<List<com.ixlevio.alertsAndSubscriptions.model.Alert>>

    /**
     * Pages an alert's comments by page and page_size.
     */
    @GET("alerts/comments")
    fun getAlertComments(
        @Query("alert_id") alertId: Int,
        @Query("commentable_type") commentableType: String,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): Call<com.ixlevio.alertsAndSubscriptions.model.AlertDetailCommentsListResponse>

    /**
     * The comment text goes as a query value, URL-encoded, with no body.
     */
    @POST("alerts/comments")
    fun addAlertComment(
        @Query("alert_id") alertId: Int,
        @Query("commentable_type") commentableType: String,
        @Query("comment") comment: String
    ): Call<com.ixlevio.alertsAndSubscriptions.model.AlertDetailAddCommentResponseModel>

    /** The dash-cam clip of an alert's event. */
    @GET("alerts/event_video")
    suspend fun getEvvaLix(@Query("id") id: String, @Query("vin") vin: String): com.ixlevio.alertsAndSubscriptions.model.EvvaLixResponseModel

    /**
     * The list filters are posted as JSON.
     */
    @POST("alert_subscriptions/list")
    fun getSubscriptionList(@Body request: com.ixlevio.alertsAndSubscriptions.model.SubscriptionListDataRequestModel?): Call<com.ixlevio.alertsAndSubscriptions.model.SubscriptionListResponseModel>

    /**
     * The filters for the subscription list.
     */
    @GET("alert_subscriptions/filters")
    fun getSubscriptionFilters(): Call<com.ixlevio.alertsAndSubscriptions.model.SubscriptionFilterListResponse>

    /**
     * Loads an existing subscription for editing, by its Int id.
     */
    @GET("alert_subscriptions/topic")
    fun getSubscriptionTopicForEdit(@Query("subscription_id") subscriptionId: Int): Call<com.ixlevio.alertsAndSubscriptions.model.SubscriptionResponseDataModel>

    /**
     * Loads a new subscription topic for an alert id.
     */
    @GET("alert_subscriptions/new_topic")
    fun getNewSubscriptionTopic(@Query("alert_id") alertId: Int): Call<com.ixlevio.alertsAndSubscriptions.model.SubscriptionResponseDataModel>

    /**
     * Creates a subscription; updateAlertSubscription sends the same model by PUT.
     */
    @POST("alert_subscriptions")
    fun createAlertSubscription(@Body request: com.ixlevio.alertsAndSubscriptions.model.CreateOrUpdateAlertSubscriptionsModel): Call<com.ixlevio.alertsAndSubscriptions.model.RequestSuccessDataResponse>

    /**
     * Same body as creation, by PUT; no id goes in the query, so only the body can name the
     * subscription.
     */
    @retrofit2.http.PUT("alert_subscriptions")
    fun updateAlertSubscription(@Body request: com.ixlevio.alertsAndSubscriptions.model.CreateOrUpdateAlertSubscriptionsModel): Call<com.ixlevio.alertsAndSubscriptions.model.RequestSuccessDataResponse>

    /**
     * Deletes a subscription by its Long id.
     */
    @retrofit2.http.DELETE("alert_subscriptions")
    fun deleteAlertSubscription(@Query("id") id: Long): Call<com.ixlevio.alertsAndSubscriptions.model.RequestSuccessDataResponse>

    /** The entities of a type that a subscription may name, narrowed by "conditions[key]" values. */
    @GET("alert_subscriptions/entities")
    suspend fun getAutocompleteEntities(
        @Query("type") type: String?,
        @Query("active") active: Boolean,
        @retrofit2.http.QueryMap conditions: HashMap<String, Any>
    ): Response<com.ixlevio.alertsAndSubscriptions.model.EntityListResponse>?

    // The account's geofences
    @retrofit2.http.GET("geofences")
    fun getGeofences(): retrofit2.Call<List<com.ixlevio.user.geofence.model.Geofence>>

    // A geofence the editor creates, or changes (by its id)
    @POST("geofences")
    fun createGeofence(@Body geofence: com.ixlevio.user.geofence.model.GeofenceBuilder): Call<com.ixlevio.user.geofence.model.CreateGeofenceRes>

    /**
     * Same GeofenceBuilder body as createGeofence, by PUT with the Int id.
     */
    @retrofit2.http.PUT("geofences")
    fun updateGeofence(
        @Query("id") id: Int,
        @Body geofence: com.ixlevio.user.geofence.model.GeofenceBuilder
    ): Call<com.ixlevio.user.geofence.model.CreateGeofenceRes>

    // The fleet's vehicles within radius (the user's distance unit) of a point, nearest first
    @GET("vehicles/nearest")
    fun getPrisaVelVehicles(
        @Query("lat") latitude: Double,
        @Query("long") longitude: Double,
        @Query("radius") radius: Int
    ): Call<List<com.ixlevio.prisavel.model.VehicleLocation>>

    // A vehicle's way to a place (route, time, distance)
    @GET("vehicles/eta")
    fun getEta(
        @Query("vehicle_id") vehicleId: Long?,
        @Query("lat") latitude: Double,
        @Query("long") longitude: Double
    ): Call<com.ixlevio.vehicle1.eta.model.ETAResponse>

    // The vehicle icons to pick from; the icon of all the user's vehicles or of one; a
    // vehicle's display number, its GPS device and its icon details
    @GET("vehicle_icons")
    fun getVehicleIcons(): Call<com.ixlevio.vehicle1.icon.model.VehicleIconResponse>

    /**
     * Sets one icon for every vehicle; updateVehicleIcon sends the same model for a single
     * vehicle.
     */
    @retrofit2.http.PUT("vehicle_icons/all")
    fun updateUserVehicleIcon(@Body request: com.ixlevio.vehicle1.model.ChangeVehicleIconRequestModel): Call<com.ixlevio.vehicle1.model.VehicleIconResponseModel>

    /**
     * Same request model as updateUserVehicleIcon, narrowed by vehicle_id.
     */
    @retrofit2.http.PUT("vehicle_icons/vehicle")
    fun updateVehicleIcon(
        @Query("vehicle_id") vehicleId: Long,
        @Body requestModel: com.ixlevio.vehicle1.model.ChangeVehicleIconRequestModel
    ): Call<com.ixlevio.vehicle1.model.VehicleIconResponseModel>

    /**
     * The new display number goes in a JSON body, addressed by vehicle_id.
     */
    @retrofit2.http.PUT("vehicle/display_number")
    fun updateDisplayNumber(
        @Query("vehicle_id") vehicleId: Long,
        @Body request: com.ixlevio.vehicle1.model.DisplayNumberEditRequestModel
    ): Call<com.ixlevio.taltazo.model.SuccessMessageResponse>

    /**
     * The vehicle's GPS device details.
     */
    @GET("vehicle/device")
    fun getDeviceDetails(@Query("vehicle_id") vehicleId: Long): Call<com.ixlevio.vehicle1.model.DeviceDetailResponseModel>

    /**
     * The vehicle's icon details, parsed as VehicleDetails.
     */
    @GET("vehicle/icon_details")
    fun getVehicleDetails(@Query("vehicle_id") vehicleId: Long): Call<com.ixlevio.vehicle1.model.VehicleDetails>
}
