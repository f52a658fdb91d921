/*
 * Supplies CheckDepositService by forwarding a provider-resolved Context to
 * AppModule.checkDepositService. The static create and checkDepositService helpers let callers
 * wire the factory or produce a service directly.
 */
package com.zalmeza.sales.application.application;

import android.content.Context;

import com.zalmeza.sales.services.checkDeposit.CheckDepositService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_CheckDepositServiceFactory implements Factory<CheckDepositService> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_CheckDepositServiceFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CheckDepositService get() {
    // Each get() asks the provider for a Context again and calls the module method again, so
    // repeated calls may return different service objects.
    return checkDepositService(module, contextProvider.get());
  }

  public static AppModule_CheckDepositServiceFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_CheckDepositServiceFactory(module, contextProvider);
  }

  /**
   * A null result from the module fails fast with NullPointerException rather than reaching the
   * caller.
   */
  public static CheckDepositService checkDepositService(AppModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.checkDepositService(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
