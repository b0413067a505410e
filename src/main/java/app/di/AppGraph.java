/*
 * Wires the app's objects by hand. Most accessors build their repository on the first call over
 * the API service and return that same instance afterwards; a few accessors and inject methods
 * build a new object on every call. Each inject method copies objects into the target's fields, so
 * a target must be injected before it reads them. The many component accessors return this, so all
 * screens share one set of repositories. The only per-screen state is vehicleId, which
 * vehicleComponent records and the ETA screen's inject reads.
 */
package app.di;

import app.api.ApiClient;
import app.api.ApiService;
import app.api.AuthApi;
import app.consent.ConsentAgreementDialog;
import app.consent.ConsentAgreementRepository;
import app.fleet.SelectFleetSizeFragment;
import app.language.LanguageRepository;
import app.update.UpdateCallback;
import app.update.UpdateManager;
import app.user.UserRepository;
import com.ixlevio.onboarding.activities.FleetInfoInputActivity;
import com.ixlevio.onboarding.activities.SelectRegionActivity;
import com.ixlevio.splash.SplashActivity;
import injection.AppComponent;
import kotlinx.coroutines.Dispatchers;
import landing.LandingRepository;
import language.LanguageFragment;
import language.LanguageViewModel;
import navigation.ActivityNavigator;
import onboard.OnboardApi;
import prefs.PreferenceManager;
import prefs.SharedPrefs;
import profile.ProfileFragment;
import units.TimezoneViewModel;
import units.UnitsViewModel;
import util.FeatureFlags;

/**
 * The one component the program creates (AppComponentHolder hands it out): it builds the app's
 * shared objects once and fills the injected fields of each type passed to inject. Callers reach
 * it under several names (component, appComponent, userComponent...); each is this graph.
 */
public final class AppGraph implements AppComponent {
  /**
   * Built once with the graph and handed to several targets under other field names, such as
   * userUtil.
   */
  private final FeatureFlags featureFlags = new FeatureFlags();
  /**
   * One navigator for every screen that asks for it, whether through this field or through
   * activityNavigator().
   */
  private final ActivityNavigator activityNavigator = new ActivityNavigator();
  /**
   * The same callback object goes to each UpdateManager that is injected.
   */
  private final UpdateCallback updateCallback = new UpdateCallback();

  /**
   * Delegates to ApiClient on every call and keeps no reference of its own.
   */
  ApiService apiService() {
    return ApiClient.INSTANCE.getApiService();
  }

  /**
   * The auth API goes only to the login, password reset, language and country-code objects.
   */
  AuthApi authApi() {
    return ApiClient.INSTANCE.getAuthApi();
  }

  /** The user's store, cleared on logout. */
  dagger.Lazy<SharedPrefs> deletingPrefs() {
    // Each call returns a new Lazy, and each get() on it builds a new SharedPrefs wrapper over the
    // PreferenceManager instance.
    return () -> new SharedPrefs(PreferenceManager.getInstance());
  }

  /** The store that survives logout. */
  dagger.Lazy<SharedPrefs> nonDeletingPrefs() {
    // Same shape as deletingPrefs, over getAppInstance().
    return () -> new SharedPrefs(PreferenceManager.getAppInstance());
  }

  public ActivityNavigator activityNavigator() {
    return activityNavigator;
  }

  /**
   * This and the three aliases below return the graph itself, so callers reach one object under
   * any of these names.
   */
  public AppGraph getAppComponent() {
    return this;
  }

  public AppGraph appComponent() {
    return this;
  }

  public AppGraph getComponent() {
    return this;
  }

  public AppGraph component() {
    return this;
  }

  /** Asked for when a screen is done with the graph; it lives as long as the app, so this keeps it. */
  public void releaseComponent() {
  }

  /** The vehicle the last vehicle component was made for, which the ETA screen is given. */
  private Long vehicleId;

  /** The component of one vehicle's screens (ETA, history): the graph, given the vehicle. */
  public AppGraph vehicleComponent(Long vehicleId, android.content.Context context) {
    // Overwrites the id on each call, so the ETA screen gets the id from the latest call, or null
    // if none came before it; the context is not kept.
    this.vehicleId = vehicleId;
    return this;
  }

  /**
   * Unlike vehicleComponent, this records nothing: both the id and the context are dropped.
   */
  public AppGraph createVehicleComponent(long vehicleId, android.content.Context context) {
    return this;
  }

  /** Asked for when a vehicle's screen is done with its component; the graph lives on. */
  public void releaseVehicleComponent() {
  }

  // Start and app update

  private LandingRepository landingRepository;

  /**
   * Built on the IO dispatcher on the first call and reused after that; the splash screen receives
   * this instance.
   */
  public LandingRepository landingRepository() {
    if (landingRepository == null) {
      landingRepository = new LandingRepository(apiService(), Dispatchers.getIO());
    }
    return landingRepository;
  }

  @Override
  public void inject(SplashActivity target) {
    // userUtil receives the feature flags; the splash screen, the login view model and the phone
    // verification screen share one LoginRepository.
    target.userUtil = featureFlags;
    target.loginHttpApiService = loginRepository();
    target.landingHttpApiService = landingRepository();
  }

  @Override
  public void inject(UpdateManager target) {
    target.updateCallback = updateCallback;
  }

  // Login and account
  private app.login.LoginRepository loginRepository;
  /**
   * Each of these fields stays null until its accessor is first called.
   */
  private app.user.FeatureGatingRepository featureGatingRepository;
  private app.otp.ResetPasswordRepository resetPasswordRepository;
  private network.AnalyticsTracker countryCodeService;

  /** The login requests (one instance; it injects itself on creation, so it is made on first use). */
  public app.login.LoginRepository loginRepository() {
    if (loginRepository == null) {
      loginRepository = new app.login.LoginRepository(apiService(), authApi());
    }
    return loginRepository;
  }

  /**
   * Reaches the login view model as its dashboard service, through a supplier rather than as an
   * instance.
   */
  app.user.FeatureGatingRepository featureGatingRepository() {
    if (featureGatingRepository == null) {
      featureGatingRepository = new app.user.FeatureGatingRepository(apiService());
    }
    return featureGatingRepository;
  }

  /**
   * Shared by the reset dialog and the four password view models, so they all see one repository.
   */
  app.otp.ResetPasswordRepository resetPasswordRepository() {
    if (resetPasswordRepository == null) {
      resetPasswordRepository = new app.otp.ResetPasswordRepository(apiService(), authApi());
    }
    return resetPasswordRepository;
  }

  /** The phone widget's country-code service. */
  network.AnalyticsTracker countryCodeService() {
    if (countryCodeService == null) {
      // Built on the auth API rather than the main API service.
      countryCodeService = new network.AnalyticsTracker(authApi());
    }
    return countryCodeService;
  }

  @Override
  public void inject(app.login.LoginRepository target) {
    // The repository reads the graph's single FeatureFlags, the same object the splash screen
    // gets.
    target.featureFlags = featureFlags;
  }

