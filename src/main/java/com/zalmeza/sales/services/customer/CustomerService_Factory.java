/*
 * Creates CustomerService objects backed by one WaveAPI provider. The provider is read on each
 * get(), so every call yields a separate CustomerService.
 */
package com.zalmeza.sales.services.customer;

import com.zalmeza.sales.api.WaveAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomerService_Factory implements Factory<CustomerService> {
  private final Provider<WaveAPI> waveAPIProvider;

  public CustomerService_Factory(Provider<WaveAPI> waveAPIProvider) {
    this.waveAPIProvider = waveAPIProvider;
  }

  @Override
  public CustomerService get() {
    return new CustomerService(waveAPIProvider.get());
  }

  public static CustomerService_Factory create(Provider<WaveAPI> waveAPIProvider) {
    return new CustomerService_Factory(waveAPIProvider);
  }

  /**
   * Lets a caller that already has a WaveAPI build a CustomerService without any provider.
   */
  public static CustomerService newInstance(WaveAPI waveAPI) {
    return new CustomerService(waveAPI);
  }
}
