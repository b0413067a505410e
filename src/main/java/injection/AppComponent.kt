package injection

import accounts.AccountsController
import alarms.AlarmsFragment
import banners.BannersView
import billing.BillingFragment
import bookings.BookingsFragment
import branches.BranchesActivity
import checklists.ChecklistsFragment
import checkpoints.CheckpointsAdapter
import checkpoints.CheckpointsController
import checkpoints.CheckpointsFragment
import checkpoints.CheckpointsViewModel
import cities.CitiesFragment
import com.ixlevio.alertsAndSubscriptions.framgents.AlertsFilterFragment
import com.ixlevio.ixdetix.IxdeTixActivity
import com.ixlevio.common.base.BaseController
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.common.manager.SessionManager
import com.ixlevio.common.manager.data.AccountDataManager
import com.ixlevio.common.manager.data.ConfigDataManager
import com.ixlevio.common.manager.data.DeviceDataManager
import com.ixlevio.common.manager.data.TaltaZoDataManager
import com.ixlevio.common.manager.data.SubscriptionDataManager
import com.ixlevio.common.newWidgets.LocoPrimaryButton
import com.ixlevio.common.selectRecipient.SelectRecipientsFragment
import com.ixlevio.common.widget.ContactInfoCustomView
import com.ixlevio.consentAgreement.ui.ConsentAgreementsCustomTextView
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.LoadMoneyRequestViewModel
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.SelectPaymentModeViewModel
import com.ixlevio.drivers.controller.DriversFragmentController
import com.ixlevio.drivers.edit.EditDriverController
import com.ixlevio.taltazo.TaltazoDetailsFragment
import com.ixlevio.taltazo.TaltazoListFragment
import com.ixlevio.taltazo_new.viewmodels.AddDeliveryAddressViewModel
import com.ixlevio.taltazo_new.viewmodels.TaltazoVehicleClassFragmentViewModel
import com.ixlevio.taltazo_new.viewmodels.TaltazoVehicleDetailsFragmentViewModel
import com.ixlevio.fuel.ApplyTaltazoController
import com.ixlevio.helpdesk.fragment.SupportTicketFragment
import com.ixlevio.landing.cardfragment.viewModels.CardListFragmentViewModel
import com.ixlevio.landing.dashboard.wallet.BaseWalletViewController
import com.ixlevio.landing.vehiclefragment.controller.VehicleListSearchController
import com.ixlevio.landing.vehiclefragment.fragment.NoTrackingDeviceFragment
import com.ixlevio.landing.vehiclefragment.fragment.VehicleListFragment
import com.ixlevio.maintenanceReminders.fragments.ServiceScheduleDetailFragment
import com.ixlevio.maintenanceReminders.viewModel.ServiceRecordActivityViewModel
import com.ixlevio.newReports.service.ReportDownloadService
import com.ixlevio.notification.NotificationWorker
import com.ixlevio.notification.fcm.LocoFcmListenerService
import com.ixlevio.onboarding.activities.SelectRegionActivity
import com.ixlevio.renewSubscription.fragments.OrderDetailFragment
import com.ixlevio.reports.input.InputReportFragmentController
import com.ixlevio.sensor.viewmodels.FuelStatisticsViewModel
import com.ixlevio.sensor.viewmodels.SensorInformationViewModel
import com.ixlevio.splash.SplashActivity
import com.ixlevio.user.login.SubLoginActivity
import com.ixlevio.vehicle1.activity.VehicleIconDetailActivity
import com.ixlevio.vehicle1.controllers.DriverConsignerController
import com.ixlevio.vehicle1.controllers.VehicleControlController
import com.ixlevio.vehicle1.duty.DutyController
import com.ixlevio.vehicle1.location.fragment.LocationFragmentViewModel
import com.ixlevio.vehicle1.namelist.controller.VehicleNameListController
import com.ixlevio.vehicle1.viewModels.VehicleIconDetailsActivityViewModel
import com.ixlevio.wallet.PassbookDownloadService
import com.ixlevio.wallet.fragment.BasePassbookController
import com.ixlevio.wallet.fragment.YesWalletController
import com.ixlevio.webview.drivinglicense.DrivingLicenseWebActivity
import downloads.DownloadsFragment
import expenses.ExpensesController
import expenses.ExpensesFragment
import expenses.ExpensesViewModel
import expiry.ExpiryFragment
import expiry.ExpiryViewModel
import exports.ExportsController
import exports.ExportsFragment
import exports.ExportsViewModel
import favorites.FavoritesFragment
import feedback.FeedbackComponent
import feedback.FeedbackModule
import fleet.FleetFragment
import fuellog.FuelLogComponent
import fuellog.FuelLogModule
import gates.GatesFragment
import geofences.GeofencesFragment
import highlights.HighlightsFragment
import history.HistoryFragment
import hubs.HubsFragment
import hubs.HubsViewModel
import idling.IdlingFragment
import images.ImagesFragment
import invoices.InvoicesFragment
import jobs.JobsFragment
import journal.JournalFragment
import journeys.JourneysComponent
import journeys.JourneysModule
import kiosk.KioskFragment
import labels.LabelsFragment
import layers.LayersFragment
import ledger.LedgerFragment
import links.LinksFragment
import loads.LoadsActivity
import loads.LoadsController
import loads.LoadsFragment
import loads.LoadsViewModel
import maps.MapsFragment
import maps.MapsViewModel
import media.MediaController
import media.MediaFragment
import media.MediaViewModel
import members.MembersController
import members.MembersFragment
import members.MembersViewModel
import messages.MessagesFragment
import messages.MessagesViewModel
import mileage.MileageFragment
import nearby.NearbyFragment
import occupancy.OccupancyFragment
import odometer.OdometerFragment
import offers.OffersFragment
import offers.OffersViewModel
import onboard.OnboardFragment
import overspeed.OverspeedFragment
import parking.ParkingFragment
import parking.ParkingViewModel
import payments.PaymentsFragment
import permits.PermitsFragment
import queries.QueriesFragment
import quickactions.QuickActionsFragment
import quotes.QuotesFragment
import receipts.ReceiptsFragment
import rentals.RentalsFragment
import routes.RoutesActivity
import routes.RoutesAdapter
import routes.RoutesController
import routes.RoutesFragment
import routes.RoutesViewModel
import safety.SafetyFragment
import settings.SettingsActivity
import settings.SettingsController
import settings.SettingsDialog
import settings.SettingsFragment
import settings.SettingsViewModel
import shifts.ShiftsFragment
import shipments.ShipmentsFragment
import signup.SignupFragment
import signup.SignupViewModel
import slots.SlotsFragment
import stops.StopsFragment
import tasks.TasksActivity
import tasks.TasksController
import tasks.TasksFragment
import tasks.TasksViewModel
import timeline.TimelineFragment
import trips.TripsActivity
import trips.TripsAdapter
import trips.TripsBottomSheet
import trips.TripsController
import trips.TripsDialog
import trips.TripsFragment
import trips.TripsListFragment
import trips.TripsView
import trips.TripsViewModel
import tyres.TyresFragment
import upgrade.UpgradeFragment
import uploads.UploadsFragment
import usage.UsageComponent
import usage.UsageModule
import users.UsersActivity
import users.UsersController
import users.UsersFragment
import users.UsersViewModel
import utilization.UtilizationFragment
import utilization.UtilizationViewModel
import vehicles.VehiclesActivity
import vehicles.VehiclesAdapter
import vehicles.VehiclesController
import vehicles.VehiclesFragment
import vehicles.VehiclesViewModel
import vendors.VendorsFragment
import videos.VideosFragment
import warranty.WarrantyFragment
import weekly.WeeklySummaryFragment
import workshops.WorkshopsActivity
import workshops.WorkshopsAdapter
import workshops.WorkshopsBottomSheet
import workshops.WorkshopsController
import workshops.WorkshopsDialog
import workshops.WorkshopsFragment
import workshops.WorkshopsListFragment
import workshops.WorkshopsSettingsFragment
import workshops.WorkshopsView
import workshops.WorkshopsViewModel
import yard.YardFragment
import zones.ZonesFragment