  @Override
  public void inject(login.viewmodel.BaseLoginViewModel target) {
    // The method references defer creation: the user, feature-gating and consent repositories are
    // built only when the view model first calls its supplier, while the login repository is
    // fetched at once.
    target.userHttpApiService = this::userRepository;
    target.dashboardHttpService = this::featureGatingRepository;
    target.sharedPref = deletingPrefs();
    target.consentAgreementRepository = this::consentAgreementRepository;
    target.loginHttpApiService = loginRepository();
  }

  @Override
  public void inject(com.ixlevio.user.login.SubLoginActivity target) {
    // Gets the formatter's single Kotlin object instance, which the graph does not build.
    target.currencyFormatter = util.CurrencyFormatter.INSTANCE;
  }

  @Override
  public void inject(app.login.LoginFragment target) {
    target.activityNavigator = activityNavigator;
    // The login fragment gets both stores; the number-entry fragment below gets only the one that
    // survives logout.
    target.sharedPrefNonDeleting = nonDeletingPrefs();
    target.sharedPrefDeleting = deletingPrefs();
  }

  @Override
  public void inject(app.login.LoginNumberFragment target) {
    target.activityNavigator = activityNavigator;
    target.sharedPrefNonDeleting = nonDeletingPrefs();
  }

  @Override
  public void inject(app.login.EnterOtpFragment target) {
    target.activityNavigator = activityNavigator;
  }

  @Override
  public void inject(app.login.VerifyPhoneFragment target) {
    // Shares the login repository with the splash screen and the login view model.
    target.httpService = loginRepository();
    target.activityNavigator = activityNavigator;
  }

  @Override
  public void inject(com.ixlevio.common.controller.PhoneNumberController target) {
    // The controller gets the country-code service, made on first use, and the store kept across
    // logout.
    target.countryCodeApiService = countryCodeService();
    target.sharedPref = nonDeletingPrefs();
  }

  @Override
  public void inject(app.otp.ForgotPasswordFragment target) {
    target.activityNavigator = activityNavigator;
  }

  @Override
  public void inject(app.otp.OtpVerifyFragment target) {
    target.activityNavigator = activityNavigator;
  }

  @Override
  public void inject(app.otp.ChangePasswordFragment target) {
    target.activityNavigator = activityNavigator;
  }

  @Override
  public void inject(app.otp.ResetPasswordFragment target) {
    // Only a deleting-store Lazy is injected here; the fragment gets no repository.
    target.sharedPref = deletingPrefs();
  }

  @Override
  public void inject(app.otp.ResetPasswordRepository target) {
    // Sets the shared feature flags on the reset repository; resetPasswordRepository() does not
    // call this itself.
    target.userUtil = featureFlags;
  }

  @Override
  public void inject(app.dialogs.ResetPasswordDialog target) {
    // The dialog shares its reset repository with the forgot, reset, change-password and OTP view
    // models below.
    target.resetPasswordRepository = resetPasswordRepository();
    target.sharedPref = deletingPrefs();
  }

  @Override
  public void inject(viewmodel.ForgotPasswordViewModel target) {
    target.resetPasswordRepository = resetPasswordRepository();
  }

  @Override
  public void inject(viewmodel.ResetPasswordViewModel target) {
    target.resetPasswordRepository = resetPasswordRepository();
  }

  @Override
  public void inject(app.viewmodel.ChangePasswordViewModel target) {
    target.resetPasswordRepository = resetPasswordRepository();
  }

  @Override
  public void inject(app.verification.OtpViewModel target) {
    target.resetPasswordRepository = resetPasswordRepository();
  }

  // Profile, language, onboarding and consent

  private ConsentAgreementRepository consentAgreementRepository;
  private LanguageRepository languageRepository;
  private UserRepository userRepository;

  /**
   * These four aliases return the graph, like the ones above, so there is no separate scope per
   * screen.
   */
  public AppGraph dialogComponent() {
    return this;
  }

  public AppGraph getViewModelComponent() {
    return this;
  }

  public AppGraph getFragmentComponent() {
    return this;
  }

  public AppGraph getOnboardingComponent() {
    return this;
  }

  public AppGraph getUserComponent() {
    return this;
  }

  /**
   * Made on first use; the consent dialog gets this instance directly, and the login view model
   * gets it through a supplier.
   */
  public ConsentAgreementRepository consentAgreementRepository() {
    if (consentAgreementRepository == null) {
      consentAgreementRepository = new ConsentAgreementRepository(apiService());
    }
    return consentAgreementRepository;
  }

  /** Made on first use: its constructor asks this graph to inject it. */
  public LanguageRepository languageRepository() {
    if (languageRepository == null) {
      languageRepository = new LanguageRepository(apiService(), authApi());
    }
    return languageRepository;
  }

  /**
   * One user repository serves the login supplier, the region screen, the timezone and units view
   * models, and the profile screen.
   */
  public UserRepository userRepository() {
    if (userRepository == null) {
      userRepository = new UserRepository(apiService());
    }
    return userRepository;
  }

  @Override
  public void inject(ConsentAgreementDialog target) {
    target.consentAgreementRepository = consentAgreementRepository();
  }

  @Override
  public void inject(LanguageRepository target) {
    // Gives the language repository the same flags object that the splash and login code get.
    target.userUtil = featureFlags;
  }

  @Override
  public void inject(LanguageViewModel target) {
    target.languageRepository = languageRepository();
  }


  @Override
  public void inject(SelectRegionActivity target) {
    // The region screen gets the user repository through a supplier, as the login view model does,
    // so it is built only when first asked for.
    target.userHttpApiService = this::userRepository;
    target.activityNavigator = activityNavigator;
  }

  @Override
  public void inject(TimezoneViewModel target) {
    // The timezone and units view models get the repository itself, which is created now if it
    // does not exist yet.
    target.userHttpApiService = userRepository();
  }

  @Override
  public void inject(UnitsViewModel target) {
    target.userHttpApiService = userRepository();
  }

  @Override
  public void inject(SelectFleetSizeFragment target) {
    // A new OnboardApi is built for each fragment that is injected, and the graph keeps none; the
    // navigator also serves as the dialog helper.
    target.onboardHttpApiService = new OnboardApi(apiService());
    target.dialogHelper = activityNavigator;
  }

  @Override
  public void inject(FleetInfoInputActivity target) {
    // The screen reads nothing injected; its fragments inject themselves.
  }

  @Override
  public void inject(ProfileFragment target) {
    // The profile screen gets the shared user repository, the navigator, the flags and the
    // deleting store.
    target.userRepository = userRepository();
    target.activityNavigator = activityNavigator;
    target.userUtil = featureFlags;
    target.sharedPref = deletingPrefs();
  }

  @Override
  public void inject(LanguageFragment target) {
    target.activityNavigator = activityNavigator;
  }

  // The vehicle and sensor managers, their repositories, and the sensor screens

