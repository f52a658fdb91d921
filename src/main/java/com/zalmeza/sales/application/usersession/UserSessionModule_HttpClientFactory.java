/*
 * Assembles the OkHttpClient by pulling a logging interceptor and a TokenInterceptor from their
 * providers and passing both to the module's httpClient method. Each get() resolves both providers
 * and calls the module again, holding no client itself; whether one client is shared depends on
 * scoping outside this class.
 */
package com.zalmeza.sales.application.usersession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class UserSessionModule_HttpClientFactory implements Factory<OkHttpClient> {
  private final UserSessionModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<TokenInterceptor> tokenInterceptorProvider;

  public UserSessionModule_HttpClientFactory(
      UserSessionModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<TokenInterceptor> tokenInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.tokenInterceptorProvider = tokenInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The logging interceptor is fetched before the token interceptor, matching the parameter
    // order of the module method.
    return httpClient(module, loggingInterceptorProvider.get(), tokenInterceptorProvider.get());
  }

  public static UserSessionModule_HttpClientFactory create(
      UserSessionModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<TokenInterceptor> tokenInterceptorProvider) {
    return new UserSessionModule_HttpClientFactory(
        module, loggingInterceptorProvider, tokenInterceptorProvider);
  }

  public static OkHttpClient httpClient(
      UserSessionModule instance,
      HttpLoggingInterceptor loggingInterceptor,
      TokenInterceptor tokenInterceptor) {
    // A null client fails here with a NullPointerException rather than reaching the Retrofit
    // factories that take an OkHttpClient.
    return Preconditions.checkNotNull(
        instance.httpClient(loggingInterceptor, tokenInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