/**
 * Injects dependencies into the app's screens, controllers, services and managers,
 * and creates the subcomponents for the given modules.
 */
interface AppComponent {
    /**
     * Every member here is an overload of inject or plus, told apart only by its parameter type.
     * The order of the list means nothing, and each type may appear once: a second inject for the
     * same class is a conflicting overload and will not compile. inject returns nothing, so its
     * whole effect is on the instance passed in. A caller must make the call before reading
     * anything it is meant to set.
     */
    fun inject(target: CheckpointsController)

    fun inject(target: ExpensesController)

    fun inject(target: TripsActivity)

    fun inject(target: GeofencesFragment)

    fun inject(target: WorkshopsController)

    fun inject(target: UtilizationViewModel)

    fun inject(target: SelectRecipientsFragment)

    fun inject(target: MessagesViewModel)

    fun inject(target: ImagesFragment)

    fun inject(target: HighlightsFragment)

    fun inject(target: SensorInformationViewModel)

    fun inject(target: FavoritesFragment)

    fun inject(target: MembersViewModel)

    fun inject(target: VendorsFragment)

    fun inject(target: FleetFragment)

    fun inject(target: PaymentsFragment)

    fun inject(target: WorkshopsFragment)

    fun inject(target: RoutesController)

    /**
     * Each plus takes a module instance built by the caller and returns the component paired with
     * that module type. As with inject, only the module type selects the overload, so each module
     * class can back one plus at most.
     */
    fun plus(module: JourneysModule): JourneysComponent

