/*
 * Builds WaveLifecycleObserver instances for Dagger by calling the observer's constructor directly
 * with a SharedPreferences value from a provider. Callers can use get(), which resolves that
 * dependency on demand, or call newInstance with a value they already hold.
 */
package com.zalmeza.sales.application;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WaveLifecycleObserver_Factory implements Factory<WaveLifecycleObserver> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public WaveLifecycleObserver_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public WaveLifecycleObserver get() {
    return newInstance(sharedPreferencesProvider.get());
  }

  public static WaveLifecycleObserver_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new WaveLifecycleObserver_Factory(sharedPreferencesProvider);
  }

  /**
   * Each call constructs a fresh observer, and nothing is cached here, so sharing one instance
   * depends on how the caller scopes it.
   */
  public static WaveLifecycleObserver newInstance(SharedPreferences sharedPreferences) {
    return new WaveLifecycleObserver(sharedPreferences);
  }
}
