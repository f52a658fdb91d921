/*
 * Supplies ApplicationService from UserModule.applicationService. It is built on a WaveAPI that is
 * resolved from an injected Provider each time get() runs.
 */
package com.zalmeza.sales.application.usersession;

import com.zalmeza.sales.api.WaveAPI;
import com.zalmeza.sales.services.application.ApplicationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ApplicationServiceFactory implements Factory<ApplicationService> {
  private final UserModule module;

  private final Provider<WaveAPI> waveAPIProvider;

  public UserModule_ApplicationServiceFactory(UserModule module,
      Provider<WaveAPI> waveAPIProvider) {
    this.module = module;
    this.waveAPIProvider = waveAPIProvider;
  }

  @Override
  public ApplicationService get() {
    // No instance is cached here, so every get() calls the module again with a freshly resolved
    // WaveAPI.
    return applicationService(module, waveAPIProvider.get());
  }

  public static UserModule_ApplicationServiceFactory create(UserModule module,
      Provider<WaveAPI> waveAPIProvider) {
    return new UserModule_ApplicationServiceFactory(module, waveAPIProvider);
  }

  /**
   * Lets a caller that already holds a WaveAPI skip the Provider. A null service from the module
   * throws NullPointerException.
   */
  public static ApplicationService applicationService(UserModule instance, WaveAPI waveAPI) {
    return Preconditions.checkNotNull(instance.applicationService(waveAPI), "Cannot return null from a non-@Nullable @Provides method");
  }
}