  private vehicle.VehiclesRepository vehiclesRepository;
  private app.sensor.SensorsRepository sensorsRepository;
  private reports4.ReportRepository vehicleReportRepository;
  /**
   * One MapUtils shared by the vehicle manager, the fleet map view model, the ETA and history
   * screens and the nearby-vehicles fragment; the movement report gets its own.
   */
  private final utils.MapUtils mapUtils = new utils.MapUtils();

  public vehicle.VehiclesRepository vehiclesRepository() {
    if (vehiclesRepository == null) {
      // Built on the IO dispatcher; the vehicle manager, the renewal dialog, the live stream view
      // model and the fleet map view model share it.
      vehiclesRepository = new vehicle.VehiclesRepository(apiService(), Dispatchers.getIO());
    }
    return vehiclesRepository;
  }

  public app.sensor.SensorsRepository sensorsRepository() {
    if (sensorsRepository == null) {
      // Shared by the sensor manager, the two sensor view models, the vehicle list row and the
      // icon detail screen.
      sensorsRepository = new app.sensor.SensorsRepository(apiService(), Dispatchers.getIO());
    }
    return sensorsRepository;
  }

  /** The per-vehicle reports (reports4). */
  public reports4.ReportRepository vehicleReportRepository() {
    if (vehicleReportRepository == null) {
      // Used by the sensor manager and the input report controller; AssetReportController reaches
      // the same instance through AppComponentHolder.
      vehicleReportRepository = new reports4.ReportRepository(apiService());
    }
    return vehicleReportRepository;
  }

  @Override
  public void inject(vehicle.manager.VehicleFragmentDataManager target) {
    // The vehicle manager gets the IO dispatcher, while most managers below get the default one.
    target.vehiclesRepository = vehiclesRepository();
    target.mapUtils = mapUtils;
    target.sharedPref = deletingPrefs();
    target.ioDispatcher = Dispatchers.getIO();
  }

  @Override
  public void inject(com.ixlevio.common.manager.data.SensorDataManager target) {
    target.sensorsRepository = sensorsRepository();
    // httpReportRequest is the per-vehicle report repository, not the report list's repository.
    target.httpReportRequest = vehicleReportRepository();
    target.ioDispatcher = Dispatchers.getIO();
    target.defaultDispatcher = Dispatchers.getDefault();
  }

  /**
   * One chart builder is shared by every fuel statistics view model; the input report controller
   * instead gets a new ChartsBuilder each time.
   */
  private final chart.ChartBuilder chartBuilder = new chart.ChartBuilder();

  @Override
  public void inject(com.ixlevio.sensor.viewmodels.FuelStatisticsViewModel target) {
    target.sensorsRepository = sensorsRepository();
    target.chartBuilder = chartBuilder;
  }

  @Override
  public void inject(com.ixlevio.sensor.viewmodels.SensorInformationViewModel target) {
    target.sensorsRepository = sensorsRepository();
  }

  @Override
  public void inject(app.fuel.FuelStatisticAlertsDialog target) {
    target.activityNavigator = activityNavigator;
  }

  // The wallet's requests, the passbook's statements, adding money and the payment status

  private wallet.repository.WalletRepository walletRepository;
  private app.wallet.passbook.PassbookRepository passbookRepository;

  public wallet.repository.WalletRepository walletRepository() {
    if (walletRepository == null) {
      // Built on the default dispatcher; the payment check, the wallet manager, the campaign
      // dialog and the dashboard view model share it.
      walletRepository = new wallet.repository.WalletRepository(apiService(), Dispatchers.getDefault());
    }
    return walletRepository;
  }

  public app.wallet.passbook.PassbookRepository passbookRepository() {
    if (passbookRepository == null) {
      // Only the wallet controller receives this passbook repository.
      passbookRepository = new app.wallet.passbook.PassbookRepository(apiService());
    }
    return passbookRepository;
  }

  /**
   * More aliases that return the graph, for callers that ask for it by these names.
   */
  public AppGraph fragmentComponent() {
    return this;
  }

  public AppGraph getEventComponent() {
    return this;
  }

  public AppGraph getInjector() {
    return this;
  }

  @Override
  public void inject(com.ixlevio.dashboard.moneyrequest.fragment.CheckPaymentLoadingFragment target) {
    target.httpService = walletRepository();
  }

  @Override
  public void inject(com.ixlevio.dashboard.moneyrequest.fragment.LoadMoneyRequestFragment target) {
    target.activityNavigator = activityNavigator;
  }

  @Override
  public void inject(dashboard.moneyrequest.ui.PgTransactionStatusFragment target) {
    target.activityNavigator = activityNavigator;
  }

  @Override
  public void inject(com.ixlevio.wallet.fragment.YesWalletController target) {
    target.passbookDownloadRepository = passbookRepository();
  }

  // The vehicles' settings values list injects nothing
  public void inject(app.config.ConfigAdapter target) {
  }

  // Vehicle icons (the icon cache, the alert video), display numbers and device details

  private repository.VehicleIconDetailRepository vehicleIconDetailRepository;

  public repository.VehicleIconDetailRepository vehicleIconDetailRepository() {
    if (vehicleIconDetailRepository == null) {
      // One icon repository, on the default dispatcher, for the icon manager and the two view
      // models below.
      vehicleIconDetailRepository = new repository.VehicleIconDetailRepository(apiService(), Dispatchers.getDefault());
    }
    return vehicleIconDetailRepository;
  }

  public void inject(app.vehicleicon.VehicleIconManager target) {
    target.vehicleIconDetailRepository = vehicleIconDetailRepository();
    target.defaultDispatcher = Dispatchers.getDefault();
  }

  public void inject(app.evvalix.EvvaLixViewModel target) {
    target.vehicleIconDetailRepository = vehicleIconDetailRepository();
    target.defaultDispatcher = Dispatchers.getDefault();
  }

  public void inject(com.ixlevio.vehicle1.viewModels.VehicleIconDetailsActivityViewModel target) {
    target.vehicleIconDetailRepository = vehicleIconDetailRepository();
  }

  /** The component as the icon picker names it (getViewComponent().inject(adapter)); the picker injects nothing. */
  public AppGraph getViewComponent() {
    return this;
  }

  /**
   * Sets nothing, so calling it has no effect on the adapter.
   */
  public void inject(app.vehicle.icons.VehicleIconAdapter target) {
  }

  // The vehicle list's active row opens screens and fuel sensor actions
  public void inject(app.vehicle.list.VehicleListViewHolder target) {
    // Uses the accessor rather than the field; both give the same navigator.
    target.activityNavigator = activityNavigator();
    target.sensorsRepository = sensorsRepository();
  }

  // The vehicle state manager's repository and dispatcher

  private repository.StateRepository stateRepository;

  public repository.StateRepository stateRepository() {
    if (stateRepository == null) {
      // The state repository goes only to the vehicle state manager.
      stateRepository = new repository.StateRepository(apiService());
    }
    return stateRepository;
  }

  public void inject(com.ixlevio.common.manager.data.VehicleStateDataManager target) {
    target.stateRepo = stateRepository();
    target.defaultDispatcher = Dispatchers.getDefault();
  }

