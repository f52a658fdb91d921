/*
 * Builds and holds the app's object graph: an app-wide component keeps cached providers for most
 * of its dependencies, a builder supplies its modules, and two nested component kinds extend it,
 * one per user session and one per activity. Construction only assembles providers. DoubleCheck
 * defers each object's creation to the first get() and returns that same instance afterwards, so
 * every accessor and injector that shares a provider sees one object. A user-session component,
 * created from a UserSessionModule, keeps its own cached HTTP client, Retrofit instances, APIs and
 * services, and reads the app-wide providers from the enclosing instance. Activity components hold
 * no state and inject FeatureBaseActivity from app-wide providers alone.
 */
package com.zalmeza.sales.application.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.zalmeza.sales.api.AuthAPI;
import com.zalmeza.sales.api.GraphQLAPI;
import com.zalmeza.sales.api.WaveAPI;
import com.zalmeza.sales.api.WaveMoneyAPI;
import com.zalmeza.sales.application.WaveLifecycleObserver;
import com.zalmeza.sales.application.activity.ActivityComponent;
import com.zalmeza.sales.application.activity.ActivityModule;
import com.zalmeza.sales.application.usersession.TokenInterceptor;
import com.zalmeza.sales.application.usersession.UserModule;
import com.zalmeza.sales.application.usersession.UserModule_ApplicationServiceFactory;
import com.zalmeza.sales.application.usersession.UserModule_AtmLocationServiceFactory;
import com.zalmeza.sales.application.usersession.UserModule_BusinessServiceFactory;
import com.zalmeza.sales.application.usersession.UserModule_CookieServiceFactory;
import com.zalmeza.sales.application.usersession.UserModule_CountryServiceFactory;
import com.zalmeza.sales.application.usersession.UserModule_CustomerServiceFactory;
import com.zalmeza.sales.application.usersession.UserModule_DocumentVerifyServiceFactory;
import com.zalmeza.sales.application.usersession.UserModule_GraphQLAPIFactory;
import com.zalmeza.sales.application.usersession.UserModule_GraphQLServiceFactory;
import com.zalmeza.sales.application.usersession.UserModule_IxrerexSdkManagerFactory;
import com.zalmeza.sales.application.usersession.UserModule_PaymentServiceFactory;
import com.zalmeza.sales.application.usersession.UserModule_ProductServiceFactory;
import com.zalmeza.sales.application.usersession.UserModule_PushServiceFactory;
import com.zalmeza.sales.application.usersession.UserModule_UserServiceFactory;
import com.zalmeza.sales.application.usersession.UserModule_WaveAPIFactory;
import com.zalmeza.sales.application.usersession.UserModule_WaveMoneyAPIFactory;
import com.zalmeza.sales.application.usersession.UserSessionComponent;
import com.zalmeza.sales.application.usersession.UserSessionModule;
import com.zalmeza.sales.application.usersession.UserSessionModule_HttpClientFactory;
import com.zalmeza.sales.application.usersession.UserSessionModule_MoneyRetrofitFactory;
import com.zalmeza.sales.application.usersession.UserSessionModule_RetrofitFactory;
import com.zalmeza.sales.application.usersession.UserSessionModule_TokenInterceptorFactory;
import com.zalmeza.sales.application.usersession.UserSessionModule_UserAuthInfoFactory;
import com.zalmeza.sales.data.PreferencesDataManager;
import com.zalmeza.sales.data.SessionDataManager;
import com.zalmeza.sales.rnFeature.FeatureBaseActivity;
import com.zalmeza.sales.rnFeature.FeatureBaseActivity_MembersInjector;
import com.zalmeza.sales.rnFeature.RNFeatureFragment;
import com.zalmeza.sales.rnFeature.RNFeatureFragment_MembersInjector;
import com.zalmeza.sales.services.amplitude.AmplitudeService;
import com.zalmeza.sales.services.application.ApplicationService;
import com.zalmeza.sales.services.atmLocation.ATMLocationService;
import com.zalmeza.sales.services.auth.AuthServiceManager;
import com.zalmeza.sales.services.auth.SecurityService;
import com.zalmeza.sales.services.auth.model.UserAuthInfo;
import com.zalmeza.sales.services.bioAuth.BiometricAuthService;
import com.zalmeza.sales.services.business.BusinessService;
import com.zalmeza.sales.services.business.GraphQLService;
import com.zalmeza.sales.services.checkDeposit.CheckDepositService;
import com.zalmeza.sales.services.cookies.CookieService;
import com.zalmeza.sales.services.country.CountryService;
import com.zalmeza.sales.services.customer.CustomerService;
import com.zalmeza.sales.services.deepLinking.DeepLinkingService;
import com.zalmeza.sales.services.documents.DocumentVerifyService;
import com.zalmeza.sales.services.documents.IxrerexSdkManager;
import com.zalmeza.sales.services.environment.EnvironmentService;
import com.zalmeza.sales.services.firebase.FirebaseService;
import com.zalmeza.sales.services.firebase.PushService;
import com.zalmeza.sales.services.payments.PaymentService;
import com.zalmeza.sales.services.permissions.PermissionService;
import com.zalmeza.sales.services.product.ProductService;
import com.zalmeza.sales.services.dalsaLio.DalsaLioService;
import com.zalmeza.sales.services.user.UserService;
import com.zalmeza.sales.ui.businessSwitcher.BusinessSwitcherActivity;
import com.zalmeza.sales.ui.businessSwitcher.BusinessSwitcherActivity_MembersInjector;
import com.zalmeza.sales.ui.dialog.bioAuth.BiometricAuthDialogFragment;
import com.zalmeza.sales.ui.dialog.bioAuth.BiometricAuthDialogFragment_MembersInjector;
import com.zalmeza.sales.ui.splash.SplashActivity;
import com.zalmeza.sales.ui.splash.SplashActivity_MembersInjector;
import com.zalmeza.sales.ui.ssoWebView.SSOWebViewFragment;
import com.zalmeza.sales.ui.ssoWebView.SSOWebViewFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Implements AppComponent and can only be made through builder().build(), since the constructor is
 * private. Each provider field is assigned once in initialize and never reassigned, so every
 * cached object lives as long as this component.
 */