    fun inject(target: ShipmentsFragment)

    fun inject(target: ChecklistsFragment)

    fun inject(target: AlarmsFragment)

    fun inject(target: NearbyFragment)

    fun inject(target: ExportsFragment)

    fun inject(target: VehicleControlController)

    /**
     * Data managers are filled in through this interface just like screens. Their members are set
     * only once this call has run on their own instance.
     */
    fun inject(target: TaltaZoDataManager)

    fun inject(target: UsersActivity)

    /**
     * Kotlin picks an overload from the static type at the call site, not from the runtime class.
     * A call whose argument is typed as BaseController lands here even when the object is a
     * subclass that has its own inject in this list. Adding an overload for a subclass later moves
     * every call made with that subclass type away from this one.
     */
    fun inject(target: BaseController)

    fun inject(target: TaltazoVehicleDetailsFragmentViewModel)

    fun inject(target: TripsFragment)

    fun inject(target: TripsAdapter)

    /**
     * Services and the notification worker are listed here too. Each instance needs its own inject
     * call before it uses anything the call sets.
     */
    fun inject(target: LocoFcmListenerService)

    fun inject(target: QuickActionsFragment)

    fun inject(target: AccountsController)

    fun inject(target: DeviceDataManager)

    fun inject(target: IxdeTixActivity)

    fun inject(target: InputReportFragmentController)

    fun inject(target: JobsFragment)

    fun inject(target: YardFragment)

    /**
     * The same static-type rule holds here: only calls whose argument is typed as
     * BaseWalletViewController reach this overload.
     */
    fun inject(target: BaseWalletViewController)

    fun inject(target: OnboardFragment)

    fun inject(target: SettingsDialog)

    fun inject(target: ExportsController)

    fun inject(target: ParkingFragment)

    fun inject(target: TripsDialog)

    fun inject(target: AccountDataManager)

    fun inject(target: RentalsFragment)

    fun inject(target: OffersViewModel)

    fun inject(target: GatesFragment)

    fun inject(target: TaltazoDetailsFragment)

    fun inject(target: OdometerFragment)

    fun inject(target: LocationFragmentViewModel)

    fun inject(target: LoadsViewModel)

    fun inject(target: VideosFragment)

    fun inject(target: ZonesFragment)

    fun inject(target: PermitsFragment)

    fun inject(target: WorkshopsActivity)

    fun inject(target: CardListFragmentViewModel)

    fun inject(target: LoadsActivity)

    fun inject(target: SettingsViewModel)

    fun inject(target: UtilizationFragment)

    fun inject(target: TripsView)

    fun inject(target: BookingsFragment)

    fun inject(target: LoadsController)

    fun inject(target: AlertsFilterFragment)

    fun inject(target: StopsFragment)

    fun inject(target: LabelsFragment)

    /**
     * BasePassbookController follows the same rule. A call goes to a more specific overload only
     * when one exists for the argument's static type.
     */
    fun inject(target: BasePassbookController)

    fun inject(target: WorkshopsView)

    fun inject(target: WorkshopsViewModel)

    fun inject(target: SplashActivity)

    fun inject(target: TasksActivity)

    fun inject(target: TaltazoListFragment)

    fun inject(target: HistoryFragment)

    fun inject(target: WorkshopsSettingsFragment)

    fun inject(target: SafetyFragment)

    fun inject(target: SlotsFragment)

    /**
     * The plus for FuelLogModule sits among the inject overloads. Its place in the list has no
     * effect on how the component is built.
     */
    fun plus(module: FuelLogModule): FuelLogComponent

    fun inject(target: ServiceRecordActivityViewModel)

    fun inject(target: CheckpointsViewModel)

    fun inject(target: QueriesFragment)

    fun inject(target: VehiclesAdapter)

    fun inject(target: JournalFragment)

    fun inject(target: UsersFragment)

    fun inject(target: ServiceScheduleDetailFragment)

    fun inject(target: LedgerFragment)

    fun inject(target: DownloadsFragment)

    fun inject(target: CheckpointsFragment)

    fun inject(target: IdlingFragment)

    fun inject(target: SettingsFragment)

    fun inject(target: KioskFragment)

    fun inject(target: BranchesActivity)

    fun inject(target: TasksFragment)