  public void inject(com.ixlevio.common.manager.data.WalletDataManager target) {
    // The wallet manager's dashboardHttpService is the wallet repository, the same instance the
    // dashboard view model gets.
    target.dashboardHttpService = walletRepository();
    target.defaultDispatcher = Dispatchers.getDefault();
  }

  // DOCS

  private app.documents.DocumentsRepository documentsRepository;

  /** The document requests (one instance: its empty-state stream is shared). */
  public app.documents.DocumentsRepository documentsRepository() {
    if (documentsRepository == null) {
      documentsRepository = new app.documents.DocumentsRepository(apiService(), Dispatchers.getDefault());
    }
    return documentsRepository;
  }

  document.reminder.data.ValraVexRepository valraVexRepository() {
    // Not cached: each call builds a new repository, so the two ValraVex view models never share
    // one.
    return new document.reminder.data.ValraVexRepository(apiService());
  }

  @Override
  public void inject(app.documents.DocumentDataManager target) {
    target.documentsRepository = documentsRepository();
  }

  @Override
  public void inject(app.document.viewmodel.AddConsignerViewModel target) {
    target.documentRepository = documentsRepository();
  }

  @Override
  public void inject(app.document.viewmodel.AddDriverViewModel target) {
    target.documentRepository = documentsRepository();
  }

  @Override
  public void inject(app.document.viewmodel.AddUserViewModel target) {
    target.documentRepository = documentsRepository();
  }

  @Override
  public void inject(app.document.viewmodel.AddVehicleViewModel target) {
    target.documentRepository = documentsRepository();
    // The add-vehicle form also gets the device repository that the device screens share.
    target.deviceRepository = deviceRepository();
  }

  @Override
  public void inject(app.imageviewer.KycViewModel target) {
    // A new KycRepository is built for each view model that is injected.
    target.kycRepository = new app.imageviewer.KycRepository(apiService());
  }

  @Override
  public void inject(app.document.viewmodel.DocumentDetailsViewModel target) {
    target.documentRepository = documentsRepository();
  }

  @Override
  public void inject(app.document.viewmodel.DocumentListViewModel target) {
    target.documentRepository = documentsRepository();
  }

  @Override
  public void inject(app.document.viewmodel.DocumentEmptyStateViewModel target) {
    target.documentRepository = documentsRepository();
  }

  @Override
  public void inject(app.document.viewmodel.DocumentSearchViewModel target) {
    target.documentRepository = documentsRepository();
  }

  @Override
  public void inject(app.document.viewmodel.TemplateViewModel target) {
    target.documentRepository = documentsRepository();
  }

  @Override
  public void inject(app.document.viewmodel.ValraVexViewModel target) {
    target.valraVexRepository = valraVexRepository();
  }

  @Override
  public void inject(valravex.ValraVexViewModel target) {
    target.valraVexRepository = valraVexRepository();
  }

  @Override
  public void inject(com.ixlevio.documents.fragments.TemplateListFragment target) {
    // Filled through the members injector's static method rather than a field assignment, with the
    // navigator as the document provider.
    app.documents2.TemplateListFragmentMembersInjector.injectDocumentProvider(target, activityNavigator);
  }

  // RENEWAL

  private renewsubscription.repository.RenewSubscriptionRepository renewSubscriptionRepository;

  /** The renewal and order requests; its subscription lists are shared by the renewal screens. */
  renewsubscription.repository.RenewSubscriptionRepository renewSubscriptionRepository() {
    if (renewSubscriptionRepository == null) {
      // Note the argument order: here the dispatcher comes before the API service, unlike the
      // other repositories.
      renewSubscriptionRepository = new renewsubscription.repository.RenewSubscriptionRepository(Dispatchers.getDefault(), apiService());
    }
    return renewSubscriptionRepository;
  }

  @Override
  public void inject(renewsubscription.viewmodel.RenewSubscriptionNavGraphViewModel target) {
    target.renewSubscriptionRepository = renewSubscriptionRepository();
    // The renewal nav graph also gets the deleting store, as the dashboard view model does.
    target.sharedPrefDeleting = deletingPrefs();
  }

  @Override
  public void inject(orders.OrderListViewModel target) {
    target.renewSubscriptionRepository = renewSubscriptionRepository();
    // The order list, order detail and subscription list view models share the renewal repository
    // and get the default dispatcher.
    target.defaultDispatcher = Dispatchers.getDefault();
  }

  @Override
  public void inject(orders.OrderDetailViewModel target) {
    target.renewSubscriptionRepository = renewSubscriptionRepository();
    target.defaultDispatcher = Dispatchers.getDefault();
  }

  @Override
  public void inject(app.renewsubscription.ui.OrderListAdapter target) {
    target.activityNavigator = activityNavigator;
  }

  @Override
  public void inject(com.ixlevio.renewSubscription.fragments.OrderDetailFragment target) {
    // The screen reads nothing injected; its view models inject themselves.
  }

  @Override
  public void inject(renewal2.RenewSubscriptionFragment target) {
    target.activityNavigator = activityNavigator;
  }

  @Override
  public void inject(orders.SubscriptionListViewModel target) {
    target.renewSubscriptionRepository = renewSubscriptionRepository();
    target.defaultDispatcher = Dispatchers.getDefault();
  }

  private renewal.VehicleRepository vehicleRenewalRepository;

  /** The older renewal requests: vehicles waiting for renewal, distance since expiry, requests. */
  renewal.VehicleRepository vehicleRenewalRepository() {
    if (vehicleRenewalRepository == null) {
      // Shared by the expired vehicle screen and the three renewal view models below.
      vehicleRenewalRepository = new renewal.VehicleRepository(apiService());
    }
    return vehicleRenewalRepository;
  }

  @Override
  public void inject(vehicle.renewal.AllVehicleRenewFragmentViewModel target) {
    target.vehicleRenewalRepository = vehicleRenewalRepository();
  }

  @Override
  public void inject(vehicle.renewal.VehicleRenewalUnitViewModel target) {
    target.vehicleRenewalRepository = vehicleRenewalRepository();
  }

  @Override
  public void inject(vehicle.renewal.VehicleRenewalDialogViewModel target) {
    target.vehicleRenewalRepository = vehicleRenewalRepository();
    // The renewal dialog also gets the shared vehicles repository.
    target.vehiclesRepository = vehiclesRepository();
  }

  // Support tickets and the contact-us card

  private helpdesk.repository.HelpdeskSupportRepository helpdeskSupportRepository;

  helpdesk.repository.HelpdeskSupportRepository helpdeskSupportRepository() {
    if (helpdeskSupportRepository == null) {
      // Shared by the ticket category view model and the two view models that the named methods
      // below fill.
      helpdeskSupportRepository =
          new helpdesk.repository.HelpdeskSupportRepository(apiService(), Dispatchers.getDefault());
    }
    return helpdeskSupportRepository;
  }

  @Override
  public void inject(com.ixlevio.helpdesk.fragment.SupportTicketFragment target) {
    // The ticket fragment gets only the default dispatcher.
    target.defaultDispatcher = Dispatchers.getDefault();
  }