public final class DaggerAppComponent implements AppComponent {

  private Provider<AmplitudeService> amplitudeServiceProvider;

  private Provider<AuthServiceManager> authServiceManagerProvider;

  private Provider<BiometricAuthService> bioAuthServiceProvider;

  private Provider<CheckDepositService> checkDepositServiceProvider;

  private Provider<DeepLinkingService> deeplinkServiceProvider;

  private Provider<FirebaseService> firebaseServiceProvider;

  private Provider<Gson> gsonProvider;

  /**
   * App-wide client, built with the logging interceptor as its only input; the session component
   * has a separate client of the same name that also takes the token interceptor.
   */
  private Provider<OkHttpClient> httpClientProvider;

  private Provider<List<String>> jsBundlePathsProvider;

  /**
   * Shared with every session component, which feeds it to both of its Retrofit instances.
   */
  private Provider<Converter.Factory> jsonConverterFactoryProvider;

  private Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  /**
   * One interceptor instance serves the app-wide client and every session client.
   */
  private Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private Provider<PermissionService> permissionServiceProvider;

  private Provider<PreferencesDataManager> preferencesDataManagerProvider;

  /**
   * Most app-level providers below take this context, so it is assigned before any of them.
   */
  private Provider<Context> provideApplicationContextProvider;

  private Provider<Retrofit> retrofitProvider;

  /**
   * One SecurityService per component; FeatureBaseActivity injection and each session's token
   * interceptor, cookie service and push service all receive this same instance.
   */
  private Provider<SecurityService> securityServiceProvider;

  private Provider<SessionDataManager> sessionDataManagerProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Despite its name, it provides AuthAPI, built on the app-wide Retrofit. The session component's
   * field of the same name provides WaveAPI instead.
   */
  private Provider<AuthAPI> waveAPIProvider;

  private Provider<WaveLifecycleObserver> waveLifeCycleListenerProvider;

