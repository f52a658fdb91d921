/*
 * Creates the TokenInterceptor that the HTTP client factory takes, feeding the module's
 * tokenInterceptor method a UserAuthInfo, a SecurityService and an AuthServiceManager, each
 * fetched from its provider. get() resolves all three on every call and keeps nothing, so each
 * interceptor is built with whatever UserAuthInfo its provider returns at that moment. The static
 * tokenInterceptor method does the same work with values the caller has already resolved.
 */
package com.zalmeza.sales.application.usersession;

import com.zalmeza.sales.services.auth.AuthServiceManager;
import com.zalmeza.sales.services.auth.SecurityService;
import com.zalmeza.sales.services.auth.model.UserAuthInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserSessionModule_TokenInterceptorFactory implements Factory<TokenInterceptor> {
  private final UserSessionModule module;

  private final Provider<UserAuthInfo> userAuthInfoProvider;

  private final Provider<SecurityService> securityServiceProvider;

  private final Provider<AuthServiceManager> authServiceManagerProvider;

  public UserSessionModule_TokenInterceptorFactory(
      UserSessionModule module,
      Provider<UserAuthInfo> userAuthInfoProvider,
      Provider<SecurityService> securityServiceProvider,
      Provider<AuthServiceManager> authServiceManagerProvider) {
    this.module = module;
    this.userAuthInfoProvider = userAuthInfoProvider;
    this.securityServiceProvider = securityServiceProvider;
    this.authServiceManagerProvider = authServiceManagerProvider;
  }

  @Override
  public TokenInterceptor get() {
    // Providers are resolved left to right; if one throws, the later ones are not called and no
    // interceptor is made.
    return tokenInterceptor(module, userAuthInfoProvider.get(), securityServiceProvider.get(), authServiceManagerProvider.get());
  }

  public static UserSessionModule_TokenInterceptorFactory create(
      UserSessionModule module,
      Provider<UserAuthInfo> userAuthInfoProvider,
      Provider<SecurityService> securityServiceProvider,
      Provider<AuthServiceManager> authServiceManagerProvider) {
    return new UserSessionModule_TokenInterceptorFactory(module, userAuthInfoProvider, securityServiceProvider, authServiceManagerProvider);
  }

  public static TokenInterceptor tokenInterceptor(
      UserSessionModule instance,
      UserAuthInfo userAuthInfo,
      SecurityService securityService,
      AuthServiceManager authServiceManager) {
    // Null from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.tokenInterceptor(userAuthInfo, securityService, authServiceManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
