/*
 * Dagger factory for SharedPreferences. Each get takes a Context from the injected provider, hands
 * it with the module to AppModule.sharedPreferences, and rejects a null result.
 */
package com.zalmeza.sales.application.application;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  /**
   * Read inside every get call rather than in the constructor, so a Context is fetched only when
   * preferences are actually requested.
   */
  private final Provider<Context> contextProvider;

  public AppModule_SharedPreferencesFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return sharedPreferences(module, contextProvider.get());
  }

  public static AppModule_SharedPreferencesFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_SharedPreferencesFactory(module, contextProvider);
  }

  /**
   * Throws a NullPointerException with the message when the module returns null, so injection
   * sites never receive null preferences.
   */
  public static SharedPreferences sharedPreferences(AppModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.sharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
