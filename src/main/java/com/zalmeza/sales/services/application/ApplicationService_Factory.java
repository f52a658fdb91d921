/*
 * Builds ApplicationService objects around a WaveAPI, taken either from a stored provider when get
 * is called or passed straight to newInstance.
 */
package com.zalmeza.sales.services.application;

import com.zalmeza.sales.api.WaveAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class ApplicationService_Factory implements Factory<ApplicationService> {
  private final Provider<WaveAPI> waveAPIProvider;

  public ApplicationService_Factory(Provider<WaveAPI> waveAPIProvider) {
    this.waveAPIProvider = waveAPIProvider;
  }

  /**
   * Each call asks the provider again and constructs a fresh ApplicationService, so no instance is
   * cached here.
   */
  @Override
  public ApplicationService get() {
    return new ApplicationService(waveAPIProvider.get());
  }

  public static ApplicationService_Factory create(Provider<WaveAPI> waveAPIProvider) {
    return new ApplicationService_Factory(waveAPIProvider);
  }

  public static ApplicationService newInstance(WaveAPI waveAPI) {
    return new ApplicationService(waveAPI);
  }
}
