/*
 * Supplies AmplitudeService to Dagger by delegating to AppModule.amplitudeService, passing a
 * Context that is taken from a provider each time get() runs.
 */
package com.zalmeza.sales.application.application;

import android.content.Context;

import com.zalmeza.sales.services.amplitude.AmplitudeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_AmplitudeServiceFactory implements Factory<AmplitudeService> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_AmplitudeServiceFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AmplitudeService get() {
    // The Context is resolved only when a service is requested, not when the factory is built, so
    // creating the factory never touches the provider.
    return amplitudeService(module, contextProvider.get());
  }

  public static AppModule_AmplitudeServiceFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_AmplitudeServiceFactory(module, contextProvider);
  }

  /**
   * If the module method returns null, Preconditions.checkNotNull throws NullPointerException with
   * this message, so a null service is never handed out.
   */
  public static AmplitudeService amplitudeService(AppModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.amplitudeService(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
