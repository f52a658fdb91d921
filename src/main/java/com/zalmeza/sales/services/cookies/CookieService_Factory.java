/*
 * Creates CookieService, which depends on a CookieService.DomainType value, an Android
 * CookieManager, a SecurityService and a BusinessService. The constructor captures the four
 * providers, and get() reads them, making a new CookieService on each call from their current
 * results. create() is the static entry point that wraps providers, and newInstance() serves
 * callers that already hold the four objects.
 */
package com.zalmeza.sales.services.cookies;

import android.webkit.CookieManager;

import com.zalmeza.sales.services.auth.SecurityService;
import com.zalmeza.sales.services.business.BusinessService;
import com.zalmeza.sales.services.cookies.CookieService.DomainType;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CookieService_Factory implements Factory<CookieService> {
  /**
   * Supplies the DomainType nested in CookieService, which becomes the first CookieService
   * constructor argument.
   */
  private final Provider<DomainType> cookieDomainTypeProvider;

  private final Provider<CookieManager> cookieManagerProvider;

  private final Provider<SecurityService> securityServiceProvider;

  private final Provider<BusinessService> businessServiceProvider;

  public CookieService_Factory(
      Provider<DomainType> cookieDomainTypeProvider,
      Provider<CookieManager> cookieManagerProvider,
      Provider<SecurityService> securityServiceProvider,
      Provider<BusinessService> businessServiceProvider) {
    this.cookieDomainTypeProvider = cookieDomainTypeProvider;
    this.cookieManagerProvider = cookieManagerProvider;
    this.securityServiceProvider = securityServiceProvider;
    this.businessServiceProvider = businessServiceProvider;
  }

  @Override
  public CookieService get() {
    // Each provider's get() runs once per call, in this order: domain type, cookie manager,
    // security service, business service.
    return new CookieService(cookieDomainTypeProvider.get(), cookieManagerProvider.get(), securityServiceProvider.get(), businessServiceProvider.get());
  }

  public static CookieService_Factory create(
      Provider<DomainType> cookieDomainTypeProvider,
      Provider<CookieManager> cookieManagerProvider,
      Provider<SecurityService> securityServiceProvider,
      Provider<BusinessService> businessServiceProvider) {
    return new CookieService_Factory(cookieDomainTypeProvider, cookieManagerProvider, securityServiceProvider, businessServiceProvider);
  }

  /**
   * The four values go straight to the CookieService constructor in the same order get() uses,
   * without passing through any provider.
   */
  public static CookieService newInstance(DomainType cookieDomainType,
      CookieManager cookieManager, SecurityService securityService,
      BusinessService businessService) {
    return new CookieService(cookieDomainType, cookieManager, securityService, businessService);
  }
}
