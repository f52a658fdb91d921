/*
 * Supplies CountryService from UserModule.countryService. It uses a WaveAPI resolved from an
 * injected Provider on each get() call and rejects a null result.
 */
package com.zalmeza.sales.application.usersession;

import com.zalmeza.sales.api.WaveAPI;
import com.zalmeza.sales.services.country.CountryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_CountryServiceFactory implements Factory<CountryService> {
  private final UserModule module;

  private final Provider<WaveAPI> waveAPIProvider;

  public UserModule_CountryServiceFactory(UserModule module, Provider<WaveAPI> waveAPIProvider) {
    this.module = module;
    this.waveAPIProvider = waveAPIProvider;
  }

  @Override
  public CountryService get() {
    // Nothing is cached, so each call runs the module method again with a fresh WaveAPI lookup.
    return countryService(module, waveAPIProvider.get());
  }

  public static UserModule_CountryServiceFactory create(UserModule module,
      Provider<WaveAPI> waveAPIProvider) {
    return new UserModule_CountryServiceFactory(module, waveAPIProvider);
  }

  /**
   * Throws NullPointerException when the module returns null.
   */
  public static CountryService countryService(UserModule instance, WaveAPI waveAPI) {
    return Preconditions.checkNotNull(instance.countryService(waveAPI), "Cannot return null from a non-@Nullable @Provides method");
  }
}
