/*
 * Produces the Retrofit instance from NetworkModule.retrofit. get() resolves an OkHttpClient and
 * then a Converter.Factory from their Providers, and passes both with the module to the static
 * retrofit helper. That helper rejects a null result.
 */
package com.zalmeza.sales.application.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class NetworkModule_RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Converter.Factory> jsonConverterFactoryProvider;

  public NetworkModule_RetrofitFactory(NetworkModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<Converter.Factory> jsonConverterFactoryProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.jsonConverterFactoryProvider = jsonConverterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates arguments left to right, so the HTTP client is always obtained before the
    // converter factory; any side effects of building them follow that order.
    return retrofit(module, httpClientProvider.get(), jsonConverterFactoryProvider.get());
  }

  public static NetworkModule_RetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<Converter.Factory> jsonConverterFactoryProvider) {
    return new NetworkModule_RetrofitFactory(module, httpClientProvider, jsonConverterFactoryProvider);
  }

  /**
   * A null Retrofit from the module throws NullPointerException with the shown message instead of
   * being returned.
   */
  public static Retrofit retrofit(NetworkModule instance, OkHttpClient httpClient,
      Converter.Factory jsonConverterFactory) {
    return Preconditions.checkNotNull(instance.retrofit(httpClient, jsonConverterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
