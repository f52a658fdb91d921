/*
 * Builds AuthServiceManager objects from four collaborators: a local broadcast manager, a
 * SecurityService, an AmplitudeService and an AuthAPI. create and the constructor only store four
 * providers; get resolves them and calls the constructor, while newInstance takes ready objects.
 * Because dagger.internal.Factory extends Provider, a SecurityService_Factory can serve as the
 * security provider here.
 */
package com.zalmeza.sales.services.auth;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalmeza.sales.api.AuthAPI;
import com.zalmeza.sales.services.amplitude.AmplitudeService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class AuthServiceManager_Factory implements Factory<AuthServiceManager> {
  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<SecurityService> securityServiceProvider;

  private final Provider<AmplitudeService> amplitudeServiceProvider;

  private final Provider<AuthAPI> authAPIProvider;

  public AuthServiceManager_Factory(Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<SecurityService> securityServiceProvider,
      Provider<AmplitudeService> amplitudeServiceProvider, Provider<AuthAPI> authAPIProvider) {
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.securityServiceProvider = securityServiceProvider;
    this.amplitudeServiceProvider = amplitudeServiceProvider;
    this.authAPIProvider = authAPIProvider;
  }

  /**
   * Java evaluates the arguments left to right, so the providers are asked in constructor order.
   * If one throws, the later ones are never called and no manager is built. A new
   * AuthServiceManager is made on each call.
   */
  @Override
  public AuthServiceManager get() {
    return new AuthServiceManager(localBroadcastManagerProvider.get(), securityServiceProvider.get(), amplitudeServiceProvider.get(), authAPIProvider.get());
  }

  public static AuthServiceManager_Factory create(
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<SecurityService> securityServiceProvider,
      Provider<AmplitudeService> amplitudeServiceProvider, Provider<AuthAPI> authAPIProvider) {
    return new AuthServiceManager_Factory(localBroadcastManagerProvider, securityServiceProvider, amplitudeServiceProvider, authAPIProvider);
  }

  public static AuthServiceManager newInstance(LocalBroadcastManager localBroadcastManager,
      SecurityService securityService, AmplitudeService amplitudeService, AuthAPI authAPI) {
    return new AuthServiceManager(localBroadcastManager, securityService, amplitudeService, authAPI);
  }
}
