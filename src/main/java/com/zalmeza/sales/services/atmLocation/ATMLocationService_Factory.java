/*
 * Builds ATMLocationService objects around a WaveMoneyAPI. create stores the provider without
 * calling it, get resolves it and constructs a service, and newInstance skips the provider when a
 * WaveMoneyAPI is already at hand.
 */
package com.zalmeza.sales.services.atmLocation;

import com.zalmeza.sales.api.WaveMoneyAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class ATMLocationService_Factory implements Factory<ATMLocationService> {
  private final Provider<WaveMoneyAPI> waveMoneyAPIProvider;

  public ATMLocationService_Factory(Provider<WaveMoneyAPI> waveMoneyAPIProvider) {
    this.waveMoneyAPIProvider = waveMoneyAPIProvider;
  }

  /**
   * No caching: every call yields a new service object.
   */
  @Override
  public ATMLocationService get() {
    return new ATMLocationService(waveMoneyAPIProvider.get());
  }

  public static ATMLocationService_Factory create(Provider<WaveMoneyAPI> waveMoneyAPIProvider) {
    return new ATMLocationService_Factory(waveMoneyAPIProvider);
  }

  public static ATMLocationService newInstance(WaveMoneyAPI waveMoneyAPI) {
    return new ATMLocationService(waveMoneyAPI);
  }
}
