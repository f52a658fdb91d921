/*
 * Exposes AppModule.deeplinkService as a Dagger Factory. No dependencies are needed, so the module
 * is the only state kept.
 */
package com.zalmeza.sales.application.application;

import com.zalmeza.sales.services.deepLinking.DeepLinkingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_DeeplinkServiceFactory implements Factory<DeepLinkingService> {
  private final AppModule module;

  public AppModule_DeeplinkServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DeepLinkingService get() {
    // Each get() invokes the module method again, and nothing is memoized here.
    return deeplinkService(module);
  }

  public static AppModule_DeeplinkServiceFactory create(AppModule module) {
    return new AppModule_DeeplinkServiceFactory(module);
  }

  /**
   * A null return from the module method ends in NullPointerException carrying this message.
   */
  public static DeepLinkingService deeplinkService(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.deeplinkService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
