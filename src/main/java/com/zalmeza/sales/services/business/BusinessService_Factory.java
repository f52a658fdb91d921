/*
 * Supplies BusinessService instances for dependency injection by pairing a WaveAPI provider with a
 * SharedPreferences provider. The constructor only stores the two providers, and get() queries
 * them, so each get() builds a new BusinessService from what the providers return at that moment.
 */
package com.zalmeza.sales.services.business;

import android.content.SharedPreferences;

import com.zalmeza.sales.api.WaveAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BusinessService_Factory implements Factory<BusinessService> {
  private final Provider<WaveAPI> waveAPIProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public BusinessService_Factory(
      Provider<WaveAPI> waveAPIProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.waveAPIProvider = waveAPIProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public BusinessService get() {
    // Java evaluates arguments left to right, so the WaveAPI provider is asked before the
    // SharedPreferences one.
    return new BusinessService(waveAPIProvider.get(), sharedPreferencesProvider.get());
  }

  public static BusinessService_Factory create(
      Provider<WaveAPI> waveAPIProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new BusinessService_Factory(waveAPIProvider, sharedPreferencesProvider);
  }

  public static BusinessService newInstance(WaveAPI waveAPI,
      SharedPreferences sharedPreferences) {
    return new BusinessService(waveAPI, sharedPreferences);
  }
}
