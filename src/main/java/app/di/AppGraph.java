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
  private final FeatureFlags featureFlags = new FeatureFlags();
  private final ActivityNavigator activityNavigator = new ActivityNavigator();
  private final UpdateCallback updateCallback = new UpdateCallback();

  ApiService apiService() {
    return ApiClient.INSTANCE.getApiService();
  }

  AuthApi authApi() {
    return ApiClient.INSTANCE.getAuthApi();
  }

  /** The user's store, cleared on logout. */
  dagger.Lazy<SharedPrefs> deletingPrefs() {
    return () -> new SharedPrefs(PreferenceManager.getInstance());
  }

  /** The store that survives logout. */
  dagger.Lazy<SharedPrefs> nonDeletingPrefs() {
    return () -> new SharedPrefs(PreferenceManager.getAppInstance());
  }

  public ActivityNavigator activityNavigator() {
    return activityNavigator;
  }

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

  // Start and app update

  private LandingRepository landingRepository;

  public LandingRepository landingRepository() {
    if (landingRepository == null) {
      landingRepository = new LandingRepository(apiService(), Dispatchers.getIO());
    }
    return landingRepository;
  }

  @Override
  public void inject(SplashActivity target) {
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

  app.user.FeatureGatingRepository featureGatingRepository() {
    if (featureGatingRepository == null) {
      featureGatingRepository = new app.user.FeatureGatingRepository(apiService());
    }
    return featureGatingRepository;
  }

  app.otp.ResetPasswordRepository resetPasswordRepository() {
    if (resetPasswordRepository == null) {
      resetPasswordRepository = new app.otp.ResetPasswordRepository(apiService(), authApi());
    }
    return resetPasswordRepository;
  }

  /** The phone widget's country-code service. */
  network.AnalyticsTracker countryCodeService() {
    if (countryCodeService == null) {
      countryCodeService = new network.AnalyticsTracker(authApi());
    }
    return countryCodeService;
  }

  @Override
  public void inject(app.login.LoginRepository target) {
    target.featureFlags = featureFlags;
  }

  @Override
  public void inject(login.viewmodel.BaseLoginViewModel target) {
    target.userHttpApiService = this::userRepository;
    target.dashboardHttpService = this::featureGatingRepository;
    target.sharedPref = deletingPrefs();
    target.consentAgreementRepository = this::consentAgreementRepository;
    target.loginHttpApiService = loginRepository();
  }

  @Override
  public void inject(com.ixlevio.user.login.SubLoginActivity target) {
    target.currencyFormatter = util.CurrencyFormatter.INSTANCE;
  }

  @Override
  public void inject(app.login.LoginFragment target) {
    target.activityNavigator = activityNavigator;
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
    target.httpService = loginRepository();
    target.activityNavigator = activityNavigator;
  }

  @Override
  public void inject(com.ixlevio.common.controller.PhoneNumberController target) {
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
    target.sharedPref = deletingPrefs();
  }

  @Override
  public void inject(app.otp.ResetPasswordRepository target) {
    target.userUtil = featureFlags;
  }

  @Override
  public void inject(app.dialogs.ResetPasswordDialog target) {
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
    target.userUtil = featureFlags;
  }

  @Override
  public void inject(LanguageViewModel target) {
    target.languageRepository = languageRepository();
  }


  @Override
  public void inject(SelectRegionActivity target) {
    target.userHttpApiService = this::userRepository;
    target.activityNavigator = activityNavigator;
  }

  @Override
  public void inject(TimezoneViewModel target) {
    target.userHttpApiService = userRepository();
  }

  @Override
  public void inject(UnitsViewModel target) {
    target.userHttpApiService = userRepository();
  }

  @Override
  public void inject(SelectFleetSizeFragment target) {
    target.onboardHttpApiService = new OnboardApi(apiService());
    target.dialogHelper = activityNavigator;
  }

  @Override
  public void inject(FleetInfoInputActivity target) {
    // The screen reads nothing injected; its fragments inject themselves.
  }

  @Override
  public void inject(ProfileFragment target) {
    target.userRepository = userRepository();
    target.activityNavigator = activityNavigator;
    target.userUtil = featureFlags;
    target.sharedPref = deletingPrefs();
  }

  @Override
  public void inject(LanguageFragment target) {
    target.activityNavigator = activityNavigator;
  }
}