  @Override
  public void inject(helpdesk.SupportTicketCategoryViewModel target) {
    target.helpdeskSupportRepository = helpdeskSupportRepository();
  }

  @Override
  public void inject(app.support.ContactUsDialog target) {
    target.activityNavigator = activityNavigator;
  }

  /**
   * These are named methods rather than inject overloads, so callers must call them by these
   * names.
   */
  public void injectSupportTicketFragmentViewModel(helpdesk.SupportTicketFragmentViewModel target) {
    target.helpdeskSupportRepository = helpdeskSupportRepository();
  }

  public void injectSupportTicketListFragmentViewModel(helpdesk.SupportTicketListFragmentViewModel target) {
    target.helpdeskSupportRepository = helpdeskSupportRepository();
  }

  // REPORTS

  private report.repository.ReportRepository reportRepository;
  private vehicleFilter.repository.VehicleFilterRepository vehicleFilterRepository;

  public AppGraph viewModelComponent() {
    return this;
  }

  /** The report requests; its streams are shared by every screen that collects them. */
  public report.repository.ReportRepository reportRepository() {
    if (reportRepository == null) {
      reportRepository = new report.repository.ReportRepository(apiService(), Dispatchers.getDefault());
    }
    return reportRepository;
  }

  vehicleFilter.repository.VehicleFilterRepository vehicleFilterRepository() {
    if (vehicleFilterRepository == null) {
      // Made on first use; only the generate-report view model receives it.
      vehicleFilterRepository = new vehicleFilter.repository.VehicleFilterRepository(apiService(), Dispatchers.getDefault());
    }
    return vehicleFilterRepository;
  }

  /** The component of one vehicle's report screens (the asset report): the graph. */
  public AppGraph getVehicleComponent(long vehicleId) {
    // Unlike vehicleComponent, this does not record the id.
    return this;
  }

  @Override
  public void inject(app.vehicle.expired.ExpiredVehicleFragment target) {
    target.vehicleRenewalRepository = vehicleRenewalRepository();
    // helper is the vehicle history service, shared with the passbook and location screens.
    target.helper = cardsHttpApiService();
  }

  @Override
  public void inject(com.ixlevio.vehicle1.activity.VehicleDetailActivity target) {
    // A new ReportNavigator is built for each activity that is injected.
    target.reportsNavigator = new reports3.ReportNavigator();
  }

  /** The asset report has nothing injected; its controller asks the graph for the reports. */
  @Override
  public void inject(app.assetreport.AssetReportFragment target) {
  }

  @Override
  public void inject(com.ixlevio.reports.input.InputReportFragmentController target) {
    target.inputReportUtil = new com.ixlevio.reports.input.InputReportUtil();
    // The input report controller gets a new util and a new charts builder each time, but the
    // shared per-vehicle report repository.
    target.httpReportRequest = vehicleReportRepository();
    target.chartsBuilder = new chart.ChartsBuilder();
  }

  @Override
  public void inject(report.generate.GenerateReportViewModel target) {
    target.reportRepository = reportRepository();
    // Generate report gets both the report repository and the vehicle filter repository, each made
    // on first use.
    target.vehicleFilterRepository = vehicleFilterRepository();
  }

  @Override
  public void inject(report.generate.RecentGeneratedReportsViewModel target) {
    // The field is named reportsRepository here, but it holds the same report repository.
    target.reportsRepository = reportRepository();
  }

  @Override
  public void inject(report.generate.ReportEmailViewModel target) {
    target.reportRepository = reportRepository();
  }

  @Override
  public void inject(report.generate.ReportListViewModel target) {
    target.reportRepository = reportRepository();
  }

  private movement.history.MovementHistoryRepository movementHistoryRepository;

  /** The movement report's requests (one instance: its results stay on its live data). */
  movement.history.MovementHistoryRepository movementHistoryRepository() {
    if (movementHistoryRepository == null) {
      movementHistoryRepository = new movement.history.MovementHistoryRepository(apiService());
    }
    return movementHistoryRepository;
  }

  @Override
  public void inject(reports.movement.MovementReportFragment target) {
    // The movement report fragment gets new ReportUtil and MapUtils objects, not the shared
    // mapUtils.
    target.reportUtil = new reportutil.ReportUtil();
    target.mapUtils = new utils.MapUtils();
  }

  @Override
  public void inject(movement.report.viewmodel.MovementReportViewModel target) {
    // The movement view model's API service is the movement history repository.
    target.movementReportApiService = movementHistoryRepository();
  }

  // The toll tags' limit requests and screens

  private taltazo.limit.LimitingTaltazoApiService limitingTaltazoApiService;

  /** The component as the block and unblock controller names it (getComponent().subComponent). */
  public AppGraph getSubComponent() {
    return this;
  }

  public taltazo.limit.LimitingTaltazoApiService limitingTaltazoApiService() {
    if (limitingTaltazoApiService == null) {
      // Shared by the limit detail screen and the deactivate dialog.
      limitingTaltazoApiService = new taltazo.limit.LimitingTaltazoApiService(apiService());
    }
    return limitingTaltazoApiService;
  }

  @Override
  public void inject(taltazo.limit.LimitDetailFragment target) {
    target.activityNavigator = activityNavigator;
    target.limitingTaltazoApiService = limitingTaltazoApiService();
  }

  @Override
  public void inject(taltazo.limit.DeactivateLimitDialog target) {
    target.limitingTaltazoApiService = limitingTaltazoApiService();
  }

  @Override
  public void inject(taltazo.TaltazoCardViewHolder target) {
    target.activityNavigator = activityNavigator;
  }

  private com.ixlevio.taltazo.TaltazoHttpApiService taltazoHttpApiService;

  public com.ixlevio.taltazo.TaltazoHttpApiService taltazoHttpApiService() {
    if (taltazoHttpApiService == null) {
      // One service for the toll tag data manager, the block controller, the transactions view,
      // the buying view models, the apply controller and the attach dialog.
      taltazoHttpApiService = new com.ixlevio.taltazo.TaltazoHttpApiService(apiService());
    }
    return taltazoHttpApiService;
  }

  @Override
  public void inject(com.ixlevio.common.manager.data.TaltaZoDataManager target) {
    target.defaultDispatcher = Dispatchers.getDefault();
    target.taltazoHttpApiService = taltazoHttpApiService();
  }

  @Override
  public void inject(taltazo.BlockUnblockTaltazoController target) {
    // Filled through static members-injector calls; the main dispatcher comes straight from
    // Dispatchers.getMain().
    taltazo.BlockUnblockTaltazoControllerMembersInjector.injectActivityNavigator(target, activityNavigator);
    taltazo.BlockUnblockTaltazoControllerMembersInjector.injectTaltazoHttpApiService(target, taltazoHttpApiService());
    taltazo.BlockUnblockTaltazoControllerMembersInjector.injectMainCoroutineDispatcher(target, Dispatchers.getMain());
  }

