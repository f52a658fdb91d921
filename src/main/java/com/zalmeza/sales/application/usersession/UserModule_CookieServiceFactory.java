/*
 * Supplies CookieService from UserModule.cookieService, which takes a SecurityService and a
 * BusinessService. get() resolves them in that order from their Providers and hands both to the
 * static helper, which applies the non-null check. Because BusinessService is itself produced from
 * WaveAPI and SharedPreferences, obtaining a CookieService can build that chain.
 */
package com.zalmeza.sales.application.usersession;

import com.zalmeza.sales.services.auth.SecurityService;
import com.zalmeza.sales.services.business.BusinessService;
import com.zalmeza.sales.services.cookies.CookieService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_CookieServiceFactory implements Factory<CookieService> {
  private final UserModule module;

  private final Provider<SecurityService> securityServiceProvider;

  private final Provider<BusinessService> businessServiceProvider;

  public UserModule_CookieServiceFactory(UserModule module,
      Provider<SecurityService> securityServiceProvider,
      Provider<BusinessService> businessServiceProvider) {
    this.module = module;
    this.securityServiceProvider = securityServiceProvider;
    this.businessServiceProvider = businessServiceProvider;
  }

  @Override
  public CookieService get() {
    // A new SecurityService and BusinessService lookup happens on every call. Whether they are
    // shared instances depends on their bindings.
    return cookieService(module, securityServiceProvider.get(), businessServiceProvider.get());
  }

  public static UserModule_CookieServiceFactory create(UserModule module,
      Provider<SecurityService> securityServiceProvider,
      Provider<BusinessService> businessServiceProvider) {
    return new UserModule_CookieServiceFactory(module, securityServiceProvider, businessServiceProvider);
  }

  /**
   * A null CookieService from the module raises NullPointerException with the shown message.
   */
  public static CookieService cookieService(UserModule instance,
      SecurityService securityService, BusinessService businessService) {
    return Preconditions.checkNotNull(instance.cookieService(securityService, businessService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
