/*
 * Wraps a single AppModule reference so that DalsaLioService can be obtained through Dagger's
 * Factory interface or through the static helpers.
 */
package com.zalmeza.sales.application.application;

import com.zalmeza.sales.services.dalsaLio.DalsaLioService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies DalsaLioService from AppModule with no dependencies. Every get() calls the module
 * method again.
 */
public final class AppModule_DalsaLioServiceFactory implements Factory<DalsaLioService> {
  private final AppModule module;

  public AppModule_DalsaLioServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DalsaLioService get() {
    return dalsaLioService(module);
  }

  public static AppModule_DalsaLioServiceFactory create(AppModule module) {
    return new AppModule_DalsaLioServiceFactory(module);
  }

  /**
   * Callers that already hold the module can skip the factory object. A null from the module
   * raises NullPointerException instead of being returned.
   */
  public static DalsaLioService dalsaLioService(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.dalsaLioService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
