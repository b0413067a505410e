/*
 * Declares one inject overload for each class that takes part, from the splash and update code
 * through login, documents, renewal, toll tags, vehicles, alerts, reports, maintenance and the
 * landing screens. Each method takes a single target and returns Unit, so whatever an
 * implementation does must happen to that target or elsewhere, never through a return value.
 * Kotlin picks the overload from the argument's compile-time type, so a class reaches only the
 * entry for its own type or, failing that, the most specific listed supertype. None of the
 * functions has a body, so adding an entry obliges every implementation of the interface to
 * provide it.
 */
package injection

import app.consent.ConsentAgreementDialog
import app.language.LanguageRepository
import app.update.UpdateManager
import units.UnitsViewModel
import language.LanguageFragment
import profile.ProfileFragment
import com.ixlevio.onboarding.activities.FleetInfoInputActivity
import app.fleet.SelectFleetSizeFragment
import units.TimezoneViewModel
import com.ixlevio.onboarding.activities.SelectRegionActivity
import com.ixlevio.splash.SplashActivity
import language.LanguageViewModel

/**
 * Injects dependencies into the app's screens, controllers, services and managers,
 * and creates the subcomponents for the given modules.
 */
interface AppComponent {
    /**
     * UpdateManager and SplashActivity stand outside the grouped sections; both are imported at
     * the top, so they appear by simple name.
     */
    fun inject(target: UpdateManager)

    fun inject(target: SplashActivity)

    // Profile, language, onboarding and consent
    fun inject(target: ConsentAgreementDialog)
    /**
     * Targets are not limited to screens: this repository, and later data managers, adapters, a
     * view holder and a custom view, use the same overload name.
     */
    fun inject(target: LanguageRepository)
    fun inject(target: LanguageViewModel)
    /**
     * UnitsViewModel and TimezoneViewModel both come from the imported units package; their
     * distinct parameter types keep these two overloads apart.
     */
    fun inject(target: UnitsViewModel)
    fun inject(target: TimezoneViewModel)
    fun inject(target: SelectRegionActivity)
    fun inject(target: LanguageFragment)
    fun inject(target: ProfileFragment)
    fun inject(target: FleetInfoInputActivity)
    fun inject(target: SelectFleetSizeFragment)

    // Login and account
    fun inject(target: app.login.LoginRepository)
    /**
     * The parameter is a base type, so a subclass passed with its own static type falls back to
     * this overload when no closer entry exists; one entry can therefore serve several login view
     * models.
     */
    fun inject(target: login.viewmodel.BaseLoginViewModel)
    fun inject(target: com.ixlevio.user.login.SubLoginActivity)
    /**
     * From here on most targets are written fully qualified instead of imported, which lets
     * same-named classes from different packages, such as the two ValraVexViewModel types, sit
     * side by side without an import alias.
     */
    fun inject(target: app.login.LoginFragment)
    fun inject(target: app.login.LoginNumberFragment)
    fun inject(target: app.login.EnterOtpFragment)
    fun inject(target: app.login.VerifyPhoneFragment)
    /**
     * PhoneNumberController lives in a common package yet sits in the login group; the grouping
     * comments have no effect on which overload a call resolves to.
     */
    fun inject(target: com.ixlevio.common.controller.PhoneNumberController)
    fun inject(target: app.otp.ForgotPasswordFragment)
    fun inject(target: app.otp.OtpVerifyFragment)
    fun inject(target: app.otp.ChangePasswordFragment)
    fun inject(target: app.otp.ResetPasswordFragment)
    fun inject(target: app.otp.ResetPasswordRepository)
    fun inject(target: app.dialogs.ResetPasswordDialog)
    /**
     * This and ResetPasswordViewModel come from a top-level viewmodel package, while
     * ChangePasswordViewModel comes from app.viewmodel; a caller must pass the exact class named
     * here for its overload to apply.
     */
    fun inject(target: viewmodel.ForgotPasswordViewModel)
    fun inject(target: viewmodel.ResetPasswordViewModel)
    fun inject(target: app.viewmodel.ChangePasswordViewModel)
    fun inject(target: app.verification.OtpViewModel)

    // The vehicle and sensor managers, and the sensor screens
    fun inject(target: vehicle.manager.VehicleFragmentDataManager)
    /**
     * A data manager is listed among view models and a dialog and is reached through the same kind
     * of entry as the screens.
     */
    fun inject(target: com.ixlevio.common.manager.data.SensorDataManager)
    fun inject(target: com.ixlevio.sensor.viewmodels.FuelStatisticsViewModel)
    fun inject(target: com.ixlevio.sensor.viewmodels.SensorInformationViewModel)
    fun inject(target: app.fuel.FuelStatisticAlertsDialog)

    // Passbook, adding money and the payment status, the wallet manager
    fun inject(target: com.ixlevio.dashboard.moneyrequest.fragment.CheckPaymentLoadingFragment)
    fun inject(target: com.ixlevio.dashboard.moneyrequest.fragment.LoadMoneyRequestFragment)
    fun inject(target: dashboard.moneyrequest.ui.PgTransactionStatusFragment)
    fun inject(target: com.ixlevio.wallet.fragment.YesWalletController)

