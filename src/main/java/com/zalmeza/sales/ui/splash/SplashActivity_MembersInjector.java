/*
 * Dagger members injector that fills the deeplinkService field of a splash activity that already
 * exists. injectMembers asks the provider for a service and passes it to the static setter, which
 * can also be called directly.
 */
package com.zalmeza.sales.ui.splash;

import com.zalmeza.sales.services.deepLinking.DeepLinkingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<DeepLinkingService> deeplinkServiceProvider;

  public SplashActivity_MembersInjector(Provider<DeepLinkingService> deeplinkServiceProvider) {
    this.deeplinkServiceProvider = deeplinkServiceProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<DeepLinkingService> deeplinkServiceProvider) {
    return new SplashActivity_MembersInjector(deeplinkServiceProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectDeeplinkService(instance, deeplinkServiceProvider.get());
  }

  public static void injectDeeplinkService(
      SplashActivity instance, DeepLinkingService deeplinkService) {
    // The field is written directly from this class, so it must stay non-private on the activity.
    instance.deeplinkService = deeplinkService;
  }
}
