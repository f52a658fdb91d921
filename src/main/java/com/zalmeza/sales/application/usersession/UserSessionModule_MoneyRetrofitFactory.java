/*
 * Builds a Retrofit instance through the module's moneyRetrofit method, using an OkHttpClient and
 * a JSON Converter.Factory fetched from their providers on each get(). It takes inputs of the same
 * types as the retrofit factory but calls a different module method, so the two Retrofit bindings
 * come from separate module methods.
 */
package com.zalmeza.sales.application.usersession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class UserSessionModule_MoneyRetrofitFactory implements Factory<Retrofit> {
  private final UserSessionModule module;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Converter.Factory> jsonConverterFactoryProvider;

  public UserSessionModule_MoneyRetrofitFactory(
      UserSessionModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<Converter.Factory> jsonConverterFactoryProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.jsonConverterFactoryProvider = jsonConverterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Client first, converter second, the order moneyRetrofit declares.
    return moneyRetrofit(module, httpClientProvider.get(), jsonConverterFactoryProvider.get());
  }

  public static UserSessionModule_MoneyRetrofitFactory create(
      UserSessionModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<Converter.Factory> jsonConverterFactoryProvider) {
    return new UserSessionModule_MoneyRetrofitFactory(
        module, httpClientProvider, jsonConverterFactoryProvider);
  }

  public static Retrofit moneyRetrofit(
      UserSessionModule instance, OkHttpClient httpClient, Converter.Factory jsonConverterFactory) {
    // Throws a NullPointerException with this message when moneyRetrofit returns null.
    return Preconditions.checkNotNull(
        instance.moneyRetrofit(httpClient, jsonConverterFactory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