  /**
   * Reached only from Builder.build(), which makes sure all four modules are non-null before this
   * runs.
   */
  private DaggerAppComponent(AppModule appModuleParam, NetworkModule networkModule,
      AuthModule authModule, RNModule rNModule) {
    initialize(appModuleParam, networkModule, authModule, rNModule);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters. A provider must be assigned before any later line passes it as a dependency,
   * because a field read too early is still null when it is handed to the factory. For example,
   * the context provider is set before bio-auth, broadcast and preferences use it, and the network
   * chain runs logging interceptor, client, Gson, converter, Retrofit, then AuthAPI, all before
   * AuthServiceManager consumes them. Nothing is instantiated here; each DoubleCheck wrapper calls
   * its factory on first get().
   */
  private void initialize(AppModule appModuleParam, NetworkModule networkModule,
      AuthModule authModule, RNModule rNModule) {
    this.deeplinkServiceProvider = DoubleCheck.provider(AppModule_DeeplinkServiceFactory.create(appModuleParam));
    this.provideApplicationContextProvider = DoubleCheck.provider(AppModule_ProvideApplicationContextFactory.create(appModuleParam));
    this.bioAuthServiceProvider = DoubleCheck.provider(AuthModule_BioAuthServiceFactory.create(authModule, provideApplicationContextProvider));
    this.localBroadcastManagerProvider = DoubleCheck.provider(AppModule_LocalBroadcastManagerFactory.create(appModuleParam, provideApplicationContextProvider));
    this.sharedPreferencesProvider = DoubleCheck.provider(AppModule_SharedPreferencesFactory.create(appModuleParam, provideApplicationContextProvider));
    this.securityServiceProvider = DoubleCheck.provider(AppModule_SecurityServiceFactory.create(appModuleParam, sharedPreferencesProvider));
    this.amplitudeServiceProvider = DoubleCheck.provider(AppModule_AmplitudeServiceFactory.create(appModuleParam, provideApplicationContextProvider));
    this.loggingInterceptorProvider = DoubleCheck.provider(NetworkModule_LoggingInterceptorFactory.create(networkModule));
    this.httpClientProvider = DoubleCheck.provider(NetworkModule_HttpClientFactory.create(networkModule, loggingInterceptorProvider));
    this.gsonProvider = DoubleCheck.provider(NetworkModule_GsonFactory.create(networkModule));
    this.jsonConverterFactoryProvider = DoubleCheck.provider(NetworkModule_JsonConverterFactoryFactory.create(networkModule, gsonProvider));
    // Needs both the client and the converter providers, so it must come after the two lines that
    // assign them.
    this.retrofitProvider = DoubleCheck.provider(NetworkModule_RetrofitFactory.create(networkModule, httpClientProvider, jsonConverterFactoryProvider));
    this.waveAPIProvider = DoubleCheck.provider(AuthModule_WaveAPIFactory.create(authModule, retrofitProvider));
    // Depends on four earlier providers; moving this line above any of them would capture a null.
    this.authServiceManagerProvider = DoubleCheck.provider(AuthModule_AuthServiceManagerFactory.create(authModule, localBroadcastManagerProvider, securityServiceProvider, amplitudeServiceProvider, waveAPIProvider));
    this.jsBundlePathsProvider = DoubleCheck.provider(RNModule_JsBundlePathsFactory.create(rNModule, provideApplicationContextProvider));
    this.sessionDataManagerProvider = DoubleCheck.provider(AppModule_SessionDataManagerFactory.create(appModuleParam, provideApplicationContextProvider));
    this.waveLifeCycleListenerProvider = DoubleCheck.provider(AppModule_WaveLifeCycleListenerFactory.create(appModuleParam, sharedPreferencesProvider));
    this.firebaseServiceProvider = DoubleCheck.provider(AppModule_FirebaseServiceFactory.create(appModuleParam, provideApplicationContextProvider));
    this.checkDepositServiceProvider = DoubleCheck.provider(AppModule_CheckDepositServiceFactory.create(appModuleParam, provideApplicationContextProvider));
    this.preferencesDataManagerProvider = DoubleCheck.provider(AppModule_PreferencesDataManagerFactory.create(appModuleParam, provideApplicationContextProvider));
    // Placed after the preferences data manager provider, which it consumes together with the
    // context.
    this.permissionServiceProvider = DoubleCheck.provider(AppModule_PermissionServiceFactory.create(appModuleParam, provideApplicationContextProvider, preferencesDataManagerProvider));
  }

  @Override
  public void inject(Application application) {
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplashActivity(splashActivity);
  }

  @Override
  public void inject(RNFeatureFragment rnFeatureFragment) {
    injectRNFeatureFragment(rnFeatureFragment);
  }

  @Override
  public void inject(SSOWebViewFragment ssoWebViewFragment) {
    injectSSOWebViewFragment(ssoWebViewFragment);
  }

  @Override
  public void inject(BiometricAuthDialogFragment biometricAuthDialogFragment) {
    injectBiometricAuthDialogFragment(biometricAuthDialogFragment);
  }

  /**
   * Returns the cached instance, so repeated calls and injected members share one object.
   */
  @Override
  public SecurityService securityService() {
    return securityServiceProvider.get();
  }

  /**
   * Unlike most accessors here, this builds a fresh EnvironmentService on every call and caches
   * nothing.
   */
  @Override
  public EnvironmentService environmentService() {
    return new EnvironmentService();
  }

  @Override
  public LocalBroadcastManager localBroadcastManager() {
    return localBroadcastManagerProvider.get();
  }

  /**
   * Not cached: each call returns a new DalsaLioService.
   */
  @Override
  public DalsaLioService dalsaLioService() {
    return new DalsaLioService();
  }

  @Override
  public AuthServiceManager authServiceManager() {
    // Gives the same manager that SSOWebViewFragment receives and that each session's token
    // interceptor is built with.
    return authServiceManagerProvider.get();
  }

  @Override
  public BiometricAuthService bioAuthService() {
    return bioAuthServiceProvider.get();
  }

  @Override
  public List<String> jsBundlePaths() {
    // The list object is created once and then shared with every FeatureBaseActivity this graph
    // injects.
    return jsBundlePathsProvider.get();
  }

  @Override
  public AmplitudeService amplitudeService() {
    return amplitudeServiceProvider.get();
  }

  @Override
  public SessionDataManager sessionDataManager() {
    return sessionDataManagerProvider.get();
  }

  @Override
  public WaveLifecycleObserver waveLifeCycleObserver() {
    return waveLifeCycleListenerProvider.get();
  }

  @Override
  public FirebaseService firebaseService() {
    return firebaseServiceProvider.get();
  }

  @Override
  public CheckDepositService checkDepositService() {
    return checkDepositServiceProvider.get();
  }

  @Override
  public PermissionService permissionService() {
    return permissionServiceProvider.get();
  }

  @Override
  public SharedPreferences sharedPreferences() {
    return sharedPreferencesProvider.get();
  }

  @Override
  public PreferencesDataManager preferencesDataManager() {
    return preferencesDataManagerProvider.get();
  }

  /**
   * Each call builds an independent session graph with its own caches, so two sessions never share
   * a token interceptor, client or session service. A null module fails at once with
   * NullPointerException.
   */
  @Override
  public UserSessionComponent createUserSessionComponent(UserSessionModule module) {
    Preconditions.checkNotNull(module);
    return new UserSessionComponentImpl(module);
  }

  /**
   * Returns a new activity component on every call; a null module throws NullPointerException
   * before anything is built.
   */
  @Override
  public ActivityComponent plus(ActivityModule module) {
    Preconditions.checkNotNull(module);
    return new ActivityComponentImpl(module);
  }

  /**
   * Passes the cached DeepLinkingService to SplashActivity_MembersInjector and returns the same
   * instance.
   */
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectDeeplinkService(instance, deeplinkServiceProvider.get());
    return instance;
  }

