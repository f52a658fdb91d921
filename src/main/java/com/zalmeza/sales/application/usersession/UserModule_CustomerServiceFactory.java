/*
 * Supplies CustomerService from UserModule.customerService. It uses a WaveAPI resolved from an
 * injected Provider on each get() call and rejects a null result.
 */
package com.zalmeza.sales.application.usersession;

import com.zalmeza.sales.api.WaveAPI;
import com.zalmeza.sales.services.customer.CustomerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_CustomerServiceFactory implements Factory<CustomerService> {
  private final UserModule module;

  private final Provider<WaveAPI> waveAPIProvider;

  public UserModule_CustomerServiceFactory(UserModule module, Provider<WaveAPI> waveAPIProvider) {
    this.module = module;
    this.waveAPIProvider = waveAPIProvider;
  }

  @Override
  public CustomerService get() {
    // Each get() resolves WaveAPI anew and calls the module again, because no instance is kept
    // here.
    return customerService(module, waveAPIProvider.get());
  }

  public static UserModule_CustomerServiceFactory create(UserModule module,
      Provider<WaveAPI> waveAPIProvider) {
    return new UserModule_CustomerServiceFactory(module, waveAPIProvider);
  }

  /**
   * A null result from the module throws NullPointerException with the shown message.
   */
  public static CustomerService customerService(UserModule instance, WaveAPI waveAPI) {
    return Preconditions.checkNotNull(instance.customerService(waveAPI), "Cannot return null from a non-@Nullable @Provides method");
  }
}
