/*
 * Supplies WaveLifecycleObserver through AppModule.waveLifeCycleListener, which takes a
 * provider-resolved SharedPreferences. Unlike WaveLifecycleObserver_Factory, which calls the
 * constructor directly, this route lets the module decide how the observer is made.
 */
package com.zalmeza.sales.application.application;

import android.content.SharedPreferences;

import com.zalmeza.sales.application.WaveLifecycleObserver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_WaveLifeCycleListenerFactory
    implements Factory<WaveLifecycleObserver> {
  private final AppModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppModule_WaveLifeCycleListenerFactory(
      AppModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public WaveLifecycleObserver get() {
    // SharedPreferences is resolved and the module method is invoked on every get(), so no
    // observer is cached here.
    return waveLifeCycleListener(module, sharedPreferencesProvider.get());
  }

  public static AppModule_WaveLifeCycleListenerFactory create(
      AppModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AppModule_WaveLifeCycleListenerFactory(module, sharedPreferencesProvider);
  }

  /**
   * The method name follows the module method rather than the returned type. A null from the
   * module leads to NullPointerException with this message.
   */
  public static WaveLifecycleObserver waveLifeCycleListener(
      AppModule instance, SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(
        instance.waveLifeCycleListener(sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