  /**
   * Gets the same BiometricAuthService instance as the bio-auth accessor and the other injected
   * screens.
   */
  private RNFeatureFragment injectRNFeatureFragment(RNFeatureFragment instance) {
    RNFeatureFragment_MembersInjector.injectBioAuthService(instance, bioAuthServiceProvider.get());
    return instance;
  }

  /**
   * Sets two members: the bio-auth service first, then the auth service manager.
   */
  private SSOWebViewFragment injectSSOWebViewFragment(SSOWebViewFragment instance) {
    SSOWebViewFragment_MembersInjector.injectBioAuthService(instance, bioAuthServiceProvider.get());
    SSOWebViewFragment_MembersInjector.injectAuthServiceManager(instance, authServiceManagerProvider.get());
    return instance;
  }

  private BiometricAuthDialogFragment injectBiometricAuthDialogFragment(
      BiometricAuthDialogFragment instance) {
    // The dialog shares the bio-auth service with the fragments and activities injected here.
    BiometricAuthDialogFragment_MembersInjector.injectBioAuthService(instance, bioAuthServiceProvider.get());
    return instance;
  }

  /**
   * Only appModule is required. The other three setters are optional, and each rejects null
   * instead of treating it as a request for the default.
   */
  public static final class Builder {

    private AppModule appModule;

