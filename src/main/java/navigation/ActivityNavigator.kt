package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import prefs.PreferenceManager
import com.ixlevio.common.activity.AppUpdateActivity

/**
 * Opens the app's screens. Screens of areas not yet in the build are opened by class name, so the
 * intent is the same one the screen will answer once it comes in.
 */
class ActivityNavigator {

    /** The landing screen, as a new task. */
    fun openHome(context: Context) {
        context.startActivity(
            Intent().setClassName(context, HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    fun openUpdateScreen(context: Context) {
        context.startActivity(Intent(context, AppUpdateActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    // Driving directions from one point to another, in the maps app that takes them.
    fun openDirections(context: Context, from: com.google.android.gms.maps.model.LatLng, to: com.google.android.gms.maps.model.LatLng) {
        val uri = android.net.Uri.parse(
            "https://www.google.com/maps/dir/?api=1&origin=${from.latitude},${from.longitude}" +
                "&destination=${to.latitude},${to.longitude}&travelmode=driving"
        )
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /** The place search; the place picked comes back to the activity's result for request 2779. */
    fun navigateToChangeLocation(activity: Activity) {
        activity.startActivityForResult(Intent(activity, places.search.PlaceSearchActivity::class.java), 2779)
    }

    // Login and account

    /**
     * The landing screen once a login has completed; a user who has just signed up chooses a region
     * first (the onboarding that follows ends on the landing screen).
     */
    fun openHomeScreen(context: Context) {
        val prefs = PreferenceManager.getInstance()
        if (prefs.getBoolean("IS_SIGN_UP", false) && !prefs.getBoolean("IS_REGION_SHOWN", false)) {
            context.startActivity(Intent().setClassName(context, SELECT_REGION))
        } else {
            openHome(context)
        }
    }

    /** An activity that shows the named screens of a flow itself (AccountActivity). */
    interface ScreenHost {
        fun showScreen(name: String, arguments: Bundle?)
    }

    /**
     * Opens an account screen by name: "login" (the user-id sign-in), or one of AccountActivity's
     * screens (forgot_password, verify_phone, reset_password, change_password, verify_phone_number,
     * enter_otp) with the bundle as its arguments. Inside AccountActivity the screen replaces the
     * current one, so the whole flow closes together.
     */
    fun openScreen(context: Context, name: String, bundle: Bundle? = null) {
        when {
            name == "login" -> context.startActivity(subLoginIntent(context, "username_login"))
            context is ScreenHost -> context.showScreen(name, bundle)
            else -> context.startActivity(accountIntent(context, name, bundle))
        }
    }

    private fun accountIntent(context: Context, name: String, bundle: Bundle?) =
        Intent().setClassName(context, ACCOUNT).putExtra(EXTRA_SCREEN, name).putExtra(EXTRA_ARGS, bundle)

    fun navigateTo(activity: Activity, name: String, bundle: Bundle?) = openScreen(activity, name, bundle)

    // A documents screen opened from outside the documents' own graph (vehicle details): the
    // documents' navigation activity, on the graph "nav_graph_res" of basicInfo, with basicInfo as
    // the start screen's arguments.
    fun navigate(context: Context, basicInfo: Bundle) =
        context.startActivity(Intent().setClassName(context, DOCUMENTS).putExtras(basicInfo))

    // A document's file, tapped in its file selector, opened at its position.
    fun openAttachmentPicker(attachments: List<attachment.Attachment2>?, position: Int, editable: Boolean, context: Context) =
        attachments?.let { com.ixlevio.common.base.AttachmentHandler.upload(it, position, editable, context) }

    // A vehicle picked on the fleet map opens its detail screen; the map's navigation button
    // goes back to the landing screen.
    fun openVehicleDetail(context: Context, vehicleId: Long?) {
        vehicleId?.let { openTracking(context, it) }
    }

    fun openNavigation(context: Context) = openHome(context)

    // The service schedules (list or one schedule's details), a service record (add, edit,
    // view, or complete a reminder) and the add/edit schedule steps, each with the bundle as its
    // extras; the schedule steps answer request 2000 (100 when the schedule was deleted).
    fun openServiceScheduleScreen(context: Context, bundle: Bundle) =
        context.startActivity(Intent().setClassName(context, SERVICE_SCHEDULES).putExtras(bundle))

    fun openServiceRecordScreen(context: Context?, bundle: Bundle) =
        context?.startActivity(Intent().setClassName(context, SERVICE_RECORD).putExtras(bundle))

    fun startScheduleActivity(activity: Activity, bundle: Bundle) =
        activity.startActivityForResult(Intent().setClassName(activity, ADD_SERVICE_SCHEDULE).putExtras(bundle), 2000)

    /** The OTP entry for a phone number the backend sent an OTP to (source "sign_in" or "verify_phone_num"). */
    fun openOtp(activity: Activity, number: String?, phoneId: Long?, source: String) {
        // A screen of its own, as the screen that asked for the OTP may close behind it.
        activity.startActivity(accountIntent(activity, "enter_otp", Bundle().apply {
            putString("PHONE", number)
            putLong("phone_id", phoneId ?: 0L)
            putString("source", source)
        }))
    }

    fun startOtpVerification(activity: Activity, number: String?, phoneId: Long?, source: String) =
        openOtp(activity, number, phoneId, source)

    // Profile, language and onboarding: the profile's about, support (the helpdesk) and "how to
    // use the app" (the intro carousel) rows.

    fun navigateToHome(activity: Activity) = openHome(activity)

    /** The user-id sign-in, as a new task (after the language of a logged-out user is chosen). */
    fun navigateToLogin(activity: Activity) {
        activity.startActivity(
            subLoginIntent(activity, "username_login").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    /** The language list; source names the screen it was opened from (profile, login...). */
    fun launchLanguageSettings(context: Context, source: String) {
        context.startActivity(Intent().setClassName(context, SELECT_LANGUAGE).putExtra("source", source))
    }

    fun openAfterRegionSelection(activity: Activity) = openAfterRegion(activity)

    fun launchAboutActivity(activity: Activity) = activity.startActivity(Intent().setClassName(activity, ABOUT))

    /** One of the account screens by name (change_password...), with its arguments. */
    fun launchFeedback(activity: Activity, name: String, bundle: Bundle?) = openScreen(activity, name, bundle)

    fun launchSupportPageActivity(activity: Activity) = activity.startActivity(Intent().setClassName(activity, SUPPORT))

    fun launchHowToUseAppActivity(activity: Activity) = activity.startActivity(Intent().setClassName(activity, ONBOARDING))

    /** The profile, on the account screens' host. */
    fun launchUserDetailsActivity(context: Context) =
        context.startActivity(Intent().setClassName(context, USER_PROPERTY).putExtra("screen", "profile"))

    /** The KYC form, prefilled for a rejected KYC; kyc_status carries the status. */
    fun launchKycPendingActivity(activity: Activity, kycStatus: Int?) {
        activity.startActivity(Intent().setClassName(activity, KYC).putExtra("kyc_status", kycStatus ?: 0))
    }

    // Drivers and GPS devices

    /** The drivers screen (the landing menu's "Manage driver"). */
    fun openManageDriver(context: Context) =
        context.startActivity(Intent().setClassName(context, "com.ixlevio.drivers.DriversActivity"))

    /**
     * The GPS device screens, at the one the source names: "source_scanner" (scan a device's code),
     * "source_details" (the device's details) or "source_select_vehicle" (a vehicle to assign it to).
     */
    fun openDeviceActivity(context: Context, deviceId: Int?, deviceNumber: String?, source: String) {
        val intent = Intent().setClassName(context, "com.ixlevio.device.DeviceActivity").putExtra("source", source)
        deviceId?.let { intent.putExtra("device_id", it) }
        deviceNumber?.let { intent.putExtra("device_number", it) }
        context.startActivity(intent)
    }

    // Sensors and fuel

    /** A vehicle's sensor details: its fuel statistics (vehicle_id), for the sensor with this uuid. */
    fun openSensorDetails(context: Context, vehicleId: Long?, sensorUuid: String?) {
        context.startActivity(
            Intent().setClassName(context, "com.ixlevio.sensor.activities.FuelStatisticsActivity")
                .putExtra("vehicle_id", vehicleId ?: 0L)
                .putExtra("sensor_uuid", sensorUuid)
        )
    }

    /**
     * The fuel chart's orientation button: turns the statistics screen (and its chart, which the
     * data fills again) to landscape, or back to portrait.
     */
    /** A place on the map app (a geo: link). */
    fun navigateToLocation(activity: Activity, latLng: com.google.android.gms.maps.model.LatLng) {
        val geo = android.net.Uri.parse("geo:${latLng.latitude},${latLng.longitude}?q=${latLng.latitude},${latLng.longitude}")
        activity.startActivity(Intent(Intent.ACTION_VIEW, geo))
    }

    // An alert's map icon opens its vehicle.
    fun navigateToVehicle(activity: Activity, vehicleId: Long?) = openVehicleDetail(activity, vehicleId)

    fun navigateToVehicle(activity: Activity, data: com.ixlevio.sensor.model.FuelStatisticResponseData?) {
        activity.requestedOrientation =
            if (activity.requestedOrientation == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
    }

    // The contact-us card shares the support number and writes to the support address.

    /** Offers this text to the apps that share text. */
    fun share(context: Context, text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(send, null))
    }

    /** Opens a new e-mail to this address. */
    fun sendEmail(context: Context, email: String?) {
        context.startActivity(Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:" + (email ?: ""))))
    }

    // The passbook, adding money through the payment gateway, the vehicle picker. The
    // wallet's screens are hosted by DashboardActivity (WALLET_HOST), opened by class name.

    /** A wallet's passbook (type 2: the toll-tag wallet). */
    fun openWalletPassbook(context: Context, walletType: Int) = context.startActivity(
        Intent().setClassName(context, WALLET_HOST)
            .putExtra("screen", "passbook")
            .putExtra("wallet_type", walletType)
    )

    /** The add-money screen of a wallet. */
    fun openLoadMoney(activity: Activity, walletType: Int) = activity.startActivity(
        Intent().setClassName(activity, WALLET_HOST)
            .putExtra("screen", "load_money")
            .putExtra("wallet_type", walletType)
    )

    /** The multi-select vehicle picker; its Done posts "vehicle_filter_selected" with the choice. */
    fun openVehicleSelection(
        activity: Activity, selectedVehicles: List<String>?, isAllSelected: Boolean?,
        searchHint: String, title: String, source: String
    ) = activity.startActivity(
        Intent().setClassName(activity, VEHICLE_SELECTION)
            .putStringArrayListExtra("selected_vehicle_list", selectedVehicles?.let { ArrayList(it) })
            .putExtra("is_all_selected", isAllSelected == true)
            .putExtra("search_hint", searchHint)
            .putExtra("toolbar_title", title)
            .putExtra("source_selection", source)
    )

    /**
     * Asks the backend to start adding this amount; the answer comes as PG_ADD_MONEY_SUCCESS (the
     * payment page and fees, as JSON), PG_ADD_MONEY_NO_ENTITY (refused: the error's JSON) or
     * PG_ADD_MONEY_FAILED (the message).
     */
    fun openPayment(activity: Activity, amount: Long, upiAddress: String) {
        app.api.ApiClient.apiService.addMoney(amount, upiAddress).enqueue(object : retrofit2.Callback<com.google.gson.JsonObject> {
            override fun onResponse(call: retrofit2.Call<com.google.gson.JsonObject>, response: retrofit2.Response<com.google.gson.JsonObject>) {
                val event = when {
                    response.isSuccessful -> app.events.MessageEvent("PG_ADD_MONEY_SUCCESS", response.body())
                    response.code() == 422 -> app.events.MessageEvent("PG_ADD_MONEY_NO_ENTITY", response.errorBody()?.string())
                    else -> app.events.MessageEvent("PG_ADD_MONEY_FAILED", com.ixlevio.network.http.HttpErrorHandler.handle(response.errorBody()))
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(event)
            }

            override fun onFailure(call: retrofit2.Call<com.google.gson.JsonObject>, t: Throwable) {
                org.greenrobot.eventbus.EventBus.getDefault().post(app.events.MessageEvent("PG_ADD_MONEY_FAILED", t.message))
            }
        })
    }

    /**
     * The gateway's payment page. The gateway is not part of the app: this stand-in takes the user
     * straight back to the app's status check of the transaction the page's link names (txn_id),
     * and the backend answers what the gateway told it (unpaid, unless a test says otherwise).
     */
    fun openPaymentUrl(context: Context, url: String, title: String, amount: Double?) {
        val transactionId = android.net.Uri.parse(url).getQueryParameter("txn_id")
        context.startActivity(
            Intent().setClassName(context, WALLET_HOST)
                .putExtra("screen", "payment_status")
                .putExtra("transactionId", transactionId)
        )
    }

    /** Opens a link of the app (a payment's status, the wallet passbook) on the screen that answers it. */
    fun openDeepLink(context: Context?, deepLink: String?, newTask: Boolean = true) {
        if (context == null || deepLink.isNullOrBlank()) return
        val intent = Intent().setClassName(context, WALLET_HOST).setData(android.net.Uri.parse(deepLink))
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun shareText(activity: Activity, text: String, subject: String) = activity.startActivity(
        Intent.createChooser(
            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text),
            subject
        )
    )

    // The orders screens, and an order's payment link (the payment page is the
    // gateway's, outside the app; the order stays unpaid until the backend hears otherwise).
    fun openOrderDetails(orderId: String, context: Context) = context.startActivity(
        Intent().setClassName(context, RENEWAL_HOST).putExtra("entry_source", "order_detail").putExtra("order_id", orderId)
    )

    fun launchToOrderList(context: Context, source: String) = context.startActivity(
        Intent().setClassName(context, RENEWAL_HOST).putExtra("entry_source", source)
    )

    fun openPaymentLink(link: String, context: Context) = openWebView(context, link, "")

    /** The balance a wallet must keep (info names the rule), and why when tolls are paid in free flow. */
    fun show(context: Context, balance: String?, info: String, isFreeFlow: Boolean) {
        val amount = String.format(context.getString(com.yamme1.R.string.price_format), balance ?: "0")
        android.app.AlertDialog.Builder(context)
            .setTitle(info)
            .setMessage(if (isFreeFlow) amount + "\n" + context.getString(com.yamme1.R.string.wallet_free_flow_note) else amount)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    // The driver picker of a vehicle (the asset screen's driver list, with the current
    // driver selected and, when changing one, an "unselect driver" row); it answers with
    // MessageEvent("Select_driver", id), -1 for no driver
    fun openDriverSelection(context: Context, isChangeDriver: Boolean, driverId: Long?) = context.startActivity(
        Intent().setClassName(context, "com.ixlevio.vehicle1.VehicleAssetActivity")
            .putExtra("driver_name_list", driverId ?: 0L).putExtra("add_unselect_driver", isChangeDriver)
    )

    // The vehicle picker of the driver form, with the current vehicle selected and, for an
    // existing driver, a "remove vehicle" row; it answers with VehicleNameEvent
    fun openVehicleNameList(context: Context, vehicleId: Long, isFirstTimeCreation: Boolean) = context.startActivity(
        Intent().setClassName(context, "com.ixlevio.vehicle1.VehicleAssetActivity")
            .putExtra("vehicle_name_list", vehicleId).putExtra("is_first_time_creation", isFirstTimeCreation)
    )

    fun dialNumber(context: Context, phoneNumber: String?) {
        phoneNumber ?: return
        context.startActivity(Intent(Intent.ACTION_DIAL, android.net.Uri.parse("tel:$phoneNumber")))
    }

    // A toll tag's screens, hosted by DashboardActivity: the new limit form, the limit's detail.
    fun openTaltazoLimit(context: Context, taltazoId: String?) = context.startActivity(
        Intent().setClassName(context, WALLET_HOST).putExtra("screen", "create_limit").putExtra("taltazo_id", taltazoId)
    )

    /** The limit's detail (its status decides what it offers); isBlocked is 1 for a blocked tag. */
    fun openEditLimit(
        context: Context, limitStatus: String?, taltazoId: String?,
        limit: taltazo.limit.LimitingTaltazoDescription?, isBlocked: Int
    ) = context.startActivity(
        Intent().setClassName(context, WALLET_HOST).putExtra("screen", "limit_detail")
            .putExtra("taltazo_id", taltazoId).putExtra("limit_obj", limit).putExtra("IS_BLOCKED", isBlocked)
    )

    /** An active toll tag's detail: its block switch, its limit and its transactions. */
    fun openTaltazoDetail(context: Context, taltazoId: String?) = openTaltazoScreen(context, "taltazo_detail", taltazoId)

    /** Buying a toll tag for this tag's vehicle (the buy flow), or applying for one. */
    fun openBuyTaltazo(context: Context, taltazoId: String?) = context.startActivity(
        Intent().setClassName(context, BUY_TALTAZO).putExtra("taltazo_id", taltazoId)
    )

    // The payment page of a toll-tag application, in the app's web view.
    fun openWebView(context: Context, url: String?, title: String, showToolbar: Boolean) {
        url?.let { openWebView(context, it, title) }
    }

    fun openApplyTaltazo(context: Context, taltazoId: String) = openTaltazoScreen(context, "apply_taltazo", taltazoId)

    private fun openTaltazoScreen(context: Context, screen: String, taltazoId: String?) = context.startActivity(
        Intent().setClassName(context, WALLET_HOST).putExtra("screen", screen).putExtra("taltazo_id", taltazoId)
    )

    // The landing screen's buttons, menu and events. The dashboard preference screen exists
    // nowhere yet and is opened by class name. The vehicle search is the fleet map's.
    fun openVehicleSearch(context: Context) =
        context.startActivity(Intent(context, com.ixlevio.ixdetix.IxdeTixActivity::class.java))

    /** The alert subscriptions screen (create one when nothing else is given). */
    fun openAlertsSubscription(context: Context, entrySource: String?, alertId: Long?, eventId: String?, title: String?) =
        context.startActivity(
            Intent().setClassName(context, "com.ixlevio.alertsAndSubscriptions.activities.AlertAndSubscriptionActivity")
                .putExtra("entry_source", entrySource ?: "create_subscription").putExtra("key_alert_id", alertId)
                .putExtra("key_event_id", eventId).putExtra("key_alert_title", title)
        )

    // A subscription's "view alerts" opens the alerts of its alert type.
    fun openSubscription(context: Context, subscriptionId: Int?, alertName: String?, alertKind: String?, alertId: Int?) =
        context.startActivity(
            Intent().setClassName(context, "com.ixlevio.alertsAndSubscriptions.activities.AlertAndSubscriptionActivity")
                .putExtra("entry_source", "alert_details").putExtra("key_alert_id", alertId?.toLong())
                .putExtra("key_alert_title", alertName)
        )

    fun openServiceRecord(context: Context, bundle: Bundle) = openServiceRecordScreen(context, bundle)

    fun openServiceSchedule(context: Context, bundle: Bundle) = openServiceScheduleScreen(context, bundle)

    /** A link outside the app opens in the browser; the app's own links go through DeeplinkLandingActivity. */
    fun openDeeplink(context: Context, link: String, external: Boolean) {
        val uri = android.net.Uri.parse(link)
        context.startActivity(
            if (external) Intent(Intent.ACTION_VIEW, uri)
            else Intent().setClassName(context, DEEPLINK_LANDING).setData(uri).putExtra("DECODED_LINK", true)
        )
    }

    fun openPaymentStatus(context: Context, response: com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse) =
        context.startActivity(Intent().setClassName(context, WALLET_HOST).putExtra("screen", "payment_status").putExtra("pg_status", response))

    fun openAddTaltazoVehicle(context: Context) =
        context.startActivity(Intent().setClassName(context, BUY_TALTAZO).putExtra("screen", "add_vehicle"))

    fun openChangeLanguage(context: Context, source: String) = launchLanguageSettings(context, source)

    fun openDashboardPrefDetail(context: Context, prefDetail: dashboardpref.PrefDetail?) = context.startActivity(
        Intent().setClassName(context, "com.ixlevio.dashboard.activity.DashboardPrefActivity")
            .putExtra("pref_key", prefDetail?.key).putExtra("pref_title", prefDetail?.title)
    )

    // The live view's quick actions: the ETA and the nearest vehicles (the asset screen) of
    // the vehicle the detail screen shows, and directions to it in a maps app.
    fun navigateToEta(activity: Activity) = activity.startActivity(
        Intent().setClassName(activity, "com.ixlevio.vehicle1.VehicleAssetActivity")
            .putExtra("eta_fragment", activity.intent.getLongExtra("location_fragment", 0L))
    )

    fun navigateToNearestVehicle(activity: Activity, vehicleId: Long) = activity.startActivity(
        Intent().setClassName(activity, "com.ixlevio.vehicle1.VehicleAssetActivity").putExtra("vehicle_detail_nal", vehicleId)
    )

    // The detail screen's menu: the vehicle's icon and name (answers 2525 with the new
    // ones), its sensors (answers 2779 when they changed) and a support ticket about it.
    fun openVehicleDetails(activity: Activity, details: Any?, vehicleId: Long?) = activity.startActivityForResult(
        Intent().setClassName(activity, "com.ixlevio.vehicle1.activity.VehicleIconDetailActivity")
            .putExtra("vehicle_id", vehicleId ?: 0L).putExtra("vehicle_icon_details", details as? android.os.Parcelable),
        2525
    )

    fun openSensorInfo(activity: Activity, vehicleId: Long) = activity.startActivityForResult(
        Intent().setClassName(activity, "com.ixlevio.sensor.activities.SensorInformationActivity").putExtra("vehicle_id", vehicleId),
        2779
    )

    fun openReportIssue(
        launcher: androidx.activity.result.ActivityResultLauncher<Intent>, context: Context, source: String, vehicleId: Long?
    ) = launcher.launch(
        Intent().setClassName(context, SUPPORT).putExtra("entry_source", source).putExtra("vehicle_id", vehicleId ?: 0L)
    )

    fun showLocation(activity: Activity, latLng: com.google.android.gms.maps.model.LatLng) = activity.startActivity(
        Intent(Intent.ACTION_VIEW, android.net.Uri.parse("geo:${latLng.latitude},${latLng.longitude}?q=${latLng.latitude},${latLng.longitude}"))
    )

    fun openNoGpsScreen(context: Context, vehicleId: Long?) = openVehicleState(context, "no_gps_fragment", vehicleId)

    fun openVehicleExpiredScreen(context: Context, vehicleId: Long?) = openVehicleState(context, "expired_fragment", vehicleId)

    private fun openVehicleState(context: Context, screen: String, vehicleId: Long?) = context.startActivity(
        Intent().setClassName(context, "com.ixlevio.vehicle1.activity.VehicleDetailActivity")
            .putExtra("vehicle_detail_fragment", screen).putExtra(screen, vehicleId)
    )

    fun openProfile(context: Context) = launchUserDetailsActivity(context)

    fun openGeofences(context: Context) =
        context.startActivity(Intent().setClassName(context, USER_PROPERTY).putExtra("screen", "geofences"))

    fun openSubscriptions(context: Context) =
        context.startActivity(Intent().setClassName(context, USER_PROPERTY).putExtra("screen", "subscriptions"))

    /** A web page in the app's browser (an overflow menu link), or outside it. */
    fun openUrl(context: Context, url: String?, external: Boolean) {
        url ?: return
        context.startActivity(
            if (external) Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url))
            else Intent().setClassName(context, WEB_VIEW).putExtra("url", url)
        )
    }

    // The vehicle list's banner opens a chat with support, the message typed in.
    fun openWhatsappChat(number: String?, message: String?, context: Context) {
        val uri = android.net.Uri.parse("https://wa.me/${number ?: ""}").buildUpon()
            .appendQueryParameter("text", message ?: "").build()
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    companion object {
        // The apply-for-a-tag form's help page, in the app's browser unless external.
        @JvmStatic
        fun openUrl(context: Context, external: Boolean, url: String?, title: String?) =
            ActivityNavigator().openUrl(context, url, external)

        // The host of the wallet screens, the vehicle picker
        // The deep-link entry, the helpdesk and the notification centre.
        const val DEEPLINK_LANDING = "com.ixlevio.common.activity.DeeplinkLandingActivity"

        @JvmStatic
        fun openHelpdesk(bundle: Bundle?, context: Context, source: String, requestCode: Int?) =
            context.startActivity(Intent().setClassName(context, SUPPORT).putExtra("source", source).apply { bundle?.let { putExtras(it) } })

        /** A web page in the browser (a new task when asked). */
        @JvmStatic
        fun openChrome(context: Context, newTask: Boolean, url: String?, title: String?) {
            url ?: return
            val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)).putExtra(Intent.EXTRA_TITLE, title)
            if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun openNotificationCenter(context: Context) = context.startActivity(
            Intent().setClassName(context, "com.ixlevio.notificationCentre.NotificationCentreActivity")
        )

        const val WALLET_HOST = "com.ixlevio.dashboard.activity.DashboardActivity"
        // Buying a toll tag
        const val BUY_TALTAZO = "com.ixlevio.taltazo_new.BuyTaltazoActivity"
        const val VEHICLE_SELECTION = "com.ixlevio.wallet.vehicleSelection.VehicleSelectionActivity"
        const val HOME = "com.ixlevio.landing.landingdashboard.LandingActivity"
        const val DOCUMENTS = "com.ixlevio.documents.DocumentNavigationActivity"
        const val LOGIN = "com.ixlevio.user.login.SubLoginActivity"
        const val ACCOUNT = "com.ixlevio.user.account.AccountActivity"
        const val SELECT_REGION = "com.ixlevio.onboarding.activities.SelectRegionActivity"
        const val SERVICE_SCHEDULES = "com.ixlevio.maintenanceReminders.activities.ServiceScheduleNavigationActivity"
        const val SERVICE_RECORD = "com.ixlevio.maintenanceReminders.activities.ServiceRecordNavigationActivity"
        const val ADD_SERVICE_SCHEDULE = "com.ixlevio.maintenanceReminders.activities.AddServiceScheduleNavigationActivity"
        const val EXTRA_SCREEN = "screen"
        const val EXTRA_ARGS = "screen_args"

        /** The phone-number sign-in. */
        @JvmStatic
        fun openMobileNumber(activity: Activity) {
            activity.startActivity(subLoginIntent(activity, "number_login"))
        }

        /** Calls the support line (the dialer opens with its number). */
        @JvmStatic
        fun openSupport(activity: Activity?) {
            activity ?: return
            val number = activity.getString(com.yamme1.R.string.support_contact_number)
            activity.startActivity(Intent(Intent.ACTION_DIAL, android.net.Uri.parse("tel:$number")))
        }

        /** A vehicle's detail screen at its live view (the vehicle id is keyed by the tab's name). */
        @JvmStatic
        fun openTracking(context: Context, vehicleId: Long) = context.startActivity(
            Intent().setClassName(context, "com.ixlevio.vehicle1.activity.VehicleDetailActivity")
                .putExtra("vehicle_detail_fragment", "location_fragment").putExtra("location_fragment", vehicleId)
        )

        private fun subLoginIntent(context: Context, fragment: String) =
            Intent().setClassName(context, LOGIN).putExtra("sub_login_fragments", fragment)

        const val SELECT_LANGUAGE = "com.ixlevio.language.activity.SelectLanguageActivity"
        const val ONBOARDING = "com.ixlevio.onboarding.activities.OnBoardingActivityLight"
        const val FLEET_INFO = "com.ixlevio.onboarding.activities.FleetInfoInputActivity"
        const val ABOUT = "com.ixlevio.user.profile.AboutActivity"
        const val SUPPORT = "com.ixlevio.helpdesk.SupportActivity"
        /** The account screens' host (the profile, the geofences, the subscriptions). */
        const val USER_PROPERTY = "com.ixlevio.user.data.UserPropertyActivity"
        const val KYC = "com.ixlevio.taltazo.kycFlow.KYCActivity"

        fun navigateToHome(activity: Activity) = ActivityNavigator().openHome(activity)

        // The DVR clip request screen (its result comes back to the launcher) and its time
        // picker, which answers with a DateTimePickerEventBus("date_selected", millis).

        @JvmStatic
        fun openRequestDvr(launcher: androidx.activity.result.ActivityResultLauncher<Intent>, context: Context, vehicleId: Long?) {
            launcher.launch(
                Intent().setClassName(context, "com.ixlevio.vt.dvr.RequestDvrActivity").putExtra("vehicle_id", vehicleId ?: 0L)
            )
        }

        // LANDING (landing-more): an inline video goes full screen in landscape with its playback
        // state; the screen hands the state back to the launcher under the same keys.
        @JvmStatic
        fun share(
            launcher: androidx.activity.result.ActivityResultLauncher<Intent>, context: Context, videoUrl: String?,
            isPlaying: Boolean?, isMuted: Boolean?, currentPosition: Int?, startPosition: Int, isCompleted: Boolean?,
            source: String?, showAudio: Boolean, showPlay: Boolean
        ) {
            launcher.launch(
                Intent().setClassName(context, "com.ixlevio.landing.landingdashboard.VideoPlayerLandscapeActivity")
                    .putExtra("video_url", videoUrl)
                    .putExtra("is_video_playing", isPlaying ?: false)
                    .putExtra("is_video_muted", isMuted ?: false)
                    .putExtra("video_current_position", currentPosition ?: 0)
                    .putExtra("video_cover_image_frame_ms", startPosition)
                    .putExtra("is_video_competed", isCompleted ?: false)
                    .putExtra("video_source", source)
                    .putExtra("show_audio_button", showAudio)
                    .putExtra("show_play_pause_button", showPlay)
            )
        }

        // LANDING (landing-more): the system's notification settings of this app.
        @JvmStatic
        fun openNotificationSettings(context: Context) = context.startActivity(
            Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.packageName)
        )

        /** A date and time up to now plus offsetFromNow (a DVR clip's start lies in the past). */
        @JvmStatic
        fun goToDateTimePicker(activity: Activity, defaultTime: Long, defaultTimestamp: Long, isDvr: Boolean) {
            val maxTime = if (isDvr) System.currentTimeMillis() + defaultTimestamp else null
            activity.startActivity(
                Intent().setClassName(activity, "com.ixlevio.datetimepicker.DateTimePickerActivity")
                    .putExtra("defaultTimeInMillis", defaultTime)
                    .putExtra("timeZone", java.util.TimeZone.getDefault().id)
                    .putExtra("maxDateInMillis", maxTime)
                    .putExtra("showTimePicker", true)
            )
        }

        // The renewal and orders screens; a web page (an order's payment page) in the app's
        // web view, a shared link in the browser.
        const val RENEWAL_HOST = "com.ixlevio.renewSubscription.activity.RenewSubscriptionNavigationActivity"
        /** The app's own web view (a page with its title). */
        const val WEB_VIEW = "com.ixlevio.webview.generalWebView.GeneralWebViewActivity"

        fun openWebView(context: Context, url: String, title: String) {
            context.startActivity(Intent().setClassName(context, WEB_VIEW).putExtra("url", url).putExtra("title", title))
        }

        /** Hands a link (an order's payment page) to the app that opens it. */
        fun shareLink(context: Context, link: String, title: String) =
            context.startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link)).putExtra(Intent.EXTRA_TITLE, title))

        /** Asks for the location permission the vehicle map needs. */
        fun requestPermission(activity: Activity) {
            androidx.core.app.ActivityCompat.requestPermissions(
                activity, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION), 101
            )
        }

        /**
         * After a new user picked a region: the intro carousel unless it was seen, else the fleet
         * info (vehicle type and fleet size) unless given, else home.
         */
        fun openAfterRegion(activity: Activity) {
            if (!prefs.PreferenceManager.getAppPrefs().getBoolean("is_on_boarding_show", false)) {
                activity.startActivity(Intent().setClassName(activity, ONBOARDING))
            } else {
                openAfterOnboarding(activity)
            }
            activity.finish()
        }

        /** After the intro carousel: the fleet info unless it was uploaded, else home. */
        fun openAfterOnboarding(activity: Activity) {
            if (!prefs.PreferenceManager.getInstance().getBoolean("FLEET_INFO_UPLOADED", false)) {
                activity.startActivity(
                    Intent().setClassName(activity, FLEET_INFO).putExtra("onboarding_user_input_frag", "frag_vehicle_type")
                )
            } else {
                ActivityNavigator().openHome(activity)
            }
            activity.finish()
        }

        @JvmStatic
        fun login(activity: Activity) {
            activity.startActivity(subLoginIntent(activity, "username_login"))
        }

        // A run's file, and the report screens (view, e-mail)

        /** Downloads a run's file; LocoDownloadEventBus tells when it is on the device. */
        fun sendDownloadRequest(context: Context, token: String?, format: String, notify: Boolean, reportName: String?) =
            app.reports.ReportExporter.requestDownload(context, token, format)

        /** Downloads a freshly generated run's file and shares it. */
        fun shareFile(context: Context, token: String?, format: String, notify: Boolean, reportName: String?) =
            app.reports.ReportExporter.requestDownload(context, token, format) {
                app.reports.ReportExporter.shareFile(token, context, reportName)
            }

        /** Opens a run at a report screen ("view_report_destination" or "report_email_destination"). */
        fun sendReport(context: Context, id: Long?, reportName: String?, destination: String, token: String?, path: String? = null) {
            context.startActivity(
                Intent(context, reports2.ReportActivity::class.java)
                    .putExtra("report_id", id)
                    .putExtra("report_name", reportName)
                    .putExtra("destination", destination)
                    .putExtra("token", token)
                    .putExtra("path", path)
            )
        }
    }
}
