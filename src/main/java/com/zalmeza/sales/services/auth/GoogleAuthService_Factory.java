/*
 * Builds GoogleAuthService objects from the same four collaborators, in the same order, as the
 * other auth factories in this package: broadcast manager, SecurityService, AmplitudeService and
 * AuthAPI. Providers are captured at construction and resolved only in get; newInstance bypasses
 * them for callers that already hold the objects.
 */
package com.zalmeza.sales.services.auth;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalmeza.sales.api.AuthAPI;
import com.zalmeza.sales.services.amplitude.AmplitudeService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class GoogleAuthService_Factory implements Factory<GoogleAuthService> {
  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<SecurityService> securityServiceProvider;

  private final Provider<AmplitudeService> amplitudeServiceProvider;

  private final Provider<AuthAPI> authAPIProvider;

  public GoogleAuthService_Factory(
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<SecurityService> securityServiceProvider,
      Provider<AmplitudeService> amplitudeServiceProvider, Provider<AuthAPI> authAPIProvider) {
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.securityServiceProvider = securityServiceProvider;
    this.amplitudeServiceProvider = amplitudeServiceProvider;
    this.authAPIProvider = authAPIProvider;
  }

  /**
   * Every call resolves all four providers anew, left to right, and returns a new
   * GoogleAuthService. A provider that throws stops the call before construction.
   */
  @Override
  public GoogleAuthService get() {
    return new GoogleAuthService(localBroadcastManagerProvider.get(), securityServiceProvider.get(), amplitudeServiceProvider.get(), authAPIProvider.get());
  }

  public static GoogleAuthService_Factory create(
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<SecurityService> securityServiceProvider,
      Provider<AmplitudeService> amplitudeServiceProvider, Provider<AuthAPI> authAPIProvider) {
    return new GoogleAuthService_Factory(localBroadcastManagerProvider, securityServiceProvider, amplitudeServiceProvider, authAPIProvider);
  }

  /**
   * Arguments pass through unchanged with no null checks, so a null collaborator reaches the
   * GoogleAuthService constructor as is.
   */
  public static GoogleAuthService newInstance(LocalBroadcastManager localBroadcastManager,
      SecurityService securityService, AmplitudeService amplitudeService, AuthAPI authAPI) {
    return new GoogleAuthService(localBroadcastManager, securityService, amplitudeService, authAPI);
  }
}
