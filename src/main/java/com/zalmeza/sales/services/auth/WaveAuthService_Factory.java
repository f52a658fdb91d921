/*
 * Builds WaveAuthService objects from a broadcast manager, a SecurityService, an AmplitudeService
 * and an AuthAPI. The factory holds one provider for each; get resolves all four and constructs
 * the service. The static newInstance does the same with objects the caller already has, and
 * create is the static entry point equivalent to the constructor.
 */
package com.zalmeza.sales.services.auth;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalmeza.sales.api.AuthAPI;
import com.zalmeza.sales.services.amplitude.AmplitudeService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class WaveAuthService_Factory implements Factory<WaveAuthService> {
  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<SecurityService> securityServiceProvider;

  private final Provider<AmplitudeService> amplitudeServiceProvider;

  private final Provider<AuthAPI> authAPIProvider;

  public WaveAuthService_Factory(Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<SecurityService> securityServiceProvider,
      Provider<AmplitudeService> amplitudeServiceProvider, Provider<AuthAPI> authAPIProvider) {
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.securityServiceProvider = securityServiceProvider;
    this.amplitudeServiceProvider = amplitudeServiceProvider;
    this.authAPIProvider = authAPIProvider;
  }

  /**
   * Providers are queried once each per call, in the order the constructor lists its parameters. A
   * new WaveAuthService is returned every time, with nothing cached.
   */
  @Override
  public WaveAuthService get() {
    return new WaveAuthService(localBroadcastManagerProvider.get(), securityServiceProvider.get(), amplitudeServiceProvider.get(), authAPIProvider.get());
  }

  /**
   * Stores the providers without calling any of them, so a dependency is only built when get runs.
   */
  public static WaveAuthService_Factory create(
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<SecurityService> securityServiceProvider,
      Provider<AmplitudeService> amplitudeServiceProvider, Provider<AuthAPI> authAPIProvider) {
    return new WaveAuthService_Factory(localBroadcastManagerProvider, securityServiceProvider, amplitudeServiceProvider, authAPIProvider);
  }

  public static WaveAuthService newInstance(LocalBroadcastManager localBroadcastManager,
      SecurityService securityService, AmplitudeService amplitudeService, AuthAPI authAPI) {
    return new WaveAuthService(localBroadcastManager, securityService, amplitudeService, authAPI);
  }
}
