/*
 * Builds a CountryService around a single WaveAPI provider. The WaveAPI is requested only when
 * get() is called, and each call creates a new service.
 */
package com.zalmeza.sales.services.country;

import com.zalmeza.sales.api.WaveAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CountryService_Factory implements Factory<CountryService> {
  private final Provider<WaveAPI> waveAPIProvider;

  public CountryService_Factory(Provider<WaveAPI> waveAPIProvider) {
    this.waveAPIProvider = waveAPIProvider;
  }

  @Override
  public CountryService get() {
    return new CountryService(waveAPIProvider.get());
  }

  public static CountryService_Factory create(Provider<WaveAPI> waveAPIProvider) {
    return new CountryService_Factory(waveAPIProvider);
  }

  /**
   * Skips the provider and wraps a WaveAPI the caller already holds in a new CountryService.
   */
  public static CountryService newInstance(WaveAPI waveAPI) {
    return new CountryService(waveAPI);
  }
}
