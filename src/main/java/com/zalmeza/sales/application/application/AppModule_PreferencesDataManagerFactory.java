/*
 * Supplies PreferencesDataManager by delegating to AppModule.preferencesDataManager with a Context
 * fetched from a provider on each request. The resulting object also feeds the data manager
 * argument of the permission service factory when it is wired that way.
 */
package com.zalmeza.sales.application.application;

import android.content.Context;

import com.zalmeza.sales.data.PreferencesDataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_PreferencesDataManagerFactory
    implements Factory<PreferencesDataManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_PreferencesDataManagerFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferencesDataManager get() {
    // The Context is fetched per call, and the module method runs again each time.
    return preferencesDataManager(module, contextProvider.get());
  }

  public static AppModule_PreferencesDataManagerFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_PreferencesDataManagerFactory(module, contextProvider);
  }

  /**
   * NullPointerException with this message is thrown if the module yields null, instead of
   * returning it.
   */
  public static PreferencesDataManager preferencesDataManager(AppModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.preferencesDataManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
