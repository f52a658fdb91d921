/*
 * Builds an OkHttpClient through NetworkModule.httpClient, passing it the HttpLoggingInterceptor
 * taken from an injected Provider. get() resolves the interceptor first, then hands the module and
 * the interceptor to the static httpClient helper, which rejects a null client.
 */
package com.zalmeza.sales.application.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_HttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public NetworkModule_HttpClientFactory(NetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The interceptor provider is queried on every get() call, so whether one interceptor instance
    // is shared depends on how that provider is bound.
    return httpClient(module, loggingInterceptorProvider.get());
  }

  public static NetworkModule_HttpClientFactory create(NetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new NetworkModule_HttpClientFactory(module, loggingInterceptorProvider);
  }

  public static OkHttpClient httpClient(NetworkModule instance,
      HttpLoggingInterceptor loggingInterceptor) {
    // Throws NullPointerException with the shown message when the module returns null.
    return Preconditions.checkNotNull(instance.httpClient(loggingInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