  @Override
  public void inject(taltazo.TaltazoTransactionsView target) {
    taltazo.TaltazoTransactionsViewMembersInjector.injectProvider(target, activityNavigator);
    // The transactions view gets the navigator as its provider and the shared toll tag service.
    taltazo.TaltazoTransactionsViewMembersInjector.injectTaltazoService(target, taltazoHttpApiService());
  }

  @Override
  public void inject(taltazo.TaltaZoAdapter target) {
    // The adapter gets a lambda that returns the navigator, so it reads the navigator only when it
    // calls the provider.
    taltazo.CompanyMembersInjector.injectProvider(target, () -> activityNavigator);
  }

  // The toll tab's empty state (its view model reaches the graph as taltazoComponent())
  private app.taltazo.MimeNoRepository mimeNoRepository;

  public AppGraph taltazoComponent() {
    return this;
  }

  public void inject(mimeno.MimeNoViewModel target) {
    // Unlike the other repositories, this one is created inside inject on the first injection and
    // reused after that, and it has no accessor.
    if (mimeNoRepository == null) {
      mimeNoRepository = new app.taltazo.MimeNoRepository(apiService());
    }
    target.mimeNoRepository = mimeNoRepository;
  }

  public void inject(taltazo.emptystate.MimeNoFragment target) {
    target.activityNavigator = activityNavigator;
  }

  // Buying a toll tag
  @Override
  public void inject(com.ixlevio.taltazo_new.viewmodels.AddDeliveryAddressViewModel target) {
    target.taltazoHttpApiService = taltazoHttpApiService();
  }

  @Override
  public void inject(com.ixlevio.taltazo_new.viewmodels.TaltazoVehicleClassFragmentViewModel target) {
    target.taltazoHttpApiService = taltazoHttpApiService();
  }

  @Override
  public void inject(com.ixlevio.taltazo_new.viewmodels.TaltazoVehicleDetailsFragmentViewModel target) {
    target.taltazoHttpApiService = taltazoHttpApiService();
  }

  /** The vehicle class screen has no injected fields. */
  @Override
  public void inject(taltazo.address.ui.TaltazoVehicleClassFragment target) {
  }

  @Override
  public void inject(taltazo.address.ui.TaltazoVehicleDetailsFragment target) {
    // The vehicle details screen gets only the navigator.
    target.activityNavigator = activityNavigator;
  }

  // Applying for a toll tag
  @Override
  public void inject(com.ixlevio.fuel.ApplyTaltazoController target) {
    taltazo.ApplyTaltazoControllerMembersInjector.injectTaltazoService(target, taltazoHttpApiService());
    // The apply controller's dispatcher is IO, its scope argument is the main dispatcher, and its
    // provider is a deleting-store Lazy.
    taltazo.ApplyTaltazoControllerMembersInjector.injectDispatcher(target, kotlinx.coroutines.Dispatchers.getIO());
    taltazo.ApplyTaltazoControllerMembersInjector.injectScope(target, kotlinx.coroutines.Dispatchers.getMain());
    taltazo.ApplyTaltazoControllerMembersInjector.injectProvider(target, deletingPrefs());
  }

  @Override
  public void inject(taltazo.ApplyTaltazoFragment target) {
    // The apply fragment's provider is the navigator.
    taltazo.ApplyTaltazoFragmentMembersInjector.injectProvider(target, activityNavigator);
  }

  @Override
  public void inject(taltazo.AttachTaltazoDialog target) {
    taltazo.AttachTaltazoDialogMembersInjector.injectActivityNavigator(target, activityNavigator);
    taltazo.AttachTaltazoDialogMembersInjector.injectTaltazoHttpApiService(target, taltazoHttpApiService());
  }

  // The live view's vehicle controls (remote lock) and duty

  private mobilizer.MobilizerApiService mobilizerApiService;

  private dutyapi.DutyHttpApiService dutyHttpApiService;

  public mobilizer.MobilizerApiService mobilizerApiService() {
    if (mobilizerApiService == null) {
      // The remote-lock service, made on first use for the vehicle control controller.
      mobilizerApiService = new mobilizer.MobilizerApiService(apiService());
    }
    return mobilizerApiService;
  }

  public dutyapi.DutyHttpApiService dutyHttpApiService() {
    if (dutyHttpApiService == null) {
      // The duty service, made on first use for the duty controller.
      dutyHttpApiService = new dutyapi.DutyHttpApiService(apiService());
    }
    return dutyHttpApiService;
  }

  @Override
  public void inject(com.ixlevio.vehicle1.controllers.VehicleControlController target) {
    // The control controller gets both the default and the main dispatchers.
    target.defaultDispatcher = Dispatchers.getDefault();
    target.mainCoroutineDispatcher = Dispatchers.getMain();
    target.mobilizerApiService = mobilizerApiService();
  }

  @Override
  public void inject(com.ixlevio.vehicle1.duty.DutyController target) {
    target.dutyHttpApiService = dutyHttpApiService();
    target.mainCoroutineDispatcher = Dispatchers.getMain();
  }

  private repository.VehicleFaultRepository vehicleFaultRepository;

  public repository.VehicleFaultRepository vehicleFaultRepository() {
    if (vehicleFaultRepository == null) {
      // Shared by the fault sheet view model and the passbook controller.
      vehicleFaultRepository = new repository.VehicleFaultRepository(apiService());
    }
    return vehicleFaultRepository;
  }

  @Override
  public void inject(app.vehicle.details.VehicleDtcFaultSheetViewModel target) {
    target.vehicleFaultRepository = vehicleFaultRepository();
  }

  @Override
  public void inject(com.ixlevio.vehicle1.controllers.DriverConsignerController target) {
    target.activityNavigator = activityNavigator;
    // Uses driverRepository(), which is declared further down; it creates the repository if no
    // driver screen has done so yet.
    target.driversHttpApiService = driverRepository();
    target.mainCoroutineDispatcher = Dispatchers.getMain();
  }

  // The vehicle passbook and the vehicle history service

  private app.wallet.CardsHttpApiService cardsHttpApiService;

  public app.wallet.CardsHttpApiService cardsHttpApiService() {
    if (cardsHttpApiService == null) {
      // The one vehicle history service: the expired vehicle screen, the passbook controller, the
      // location view model and HistorySheetController (through AppComponentHolder) all get this
      // instance.
      cardsHttpApiService = new app.wallet.CardsHttpApiService(apiService());
    }
    return cardsHttpApiService;
  }

  /** The passbook's component for one vehicle: the graph itself, which keeps nothing per vehicle. */
  public AppGraph passbookComponent(long vehicleId, android.content.Context context) {
    return this;
  }

  /** Asked for when a passbook is done with its component; the graph lives as long as the app. */
  public void release() {
  }

  @Override
  public void inject(com.ixlevio.vehicle1.passbook.PassbookController target) {
    // Each passbook controller gets the shared fault repository and history service; the vehicle
    // id given to passbookComponent plays no part.
    target.vehicleFaultRepository = vehicleFaultRepository();
    target.cardsHttpApiService = cardsHttpApiService();
  }