    // DOCS
    fun inject(target: app.documents.DocumentDataManager)
    fun inject(target: app.document.viewmodel.AddConsignerViewModel)
    fun inject(target: app.document.viewmodel.AddDriverViewModel)
    fun inject(target: app.document.viewmodel.AddUserViewModel)
    fun inject(target: app.document.viewmodel.AddVehicleViewModel)
    fun inject(target: app.imageviewer.KycViewModel)
    fun inject(target: app.document.viewmodel.DocumentDetailsViewModel)
    fun inject(target: app.document.viewmodel.DocumentListViewModel)
    fun inject(target: app.document.viewmodel.DocumentEmptyStateViewModel)
    fun inject(target: app.document.viewmodel.DocumentSearchViewModel)
    fun inject(target: app.document.viewmodel.TemplateViewModel)
    /**
     * Two classes share the simple name ValraVexViewModel; their package-qualified names make them
     * distinct parameter types, so each caller lands on the overload for whichever one it imports.
     */
    fun inject(target: app.document.viewmodel.ValraVexViewModel)
    fun inject(target: valravex.ValraVexViewModel)
    fun inject(target: com.ixlevio.documents.fragments.TemplateListFragment)

    // RENEWAL
    fun inject(target: renewsubscription.viewmodel.RenewSubscriptionNavGraphViewModel)
    fun inject(target: orders.OrderListViewModel)
    fun inject(target: orders.OrderDetailViewModel)
    /**
     * An adapter has its own entry, so it can be passed to inject directly rather than only
     * through the fragment that holds it.
     */
    fun inject(target: app.renewsubscription.ui.OrderListAdapter)
    fun inject(target: com.ixlevio.renewSubscription.fragments.OrderDetailFragment)
    fun inject(target: renewal2.RenewSubscriptionFragment)
    fun inject(target: orders.SubscriptionListViewModel)
    fun inject(target: vehicle.renewal.AllVehicleRenewFragmentViewModel)
    fun inject(target: vehicle.renewal.VehicleRenewalUnitViewModel)
    fun inject(target: vehicle.renewal.VehicleRenewalDialogViewModel)

    // HELPDESK
    fun inject(target: com.ixlevio.helpdesk.fragment.SupportTicketFragment)
    fun inject(target: helpdesk.SupportTicketCategoryViewModel)
    fun inject(target: app.support.ContactUsDialog)

    // REPORTS
    fun inject(target: report.generate.GenerateReportViewModel)
    fun inject(target: report.generate.RecentGeneratedReportsViewModel)
    fun inject(target: report.generate.ReportEmailViewModel)
    fun inject(target: report.generate.ReportListViewModel)
    fun inject(target: reports.movement.MovementReportFragment)
    fun inject(target: movement.report.viewmodel.MovementReportViewModel)
    fun inject(target: app.assetreport.AssetReportFragment)
    fun inject(target: com.ixlevio.reports.input.InputReportFragmentController)

    // The toll tags' limit screens
    fun inject(target: taltazo.limit.LimitDetailFragment)
    fun inject(target: taltazo.limit.DeactivateLimitDialog)
    /**
     * The view holder, custom view and adapter in this group each have their own entry; each
     * instance has to be passed separately, since one call covers only its one target.
     */
    fun inject(target: taltazo.TaltazoCardViewHolder)
    fun inject(target: com.ixlevio.common.manager.data.TaltaZoDataManager)
    fun inject(target: taltazo.BlockUnblockTaltazoController)
    fun inject(target: taltazo.TaltazoTransactionsView)
    fun inject(target: taltazo.TaltaZoAdapter)
    // Buying a toll tag
    fun inject(target: com.ixlevio.taltazo_new.viewmodels.AddDeliveryAddressViewModel)
    fun inject(target: com.ixlevio.taltazo_new.viewmodels.TaltazoVehicleClassFragmentViewModel)
    fun inject(target: com.ixlevio.taltazo_new.viewmodels.TaltazoVehicleDetailsFragmentViewModel)
    fun inject(target: taltazo.address.ui.TaltazoVehicleClassFragment)
    fun inject(target: taltazo.address.ui.TaltazoVehicleDetailsFragment)
    // Applying for a toll tag
    fun inject(target: com.ixlevio.fuel.ApplyTaltazoController)
    fun inject(target: taltazo.ApplyTaltazoFragment)
    fun inject(target: taltazo.AttachTaltazoDialog)

    // The live view's vehicle controls and duty
    fun inject(target: com.ixlevio.vehicle1.controllers.VehicleControlController)
    fun inject(target: app.vehicle.expired.ExpiredVehicleFragment)
    fun inject(target: com.ixlevio.vehicle1.activity.VehicleDetailActivity)
    fun inject(target: com.ixlevio.vehicle1.duty.DutyController)
    fun inject(target: com.ixlevio.vehicle1.controllers.DriverConsignerController)
    fun inject(target: app.vehicle.details.VehicleDtcFaultSheetViewModel)
    fun inject(target: com.ixlevio.vehicle1.passbook.PassbookController)
    fun inject(target: com.ixlevio.vehicle1.location.fragment.LocationFragmentViewModel)
    fun inject(target: com.ixlevio.vehicle1.location.fragment.VehicleDetailCTAViewController)

