/*
 * Creates TokenInterceptor instances by constructor injection rather than through a module method.
 * get() resolves an access-token String, a SecurityService and an AuthServiceManager from their
 * Providers and passes them to the constructor in that order. newInstance performs the same
 * construction from values the caller already holds.
 */
package com.zalmeza.sales.application.usersession;

import com.zalmeza.sales.services.auth.AuthServiceManager;
import com.zalmeza.sales.services.auth.SecurityService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenInterceptor_Factory implements Factory<TokenInterceptor> {
  /**
   * This provider is read at each get(), so each new interceptor receives whatever string the
   * binding yields at that moment.
   */
  private final Provider<String> accessTokenProvider;

  private final Provider<SecurityService> securityServiceProvider;

  private final Provider<AuthServiceManager> authServiceManagerProvider;

  public TokenInterceptor_Factory(Provider<String> accessTokenProvider,
      Provider<SecurityService> securityServiceProvider,
      Provider<AuthServiceManager> authServiceManagerProvider) {
    this.accessTokenProvider = accessTokenProvider;
    this.securityServiceProvider = securityServiceProvider;
    this.authServiceManagerProvider = authServiceManagerProvider;
  }

  @Override
  public TokenInterceptor get() {
    // Unlike the module-backed factories, this makes no null check. A null token or service
    // reaches the constructor unchanged.
    return new TokenInterceptor(accessTokenProvider.get(), securityServiceProvider.get(), authServiceManagerProvider.get());
  }

  public static TokenInterceptor_Factory create(Provider<String> accessTokenProvider,
      Provider<SecurityService> securityServiceProvider,
      Provider<AuthServiceManager> authServiceManagerProvider) {
    return new TokenInterceptor_Factory(accessTokenProvider, securityServiceProvider, authServiceManagerProvider);
  }

  /**
   * Arguments must follow the constructor order: token, security service, auth manager.
   */
  public static TokenInterceptor newInstance(String accessToken, SecurityService securityService,
      AuthServiceManager authServiceManager) {
    return new TokenInterceptor(accessToken, securityService, authServiceManager);
  }
}
