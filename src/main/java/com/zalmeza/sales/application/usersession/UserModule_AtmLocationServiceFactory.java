/*
 * Supplies ATMLocationService from UserModule.atmLocationService. It depends on WaveMoneyAPI, a
 * different API type from the WaveAPI that the other UserModule service factories in this package
 * take.
 */
package com.zalmeza.sales.application.usersession;

import com.zalmeza.sales.api.WaveMoneyAPI;
import com.zalmeza.sales.services.atmLocation.ATMLocationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_AtmLocationServiceFactory implements Factory<ATMLocationService> {
  private final UserModule module;

  private final Provider<WaveMoneyAPI> waveMoneyAPIProvider;

  public UserModule_AtmLocationServiceFactory(UserModule module,
      Provider<WaveMoneyAPI> waveMoneyAPIProvider) {
    this.module = module;
    this.waveMoneyAPIProvider = waveMoneyAPIProvider;
  }

  @Override
  public ATMLocationService get() {
    // The WaveMoneyAPI is resolved per call and passed straight to the module. Nothing is cached
    // between calls.
    return atmLocationService(module, waveMoneyAPIProvider.get());
  }

  public static UserModule_AtmLocationServiceFactory create(UserModule module,
      Provider<WaveMoneyAPI> waveMoneyAPIProvider) {
    return new UserModule_AtmLocationServiceFactory(module, waveMoneyAPIProvider);
  }

  /**
   * Throws NullPointerException with the shown message if the module returns null.
   */
  public static ATMLocationService atmLocationService(UserModule instance,
      WaveMoneyAPI waveMoneyAPI) {
    return Preconditions.checkNotNull(instance.atmLocationService(waveMoneyAPI), "Cannot return null from a non-@Nullable @Provides method");
  }
}
