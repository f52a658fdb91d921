/*
 * Supplies PaymentService from UserModule.paymentService, combining a WaveAPI with a
 * BusinessService. get() resolves the WaveAPI first and then the BusinessService, and passes both
 * with the module to the static helper, which rejects null.
 */
package com.zalmeza.sales.application.usersession;

import com.zalmeza.sales.api.WaveAPI;
import com.zalmeza.sales.services.business.BusinessService;
import com.zalmeza.sales.services.payments.PaymentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_PaymentServiceFactory implements Factory<PaymentService> {
  private final UserModule module;

  private final Provider<WaveAPI> waveAPIProvider;

  private final Provider<BusinessService> businessServiceProvider;

  public UserModule_PaymentServiceFactory(UserModule module,
      Provider<WaveAPI> waveAPIProvider, Provider<BusinessService> businessServiceProvider) {
    this.module = module;
    this.waveAPIProvider = waveAPIProvider;
    this.businessServiceProvider = businessServiceProvider;
  }

  @Override
  public PaymentService get() {
    // Because BusinessService is itself built on a WaveAPI, one call may look up WaveAPI twice.
    // Whether both lookups return the same instance depends on the WaveAPI binding.
    return paymentService(module, waveAPIProvider.get(), businessServiceProvider.get());
  }

  public static UserModule_PaymentServiceFactory create(UserModule module,
      Provider<WaveAPI> waveAPIProvider, Provider<BusinessService> businessServiceProvider) {
    return new UserModule_PaymentServiceFactory(module, waveAPIProvider, businessServiceProvider);
  }

  /**
   * Argument order must match UserModule.paymentService. A null result throws NullPointerException
   * rather than being returned.
   */
  public static PaymentService paymentService(UserModule instance, WaveAPI waveAPI,
      BusinessService businessService) {
    return Preconditions.checkNotNull(instance.paymentService(waveAPI, businessService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
