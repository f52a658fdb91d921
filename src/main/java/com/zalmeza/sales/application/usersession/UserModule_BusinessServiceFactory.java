/*
 * Supplies BusinessService from UserModule.businessService, combining a WaveAPI with
 * SharedPreferences. get() resolves the WaveAPI first and then the preferences, and passes both
 * with the module to the static helper. BusinessService is in turn a parameter of the cookie,
 * payment and IxrerexSdkManager module methods.
 */
package com.zalmeza.sales.application.usersession;

import android.content.SharedPreferences;

import com.zalmeza.sales.api.WaveAPI;
import com.zalmeza.sales.services.business.BusinessService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_BusinessServiceFactory implements Factory<BusinessService> {
  private final UserModule module;

  private final Provider<WaveAPI> waveAPIProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public UserModule_BusinessServiceFactory(UserModule module, Provider<WaveAPI> waveAPIProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.waveAPIProvider = waveAPIProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public BusinessService get() {
    // Both providers are queried on every call, in argument order: WaveAPI, then
    // SharedPreferences.
    return businessService(module, waveAPIProvider.get(), sharedPreferencesProvider.get());
  }

  public static UserModule_BusinessServiceFactory create(UserModule module,
      Provider<WaveAPI> waveAPIProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new UserModule_BusinessServiceFactory(module, waveAPIProvider, sharedPreferencesProvider);
  }

  /**
   * The parameter order must match UserModule.businessService. A null result throws
   * NullPointerException rather than being returned.
   */
  public static BusinessService businessService(UserModule instance, WaveAPI waveAPI,
      SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(instance.businessService(waveAPI, sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