  @Override
  public void inject(com.ixlevio.vehicle1.location.fragment.LocationFragmentViewModel target) {
    // The location view model's vehicles repository comes from DefaultInstanceFactory, not from
    // vehiclesRepository(); it is filled through setters and gets a new BaseDataManager2 each
    // time.
    target.setVehiclesRepository(com.ixlevio.vehicle1.location.fragment.DefaultInstanceFactory.INSTANCE.invoke());
    // It also receives the raw API service as httpApiService.
    target.httpApiService = apiService();
    target.setDateTimeFilterManager(new datetime.BaseDataManager2());
    target.setCardsHttpApiService(cardsHttpApiService());
    target.setSharedPref(deletingPrefs());
  }

  @Override
  public void inject(com.ixlevio.vehicle1.location.fragment.VehicleDetailCTAViewController target) {
    target.activityNavigator = activityNavigator;
    target.mainDispatcher = Dispatchers.getMain();
  }

  /** The controllers' component (the vehicle name picker's). */
  public AppGraph controllerComponent() {
    return this;
  }

  /** Not in AppComponent: the picker's controller is internal to the module. */
  public void inject(com.ixlevio.vehicle1.namelist.controller.VehicleNameListController target) {
    target.mainCoroutineDispatcher = Dispatchers.getMain();
  }

  // The alerts and subscriptions repository and the view models that use it

  private app.alerts.AlertsAndSubscriptionRepository alertsAndSubscriptionRepository;

  public app.alerts.AlertsAndSubscriptionRepository alertsAndSubscriptionRepository() {
    if (alertsAndSubscriptionRepository == null) {
      // Made on first use on the default dispatcher and shared by the alert and subscription view
      // models and the notification centre.
      alertsAndSubscriptionRepository = new app.alerts.AlertsAndSubscriptionRepository(apiService(), Dispatchers.getDefault());
    }
    return alertsAndSubscriptionRepository;
  }

  @Override
  public void inject(alert.viewmodel.AlertFiltersViewModel target) {
    target.alertsAndSubscriptionRepository = alertsAndSubscriptionRepository();
  }

  @Override
  public void inject(alert.viewmodel.SubscriptionAlertFilterViewModel target) {
    target.alertsAndSubscriptionRepository = alertsAndSubscriptionRepository();
  }

  @Override
  public void inject(alert.viewmodel.SubscriptionFilterViewModel target) {
    // This view model's field is named alertsAndSubsRepository, but it holds the same repository.
    target.alertsAndSubsRepository = alertsAndSubscriptionRepository();
  }

  @Override
  public void inject(alert.viewmodel.SubscriptionResponseViewModel target) {
    target.alertsAndSubscriptionRepository = alertsAndSubscriptionRepository();
  }

  @Override
  public void inject(alert.viewmodel.SubscriptionsListViewModel target) {
    target.alertsAndSubscriptionRepository = alertsAndSubscriptionRepository();
  }

  @Override
  public void inject(alert.viewmodel.SubscriptionViewModel target) {
    target.alertsAndSubscriptionRepository = alertsAndSubscriptionRepository();
  }

  @Override
  public void inject(viewmodel.AlertDetailBottomSheetViewModel target) {
    target.alertsAndSubscriptionRepository = alertsAndSubscriptionRepository();
    // The detail sheet view model also gets the default dispatcher.
    target.defaultDispatcher = Dispatchers.getDefault();
  }

  @Override
  public void inject(viewmodel.AlertDetailListViewModel target) {
    target.alertsAndSubscriptionRepository = alertsAndSubscriptionRepository();
  }

  @Override
  public void inject(alert.viewmodel.DateRangeViewModel target) {
    target.alertsAndSubscriptionRepository = alertsAndSubscriptionRepository();
  }

  @Override
  public void inject(alerts.SubscriptionDetailFragment target) {
    target.activityNavigator = activityNavigator();
  }

  // Dash-cam lookup data and DVR clip requests

  private app.vt.manager.VtRepository vtRepository;
  private repository.DvrRepository dvrRepository;

  app.vt.manager.VtRepository vtRepository() {
    if (vtRepository == null) {
      // The VT and DVR accessors are package-private and build their repository on first use.
      vtRepository = new app.vt.manager.VtRepository(apiService());
    }
    return vtRepository;
  }

  repository.DvrRepository dvrRepository() {
    if (dvrRepository == null) {
      dvrRepository = new repository.DvrRepository(apiService());
    }
    return dvrRepository;
  }

  @Override
  public void inject(app.vt.manager.VtLookupDataManager target) {
    target.vtRepository = vtRepository();
    target.defaultDispatcher = Dispatchers.getDefault();
  }

  @Override
  public void inject(vt.liveStream.viewmodel.VtLiveStreamActivityViewModel target) {
    target.vehiclesRepository = vehiclesRepository();
    target.vtRepository = vtRepository();
    // The live stream view model gets the shared vehicles repository and the IO dispatcher.
    target.ioDispatcher = Dispatchers.getIO();
  }

  @Override
  public void inject(app.notification.NotificationCentreViewModel target) {
    // A new notification repository is built for each injection, while the subscription repository
    // is the shared alerts one.
    target.notificationsRepository = new app.notification.NotificationRepository(apiService());
    target.subscriptionRepository = alertsAndSubscriptionRepository();
  }

  @Override
  public void inject(app.campaign.InAppCampaignDialogFragment target) {
    target.activityNavigator = activityNavigator();
    // The campaign dialog's dashboard service is the wallet repository.
    target.dashboardHttpService = walletRepository();
  }

  /**
   * A named method like the support ticket ones; both DVR view models share one repository.
   */
  public void injectDvrListViewModel(app.dvr.DvrListViewModel target) {
    target.dvrRepository = dvrRepository();
  }

  public void injectRequestDvrViewModel(app.dvr.RequestDvrViewModel target) {
    target.dvrRepository = dvrRepository();
  }

  // The fleet map

  @Override
  public void inject(com.ixlevio.ixdetix.IxdeTixActivity target) {
  }

  @Override
  public void inject(app.ixdetix.IxdeTixViewModel target) {
    // The fleet map view model shares the vehicles repository and MapUtils with the vehicle
    // manager.
    target.vehicleRepo = vehiclesRepository();
    target.mapUtils = mapUtils;
    target.defaultCoroutineDispatcher = Dispatchers.getDefault();
    // The fleet map view model also gets both the default and the main dispatchers.
    target.mainCoroutineDispatcher = Dispatchers.getMain();
  }

  @Override
  public void inject(presenter.GeofencePresenter target) {
    // The geofence presenter gets the raw API service rather than a repository.
    target.apiService = apiService();
  }

  // Nearby vehicles, ETA, history

  @Override
  public void inject(app.prisavel.ui.BaseNALFragment target) {
    target.mapUtil = mapUtils;
    target.activityNavigator = activityNavigator;
  }