    // The alert and subscription view models
    fun inject(target: alert.viewmodel.AlertFiltersViewModel)
    fun inject(target: alert.viewmodel.SubscriptionAlertFilterViewModel)
    fun inject(target: alert.viewmodel.SubscriptionFilterViewModel)
    fun inject(target: alert.viewmodel.SubscriptionResponseViewModel)
    fun inject(target: alert.viewmodel.SubscriptionsListViewModel)
    fun inject(target: alert.viewmodel.SubscriptionViewModel)
    /**
     * These two view models live in a top-level viewmodel package, unlike the alert.viewmodel
     * types around them, and still resolve only by their exact type.
     */
    fun inject(target: viewmodel.AlertDetailBottomSheetViewModel)
    fun inject(target: viewmodel.AlertDetailListViewModel)
    fun inject(target: alert.viewmodel.DateRangeViewModel)
    fun inject(target: alerts.SubscriptionDetailFragment)

    // VT
    fun inject(target: app.vt.manager.VtLookupDataManager)
    fun inject(target: vt.liveStream.viewmodel.VtLiveStreamActivityViewModel)
    // LANDING (landing-more): the notification centre
    fun inject(target: app.notification.NotificationCentreViewModel)
    fun inject(target: app.campaign.InAppCampaignDialogFragment)

    // The fleet map
    fun inject(target: com.ixlevio.ixdetix.IxdeTixActivity)
    fun inject(target: app.ixdetix.IxdeTixViewModel)
    /**
     * A presenter class is listed next to the fleet map's activity and view model and needs its
     * own call like them.
     */
    fun inject(target: presenter.GeofencePresenter)

    // Nearby vehicles, ETA, history
    fun inject(target: app.prisavel.ui.BaseNALFragment)
    fun inject(target: app.prisavel.ui.NearestVehicleViewModel)
    fun inject(target: eta.ui.ETAFragment)
    fun inject(target: app.coordinate.HistoryFragment)
    // The vehicle icon and display-name screen
    fun inject(target: com.ixlevio.vehicle1.activity.VehicleIconDetailActivity)

    // Drivers and GPS devices
    fun inject(target: com.ixlevio.drivers.controller.DriversFragmentController)
    fun inject(target: com.ixlevio.drivers.edit.EditDriverController)
    fun inject(target: com.ixlevio.common.manager.data.DriversDataManager)
    /**
     * DriverSearchList, though it carries no fragment, view model or controller suffix, still
     * needs an exact-type overload like the rest.
     */
    fun inject(target: app.drivers.DriverSearchList)
    fun inject(target: app.devices.viewmodel.DeviceInfoViewModel)
    fun inject(target: app.devices.viewmodel.DeviceListViewModel)
    fun inject(target: app.devices.viewmodel.DeviceSerialViewModel)
    fun inject(target: app.devices.viewmodel.DeviceSummaryViewModel)
    fun inject(target: device.dashboard.DeviceDashboardListFragment)

    // The maintenance tab, its reminders and a reminder's sheet, service records
    fun inject(target: app.maintenance.repository.MaintenanceReminderDataManager)
    fun inject(target: app.maintenance.MaintenanceReminderViewModel)
    fun inject(target: maintenance.ui.MaintenanceFragment)
    fun inject(target: maintenance.ui.ReminderDetailDialog)
    fun inject(target: com.ixlevio.maintenanceReminders.viewModel.ServiceRecordActivityViewModel)
    fun inject(target: app.maintenance.ScheduleDetailsViewModel)
    /**
     * ServiceScheduleViewModel2 and ServiceScheduleViewModel are separate parameter types; passing
     * one selects the other's entry only if it is declared as that type's subclass.
     */
    fun inject(target: app.maintenance.ServiceScheduleViewModel2)
    fun inject(target: app.maintenance.ServiceScheduleViewModel)
    fun inject(target: com.ixlevio.maintenanceReminders.fragments.ServiceScheduleListFragment)
    fun inject(target: com.ixlevio.maintenanceReminders.fragments.AddServiceRecordFragment)
    fun inject(target: com.ixlevio.maintenanceReminders.fragments.ServiceScheduleDetailFragment)

    // The subscriptions list (the landing menu's "Subscriptions")
    fun inject(target: renewal2.SubscriptionListFragment)

    // LANDING (circle): the landing screen and its tracking tab's list
    fun inject(target: app.landing.LandingNavigationActivity)
    fun inject(target: com.ixlevio.landing.vehiclefragment.fragment.VehicleListFragment)
    fun inject(target: cardfragment.CardListFragment)

    // The dashboard tab's cards and fleet-status pie
    fun inject(target: dashboard.viewmodel.DashboardFragmentViewModel)
}
