/*
 * Exposes AppModule.environmentService as a Dagger Factory. The module is the only state held,
 * because the provider method takes no arguments.
 */
package com.zalmeza.sales.application.application;

import com.zalmeza.sales.services.environment.EnvironmentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_EnvironmentServiceFactory implements Factory<EnvironmentService> {
  private final AppModule module;

  public AppModule_EnvironmentServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public EnvironmentService get() {
    // Each get() calls the module method afresh, so any single-instance behavior must come from
    // the module or the binding's scope.
    return environmentService(module);
  }

  public static AppModule_EnvironmentServiceFactory create(AppModule module) {
    return new AppModule_EnvironmentServiceFactory(module);
  }

  /**
   * A null return from the module throws NullPointerException instead of being passed on.
   */
  public static EnvironmentService environmentService(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.environmentService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
