/*
 * Builds a ProductService for injection by asking its WaveAPI provider for an instance on every
 * get() and handing it to the module's productService method. Nothing is cached here, so each call
 * reaches the module again.
 */
package com.zalmeza.sales.application.usersession;

import com.zalmeza.sales.api.WaveAPI;
import com.zalmeza.sales.services.product.ProductService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProductServiceFactory implements Factory<ProductService> {
  private final UserModule module;

  private final Provider<WaveAPI> waveAPIProvider;

  public UserModule_ProductServiceFactory(UserModule module, Provider<WaveAPI> waveAPIProvider) {
    this.module = module;
    this.waveAPIProvider = waveAPIProvider;
  }

  @Override
  public ProductService get() {
    return productService(module, waveAPIProvider.get());
  }

  public static UserModule_ProductServiceFactory create(
      UserModule module, Provider<WaveAPI> waveAPIProvider) {
    return new UserModule_ProductServiceFactory(module, waveAPIProvider);
  }

  public static ProductService productService(UserModule instance, WaveAPI waveAPI) {
    // A null from the module method makes checkNotNull throw a NullPointerException carrying this
    // message rather than return null.
    return Preconditions.checkNotNull(
        instance.productService(waveAPI), "Cannot return null from a non-@Nullable @Provides method");
  }
}
