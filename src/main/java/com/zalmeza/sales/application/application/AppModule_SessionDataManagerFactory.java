/*
 * Supplies SessionDataManager by calling AppModule.sessionDataManager with a Context obtained from
 * a provider. The factory keeps only the module and that provider, both fixed at construction.
 */
package com.zalmeza.sales.application.application;

import android.content.Context;

import com.zalmeza.sales.data.SessionDataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_SessionDataManagerFactory implements Factory<SessionDataManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_SessionDataManagerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SessionDataManager get() {
    // Resolution happens at call time, so the Context provider is untouched until the first
    // request.
    return sessionDataManager(module, contextProvider.get());
  }

  public static AppModule_SessionDataManagerFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_SessionDataManagerFactory(module, contextProvider);
  }

  /**
   * Guards the module result with checkNotNull, which turns a null into NullPointerException
   * carrying this message.
   */
  public static SessionDataManager sessionDataManager(AppModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.sessionDataManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
