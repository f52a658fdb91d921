/*
 * Supplies AuthServiceManager from AuthModule, which needs four collaborators: a
 * LocalBroadcastManager, a SecurityService, an AmplitudeService and an AuthAPI. Each is held as a
 * provider and resolved only when get() runs, then all four are handed to the module in that
 * order. Other factories here produce values of these types (for example AuthModule_WaveAPIFactory
 * for AuthAPI), but which providers are actually passed depends on the create call.
 */
package com.zalmeza.sales.application.application;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalmeza.sales.api.AuthAPI;
import com.zalmeza.sales.services.amplitude.AmplitudeService;
import com.zalmeza.sales.services.auth.AuthServiceManager;
import com.zalmeza.sales.services.auth.SecurityService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_AuthServiceManagerFactory implements Factory<AuthServiceManager> {
  private final AuthModule module;

  /**
   * The four provider fields match the module method's parameters one for one, and get() passes
   * them in the same order.
   */
  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<SecurityService> securityServiceProvider;

  private final Provider<AmplitudeService> amplitudeServiceProvider;

  private final Provider<AuthAPI> authAPIProvider;

  public AuthModule_AuthServiceManagerFactory(
      AuthModule module,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<SecurityService> securityServiceProvider,
      Provider<AmplitudeService> amplitudeServiceProvider,
      Provider<AuthAPI> authAPIProvider) {
    this.module = module;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.securityServiceProvider = securityServiceProvider;
    this.amplitudeServiceProvider = amplitudeServiceProvider;
    this.authAPIProvider = authAPIProvider;
  }

  @Override
  public AuthServiceManager get() {
    // Java evaluates these arguments left to right, so the broadcast manager is resolved first and
    // the AuthAPI last. If any provider throws, the ones after it are not called and the module
    // method never runs.
    return authServiceManager(
        module,
        localBroadcastManagerProvider.get(),
        securityServiceProvider.get(),
        amplitudeServiceProvider.get(),
        authAPIProvider.get());
  }

  public static AuthModule_AuthServiceManagerFactory create(
      AuthModule module,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<SecurityService> securityServiceProvider,
      Provider<AmplitudeService> amplitudeServiceProvider,
      Provider<AuthAPI> authAPIProvider) {
    return new AuthModule_AuthServiceManagerFactory(
        module,
        localBroadcastManagerProvider,
        securityServiceProvider,
        amplitudeServiceProvider,
        authAPIProvider);
  }

  /**
   * The static form serves callers that already hold resolved dependencies. A null from
   * AuthModule.authServiceManager raises NullPointerException with this message.
   */
  public static AuthServiceManager authServiceManager(
      AuthModule instance,
      LocalBroadcastManager localBroadcastManager,
      SecurityService securityService,
      AmplitudeService amplitudeService,
      AuthAPI authAPI) {
    return Preconditions.checkNotNull(
        instance.authServiceManager(
            localBroadcastManager, securityService, amplitudeService, authAPI),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