    private NetworkModule networkModule;

    private AuthModule authModule;

    private RNModule rNModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // Fails fast on null, so build() never mistakes an explicit null for an unset module.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder authModule(AuthModule authModule) {
      this.authModule = Preconditions.checkNotNull(authModule);
      return this;
    }

    public Builder rNModule(RNModule rNModule) {
      this.rNModule = Preconditions.checkNotNull(rNModule);
      return this;
    }

    /**
     * Example: builder().appModule(m).build() passes the requirement check and fills the network,
     * auth and RN modules with new default instances. Leaving out appModule throws
     * IllegalStateException before any default is made.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (authModule == null) {
        this.authModule = new AuthModule();
      }
      if (rNModule == null) {
        this.rNModule = new RNModule();
      }
      return new DaggerAppComponent(appModule, networkModule, authModule, rNModule);
    }
  }

  /**
   * Per-activity scope with no cached state of its own. Each inject reads the enclosing
   * component's app-wide providers, so the injected services are the same instances the app
   * accessors return.
   */
  private final class ActivityComponentImpl implements ActivityComponent {

    private ActivityComponentImpl(ActivityModule activityModuleParam) {
    }

    @Override
    public void inject(FeatureBaseActivity featureBaseActivity) {
      injectFeatureBaseActivity(featureBaseActivity);
    }

    /**
     * Sets five members in sequence, and each value comes from a cached app-wide provider.
     */
    private FeatureBaseActivity injectFeatureBaseActivity(FeatureBaseActivity instance) {
      FeatureBaseActivity_MembersInjector.injectBundles(instance, jsBundlePathsProvider.get());
      FeatureBaseActivity_MembersInjector.injectSecurityService(instance, securityServiceProvider.get());
      FeatureBaseActivity_MembersInjector.injectBroadcastManager(instance, localBroadcastManagerProvider.get());
      FeatureBaseActivity_MembersInjector.injectDeeplinkService(instance, deeplinkServiceProvider.get());
      FeatureBaseActivity_MembersInjector.injectBioAuthService(instance, bioAuthServiceProvider.get());
      return instance;
    }
  }

  /**
   * Session-scoped graph. Providers declared here are cached per instance, and any name not
   * declared here resolves to the enclosing component's field, which is how the context,
   * preferences, security and auth providers are shared.
   */
  private final class UserSessionComponentImpl implements UserSessionComponent {

    /**
     * A new UserModule is made for each session inside the constructor rather than being supplied
     * by the caller.
     */
    private final UserModule userModule;

    private Provider<ApplicationService> applicationServiceProvider;

    private Provider<BusinessService> businessServiceProvider;

    private Provider<CountryService> countryServiceProvider;

    private Provider<CookieService> cookieServiceProvider;

    /**
     * Shadows the enclosing field of the same name; inside this class it refers to the session
     * client that carries the token interceptor.
     */
    private Provider<OkHttpClient> httpClientProvider;

    private Provider<PushService> pushServiceProvider;

    private Provider<Retrofit> moneyRetrofitProvider;

    /**
     * Also shadows the app-wide Retrofit; every WaveAPI service in this session is built on this
     * one.
     */
    private Provider<Retrofit> retrofitProvider;

    private Provider<TokenInterceptor> tokenInterceptorProvider;

    private Provider<UserAuthInfo> userAuthInfoProvider;

    private Provider<UserService> userServiceProvider;

    private Provider<WaveMoneyAPI> waveMoneyAPIProvider;

    /**
     * Provides WaveAPI, a different type from the enclosing field of the same name, which provides
     * AuthAPI.
     */
    private Provider<WaveAPI> waveAPIProvider;

    private Provider<ATMLocationService> atmLocationServiceProvider;

    private Provider<GraphQLService> graphQLServiceProvider;

