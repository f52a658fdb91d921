/*
 * Supplies SecurityService from AppModule using a SharedPreferences value resolved per request.
 * The AuthServiceManager factory takes a SecurityService provider, which may be this factory
 * depending on how the graph is wired.
 */
package com.zalmeza.sales.application.application;

import android.content.SharedPreferences;

import com.zalmeza.sales.services.auth.SecurityService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_SecurityServiceFactory implements Factory<SecurityService> {
  private final AppModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppModule_SecurityServiceFactory(
      AppModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SecurityService get() {
    // Every get() resolves SharedPreferences again before calling the module, so nothing is kept
    // between calls.
    return securityService(module, sharedPreferencesProvider.get());
  }

  public static AppModule_SecurityServiceFactory create(
      AppModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AppModule_SecurityServiceFactory(module, sharedPreferencesProvider);
  }

  /**
   * Static entry point for callers that already hold SharedPreferences. A null result from the
   * module raises NullPointerException with this message.
   */
  public static SecurityService securityService(AppModule instance, SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(
        instance.securityService(sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