    fun inject(target: MediaFragment)

    fun inject(target: WorkshopsBottomSheet)

    /**
     * Views such as this button are injected the same way. Code that creates one must pass it
     * through inject before relying on what inject sets.
     */
    fun inject(target: LocoPrimaryButton)

    fun inject(target: VehicleListSearchController)

    fun inject(target: UpgradeFragment)

    fun inject(target: WorkshopsDialog)

    fun inject(target: VehiclesActivity)

    fun inject(target: HubsViewModel)

    fun inject(target: QuotesFragment)

    fun inject(target: OverspeedFragment)

    fun inject(target: UsersController)

    fun inject(target: SubscriptionDataManager)

    fun inject(target: RoutesFragment)

    fun inject(target: ContactInfoCustomView)

    fun inject(target: MapsFragment)

    fun inject(target: TasksViewModel)

    fun inject(target: PassbookDownloadService)

    fun plus(module: UsageModule): UsageComponent

    fun inject(target: MapsViewModel)

    fun inject(target: RoutesActivity)

    fun inject(target: WarrantyFragment)

    fun inject(target: TripsBottomSheet)

    fun inject(target: TripsListFragment)

    fun inject(target: UsersViewModel)

    fun inject(target: ExportsViewModel)

    fun inject(target: ShiftsFragment)

    fun inject(target: SupportTicketFragment)

    fun inject(target: TasksController)

    fun inject(target: RoutesViewModel)

    fun inject(target: TyresFragment)

    fun inject(target: BillingFragment)

    fun inject(target: FuelStatisticsViewModel)

    fun inject(target: PhoneNumberController)

    fun inject(target: VehicleNameListController)

    fun inject(target: WorkshopsAdapter)

    fun inject(target: VehiclesFragment)

    fun inject(target: TripsViewModel)

    fun inject(target: ReceiptsFragment)

    fun inject(target: OccupancyFragment)

    fun inject(target: VehicleIconDetailsActivityViewModel)

    fun inject(target: YesWalletController)

    fun inject(target: VehicleIconDetailActivity)

    fun inject(target: ExpiryFragment)

    fun inject(target: ReportDownloadService)

    fun inject(target: ExpensesViewModel)

    fun inject(target: CheckpointsAdapter)

    fun inject(target: InvoicesFragment)

    fun inject(target: VehiclesController)

    fun inject(target: RoutesAdapter)

    fun inject(target: DutyController)

    fun inject(target: NotificationWorker)

    fun inject(target: CitiesFragment)

    fun inject(target: MediaController)

    fun inject(target: TaltazoVehicleClassFragmentViewModel)

    fun inject(target: ParkingViewModel)

    fun inject(target: ConsentAgreementsCustomTextView)

    fun inject(target: OffersFragment)

    fun inject(target: WorkshopsListFragment)

    fun inject(target: OrderDetailFragment)

    fun inject(target: ExpensesFragment)

    fun inject(target: AddDeliveryAddressViewModel)

    fun inject(target: VehicleListFragment)

    fun inject(target: SettingsActivity)

    fun inject(target: HubsFragment)

    fun inject(target: LayersFragment)

    fun inject(target: UploadsFragment)

    fun inject(target: MessagesFragment)

    fun inject(target: MembersController)

    fun inject(target: SubLoginActivity)

    fun inject(target: EditDriverController)

    fun inject(target: MileageFragment)

    fun inject(target: TripsController)

    fun inject(target: LoadsFragment)

    fun inject(target: DriversFragmentController)

    fun inject(target: DriverConsignerController)

    fun plus(module: FeedbackModule): FeedbackComponent

    fun inject(target: DrivingLicenseWebActivity)

    fun inject(target: TimelineFragment)

    fun inject(target: LoadMoneyRequestViewModel)

    fun inject(target: MembersFragment)

    fun inject(target: WeeklySummaryFragment)

    fun inject(target: SignupFragment)

    /**
     * SessionManager gets its members here rather than through a constructor shown in this
     * interface. It has to be passed to inject before use, like every other target.
     */
    fun inject(target: SessionManager)

    fun inject(target: VehiclesViewModel)

    fun inject(target: SignupViewModel)

    fun inject(target: SelectRegionActivity)

    fun inject(target: ApplyTaltazoController)

    fun inject(target: ExpiryViewModel)

    fun inject(target: ConfigDataManager)

    fun inject(target: NoTrackingDeviceFragment)

    fun inject(target: LinksFragment)

    fun inject(target: SettingsController)

    fun inject(target: MediaViewModel)

    fun inject(target: BannersView)

    fun inject(target: SelectPaymentModeViewModel)
}