    private Provider<ProductService> productServiceProvider;

    private Provider<CustomerService> customerServiceProvider;

    private Provider<GraphQLAPI> graphQLAPIProvider;

    private Provider<IxrerexSdkManager> ixrerexSdkManagerProvider;

    private Provider<DocumentVerifyService> documentVerifyServiceProvider;

    private Provider<PaymentService> paymentServiceProvider;

    /**
     * userModule must be set before initialize runs, because almost every factory there receives
     * it.
     */
    private UserSessionComponentImpl(UserSessionModule userSessionModule) {
      this.userModule = new UserModule();
      initialize(userSessionModule);

    }

    /**
     * Builds the session chain in order: user auth info, then a token interceptor that also takes
     * the app-wide security service and auth service manager, then a client that combines the
     * shared logging interceptor with that token interceptor, then Retrofit with the shared JSON
     * converter. Services built on WaveAPI, GraphQLAPI and the money Retrofit follow, each placed
     * after its inputs.
     */
    private void initialize(UserSessionModule userSessionModule) {
      this.userAuthInfoProvider = DoubleCheck.provider(UserSessionModule_UserAuthInfoFactory.create(userSessionModule));
      this.tokenInterceptorProvider = DoubleCheck.provider(UserSessionModule_TokenInterceptorFactory.create(userSessionModule, userAuthInfoProvider, securityServiceProvider, authServiceManagerProvider));
      this.httpClientProvider = DoubleCheck.provider(UserSessionModule_HttpClientFactory.create(userSessionModule, loggingInterceptorProvider, tokenInterceptorProvider));
      this.retrofitProvider = DoubleCheck.provider(UserSessionModule_RetrofitFactory.create(userSessionModule, httpClientProvider, jsonConverterFactoryProvider));
      this.waveAPIProvider = DoubleCheck.provider(UserModule_WaveAPIFactory.create(userModule, retrofitProvider));
      this.applicationServiceProvider = DoubleCheck.provider(UserModule_ApplicationServiceFactory.create(userModule, waveAPIProvider));
      this.countryServiceProvider = DoubleCheck.provider(UserModule_CountryServiceFactory.create(userModule, waveAPIProvider));
      // Also takes the app-wide SharedPreferences, so state written through it is visible to other
      // users of those preferences.
      this.businessServiceProvider = DoubleCheck.provider(UserModule_BusinessServiceFactory.create(userModule, waveAPIProvider, sharedPreferencesProvider));
      // GraphQLAPI is made directly from the session client, not from either Retrofit instance.
      this.graphQLAPIProvider = DoubleCheck.provider(UserModule_GraphQLAPIFactory.create(userModule, httpClientProvider));
      this.graphQLServiceProvider = DoubleCheck.provider(UserModule_GraphQLServiceFactory.create(userModule, graphQLAPIProvider));
      this.productServiceProvider = DoubleCheck.provider(UserModule_ProductServiceFactory.create(userModule, waveAPIProvider));
      this.customerServiceProvider = DoubleCheck.provider(UserModule_CustomerServiceFactory.create(userModule, waveAPIProvider));
      // Placed after the business service provider, which it consumes along with the app-wide
      // security service.
      this.cookieServiceProvider = DoubleCheck.provider(UserModule_CookieServiceFactory.create(userModule, securityServiceProvider, businessServiceProvider));
      this.pushServiceProvider = DoubleCheck.provider(UserModule_PushServiceFactory.create(userModule, graphQLServiceProvider, securityServiceProvider, sharedPreferencesProvider));
      this.userServiceProvider = DoubleCheck.provider(UserModule_UserServiceFactory.create(userModule, graphQLAPIProvider));
      // A second Retrofit over the same session client and converter. Within this component only
      // WaveMoneyAPI, and through it the ATM location service, uses it.
      this.moneyRetrofitProvider = DoubleCheck.provider(UserSessionModule_MoneyRetrofitFactory.create(userSessionModule, httpClientProvider, jsonConverterFactoryProvider));
      this.waveMoneyAPIProvider = DoubleCheck.provider(UserModule_WaveMoneyAPIFactory.create(userModule, moneyRetrofitProvider));
      this.atmLocationServiceProvider = DoubleCheck.provider(UserModule_AtmLocationServiceFactory.create(userModule, waveMoneyAPIProvider));
      // Draws on three earlier providers, so it must stay below the business service, WaveAPI and
      // GraphQLAPI.
      this.ixrerexSdkManagerProvider = DoubleCheck.provider(UserModule_IxrerexSdkManagerFactory.create(userModule, businessServiceProvider, waveAPIProvider, graphQLAPIProvider));
      // Combines the app-wide context with this session's SDK manager.
      this.documentVerifyServiceProvider = DoubleCheck.provider(UserModule_DocumentVerifyServiceFactory.create(userModule, provideApplicationContextProvider, ixrerexSdkManagerProvider));
      this.paymentServiceProvider = DoubleCheck.provider(UserModule_PaymentServiceFactory.create(userModule, waveAPIProvider, businessServiceProvider));
    }

