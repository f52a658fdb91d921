/*
 * Builds SecurityService objects over a SharedPreferences store. get pulls the preferences from
 * the stored provider on each call, while newInstance takes them directly.
 */
package com.zalmeza.sales.services.auth;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class SecurityService_Factory implements Factory<SecurityService> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SecurityService_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * A fresh SecurityService comes back on every call, so two calls give two objects even if both
   * wrap the same SharedPreferences.
   */
  @Override
  public SecurityService get() {
    return new SecurityService(sharedPreferencesProvider.get());
  }

  public static SecurityService_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SecurityService_Factory(sharedPreferencesProvider);
  }

  public static SecurityService newInstance(SharedPreferences sharedPreferences) {
    return new SecurityService(sharedPreferences);
  }
}
