/*
 * Dagger factory that takes a WaveAPI from the supplied provider on each get() and passes it to a
 * new ProductService, so every call yields a distinct service instance.
 */
package com.zalmeza.sales.services.product;

import com.zalmeza.sales.api.WaveAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductService_Factory implements Factory<ProductService> {
  private final Provider<WaveAPI> waveAPIProvider;

  public ProductService_Factory(Provider<WaveAPI> waveAPIProvider) {
    this.waveAPIProvider = waveAPIProvider;
  }

  @Override
  public ProductService get() {
    // The provider is queried on every call, so whether services share one WaveAPI depends on how
    // that provider is scoped.
    return newInstance(waveAPIProvider.get());
  }

  public static ProductService_Factory create(Provider<WaveAPI> waveAPIProvider) {
    return new ProductService_Factory(waveAPIProvider);
  }

  public static ProductService newInstance(WaveAPI waveAPI) {
    return new ProductService(waveAPI);
  }
}