    @Override
    public ApplicationService applicationService() {
      return applicationServiceProvider.get();
    }

    @Override
    public CountryService countryService() {
      return countryServiceProvider.get();
    }

    @Override
    public BusinessService businessService() {
      return businessServiceProvider.get();
    }

    @Override
    public GraphQLService graphQLService() {
      return graphQLServiceProvider.get();
    }

    @Override
    public ProductService productService() {
      return productServiceProvider.get();
    }

    @Override
    public CustomerService customerService() {
      return customerServiceProvider.get();
    }

    @Override
    public CookieService cookieService() {
      return cookieServiceProvider.get();
    }

    @Override
    public PushService pushService() {
      return pushServiceProvider.get();
    }

    @Override
    public UserService userService() {
      return userServiceProvider.get();
    }

    @Override
    public ATMLocationService atmLocationService() {
      return atmLocationServiceProvider.get();
    }

    @Override
    public TokenInterceptor tokenInterceptor() {
      // Returns the session's own interceptor, the same instance already wired into this session's
      // HTTP client.
      return tokenInterceptorProvider.get();
    }

    @Override
    public void inject(BusinessSwitcherActivity businessSwitcherActivity) {
      injectBusinessSwitcherActivity(businessSwitcherActivity);
    }

    @Override
    public DocumentVerifyService documentVerifyService() {
      return documentVerifyServiceProvider.get();
    }

    @Override
    public PaymentService paymentService() {
      return paymentServiceProvider.get();
    }

    /**
     * Activity components made here resolve only app-wide providers, so none of this session's
     * services reach FeatureBaseActivity.
     */
    @Override
    public ActivityComponent plus(ActivityModule module) {
      Preconditions.checkNotNull(module);
      return new ActivityComponentImpl(module);
    }

    private BusinessSwitcherActivity injectBusinessSwitcherActivity(
        BusinessSwitcherActivity instance) {
      // BusinessSwitcherActivity receives the session's cached BusinessService, the same one given
      // to the cookie service, payment service and SDK manager.
      BusinessSwitcherActivity_MembersInjector.injectBusinessService(instance, businessServiceProvider.get());
      return instance;
    }

    /**
     * Same injection as the app-level activity component: FeatureBaseActivity gets identical
     * app-wide instances whichever parent created the component.
     */
    private final class ActivityComponentImpl implements ActivityComponent {

      private ActivityComponentImpl(ActivityModule activityModuleParam) {
      }

      @Override
      public void inject(FeatureBaseActivity featureBaseActivity) {
        injectFeatureBaseActivity(featureBaseActivity);
      }

      /**
       * Every provider used here belongs to the outermost component, none to the enclosing
       * session.
       */
      private FeatureBaseActivity injectFeatureBaseActivity(FeatureBaseActivity instance) {
        FeatureBaseActivity_MembersInjector.injectBundles(instance, jsBundlePathsProvider.get());
        FeatureBaseActivity_MembersInjector.injectSecurityService(instance, securityServiceProvider.get());
        FeatureBaseActivity_MembersInjector.injectBroadcastManager(instance, localBroadcastManagerProvider.get());
        FeatureBaseActivity_MembersInjector.injectDeeplinkService(instance, deeplinkServiceProvider.get());
        FeatureBaseActivity_MembersInjector.injectBioAuthService(instance, bioAuthServiceProvider.get());
        return instance;
      }
    }
  }
}