  @Override
  public void inject(app.prisavel.ui.NearestVehicleViewModel target) {
    // A new nearby-vehicles repository is built for each view model that is injected.
    target.nalHttpApiService = new app.prisavel.ui.NearestVehiclesRepository(apiService());
  }

  @Override
  public void inject(eta.ui.ETAFragment target) {
    // Copies the id most recently passed to vehicleComponent, which is null until that has been
    // called; a later vehicleComponent call does not change fragments already injected.
    target.vehicleId = vehicleId;
    target.mapUtils = mapUtils;
    target.activityNavigator = activityNavigator;
    // A new ETA service is built for each fragment that is injected.
    target.etaHttpApiService = new eta.ui.EtaHttpApiService(apiService());
  }

  @Override
  public void inject(app.coordinate.HistoryFragment target) {
    target.mapUtils = mapUtils;
  }

  // The vehicle icon and display-name screen
  @Override
  public void inject(com.ixlevio.vehicle1.activity.VehicleIconDetailActivity target) {
    // lifecycleHelper receives the shared sensors repository.
    target.lifecycleHelper = sensorsRepository();
  }

  // Drivers and GPS devices
  private drivers.DriverRepository driverRepository;
  private devices.DeviceRepository deviceRepository;

  /**
   * Shared by the drivers list, the edit screen, the data manager, the search list and the
   * driver/consigner controller.
   */
  drivers.DriverRepository driverRepository() {
    if (driverRepository == null) {
      driverRepository = new drivers.DriverRepository(apiService());
    }
    return driverRepository;
  }

  devices.DeviceRepository deviceRepository() {
    if (deviceRepository == null) {
      // Shared by the four device view models and the add-vehicle form.
      deviceRepository = new devices.DeviceRepository(apiService());
    }
    return deviceRepository;
  }

  @Override
  public void inject(com.ixlevio.drivers.controller.DriversFragmentController target) {
    target.driversHttpApiService = driverRepository();
  }

  @Override
  public void inject(com.ixlevio.drivers.edit.EditDriverController target) {
    target.httpApiService = driverRepository();
  }

  @Override
  public void inject(com.ixlevio.common.manager.data.DriversDataManager target) {
    target.driversHttpApiService = driverRepository();
    target.defaultDispatcher = Dispatchers.getDefault();
  }

  @Override
  public void inject(app.drivers.DriverSearchList target) {
    target.driversHttpApiService = driverRepository();
  }

  @Override
  public void inject(app.devices.viewmodel.DeviceInfoViewModel target) {
    target.repository = deviceRepository();
  }

  @Override
  public void inject(app.devices.viewmodel.DeviceListViewModel target) {
    target.repository = deviceRepository();
  }

  @Override
  public void inject(app.devices.viewmodel.DeviceSerialViewModel target) {
    target.repository = deviceRepository();
  }

  @Override
  public void inject(app.devices.viewmodel.DeviceSummaryViewModel target) {
    target.repository = deviceRepository();
  }

  @Override
  public void inject(device.dashboard.DeviceDashboardListFragment target) {
    target.activityNavigator = activityNavigator;
  }

  // The maintenance requests, and the maintenance tab, reminder sheet and service records

  private app.maintenance.repository.MaintenanceRepository maintenanceRepository;

  public app.maintenance.repository.MaintenanceRepository maintenanceRepository() {
    if (maintenanceRepository == null) {
      // Shared by the reminder data manager and the maintenance view models;
      // ServiceScheduleViewModel2 receives it as serviceRepository.
      maintenanceRepository = new app.maintenance.repository.MaintenanceRepository(apiService());
    }
    return maintenanceRepository;
  }

  @Override
  public void inject(app.maintenance.repository.MaintenanceReminderDataManager target) {
    target.maintenanceReminderRepository = maintenanceRepository();
  }

  @Override
  public void inject(app.maintenance.MaintenanceReminderViewModel target) {
    target.maintenanceReminderRepository = maintenanceRepository();
  }

  @Override
  public void inject(maintenance.ui.MaintenanceFragment target) {
    target.activityNavigator = activityNavigator;
  }

  @Override
  public void inject(maintenance.ui.ReminderDetailDialog target) {
    target.activityNavigator = activityNavigator;
  }

  @Override
  public void inject(com.ixlevio.maintenanceReminders.viewModel.ServiceRecordActivityViewModel target) {
    target.maintenanceReminderRepository = maintenanceRepository();
    // The service record and schedule view models also get the deleting store.
    target.sharedPref = deletingPrefs();
  }

  @Override
  public void inject(app.maintenance.ScheduleDetailsViewModel target) {
    target.maintenanceReminderRepository = maintenanceRepository();
  }

  @Override
  public void inject(app.maintenance.ServiceScheduleViewModel2 target) {
    target.serviceRepository = maintenanceRepository();
  }

  @Override
  public void inject(app.maintenance.ServiceScheduleViewModel target) {
    target.maintenanceReminderRepository = maintenanceRepository();
    target.sharedPref = deletingPrefs();
  }

  @Override
  public void inject(com.ixlevio.maintenanceReminders.fragments.ServiceScheduleListFragment target) {
    target.activityNavigator = activityNavigator;
  }

  @Override
  public void inject(com.ixlevio.maintenanceReminders.fragments.AddServiceRecordFragment target) {
    // The service record form reads no injected field.
  }

  @Override
  public void inject(com.ixlevio.maintenanceReminders.fragments.ServiceScheduleDetailFragment target) {
    target.activityNavigator = activityNavigator;
  }

  // The subscriptions list (the landing menu's "Subscriptions")
  @Override
  public void inject(renewal2.SubscriptionListFragment target) {
    target.activityNavigator = activityNavigator;
  }

  // LANDING (circle): the landing screen and its tracking tab's list
  @Override
  public void inject(app.landing.LandingNavigationActivity target) {
    // The landing activity gets a new AppRatingManager each time, both dispatchers and both
    // stores.
    target.appRatingManager = new com.ixlevio.common.manager.AppRatingManager();
    target.defaultDispatcher = Dispatchers.getDefault();
    target.mainDispatcher = Dispatchers.getMain();
    target.sharedPrefNonDeleting = nonDeletingPrefs();
    target.sharedPrefDeleting = deletingPrefs();
  }

  @Override
  public void inject(com.ixlevio.landing.vehiclefragment.fragment.VehicleListFragment target) {
    target.activityNavigator = activityNavigator;
    target.defaultDispatcher = Dispatchers.getDefault();
  }

  @Override
  public void inject(cardfragment.CardListFragment target) {
    target.activityNavigator = activityNavigator;
  }

  // The dashboard tab's cards and fleet-status pie
  @Override
  public void inject(dashboard.viewmodel.DashboardFragmentViewModel target) {
    // The dashboard view model shares the wallet repository with the wallet manager and the
    // renewal repository with the renewal screens, and also gets the deleting store.
    target.dashboardHttpService = walletRepository();
    target.renewSubscriptionRepository = renewSubscriptionRepository();
    target.sharedPrefDeleting = deletingPrefs();
  }
}
