/*
 * Provides a Retrofit instance by resolving an OkHttpClient and a JSON Converter.Factory from
 * their providers and passing them to the module's retrofit method on every get(). Its inputs have
 * the same types as those of the money Retrofit factory; only the module method differs, and the
 * provider wiring decides which client each receives.
 */
package com.zalmeza.sales.application.usersession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class UserSessionModule_RetrofitFactory implements Factory<Retrofit> {
  private final UserSessionModule module;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Converter.Factory> jsonConverterFactoryProvider;

  public UserSessionModule_RetrofitFactory(
      UserSessionModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<Converter.Factory> jsonConverterFactoryProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.jsonConverterFactoryProvider = jsonConverterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    return retrofit(module, httpClientProvider.get(), jsonConverterFactoryProvider.get());
  }

  public static UserSessionModule_RetrofitFactory create(
      UserSessionModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<Converter.Factory> jsonConverterFactoryProvider) {
    // create and the public constructor build the same object; create just offers a static entry
    // point.
    return new UserSessionModule_RetrofitFactory(module, httpClientProvider, jsonConverterFactoryProvider);
  }

  public static Retrofit retrofit(
      UserSessionModule instance, OkHttpClient httpClient, Converter.Factory jsonConverterFactory) {
    // A null Retrofit stops here with a NullPointerException.
    return Preconditions.checkNotNull(
        instance.retrofit(httpClient, jsonConverterFactory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
