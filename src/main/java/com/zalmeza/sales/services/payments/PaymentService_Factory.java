/*
 * Creates PaymentService from a WaveAPI and a BusinessService. Each get() asks both providers
 * again and returns a fresh PaymentService, while newInstance() accepts the two objects directly.
 */
package com.zalmeza.sales.services.payments;

import com.zalmeza.sales.api.WaveAPI;
import com.zalmeza.sales.services.business.BusinessService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentService_Factory implements Factory<PaymentService> {
  private final Provider<WaveAPI> waveAPIProvider;

  /**
   * Provides the BusinessService dependency. BusinessService's constructor, as
   * BusinessService_Factory uses it, itself takes a WaveAPI and SharedPreferences.
   */
  private final Provider<BusinessService> businessServiceProvider;

  public PaymentService_Factory(
      Provider<WaveAPI> waveAPIProvider,
      Provider<BusinessService> businessServiceProvider) {
    this.waveAPIProvider = waveAPIProvider;
    this.businessServiceProvider = businessServiceProvider;
  }

  @Override
  public PaymentService get() {
    // The WaveAPI provider is queried before the BusinessService provider.
    return new PaymentService(waveAPIProvider.get(), businessServiceProvider.get());
  }

  public static PaymentService_Factory create(
      Provider<WaveAPI> waveAPIProvider,
      Provider<BusinessService> businessServiceProvider) {
    return new PaymentService_Factory(waveAPIProvider, businessServiceProvider);
  }

  public static PaymentService newInstance(WaveAPI waveAPI,
      BusinessService businessService) {
    return new PaymentService(waveAPI, businessService);
  }
}
