/*
 * Supplies the Retrofit Converter.Factory from NetworkModule.jsonConverterFactory, taking its Gson
 * from an injected Provider. get() resolves Gson first and then delegates to the static helper, so
 * the converter uses whatever Gson the bound provider yields.
 */
package com.zalmeza.sales.application.application;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;

public final class NetworkModule_JsonConverterFactoryFactory implements Factory<Converter.Factory> {
  private final NetworkModule module;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_JsonConverterFactoryFactory(NetworkModule module,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Converter.Factory get() {
    return jsonConverterFactory(module, gsonProvider.get());
  }

  public static NetworkModule_JsonConverterFactoryFactory create(NetworkModule module,
      Provider<Gson> gsonProvider) {
    return new NetworkModule_JsonConverterFactoryFactory(module, gsonProvider);
  }

  /**
   * A null converter factory from the module raises NullPointerException here, so get() never
   * returns null.
   */
  public static Converter.Factory jsonConverterFactory(NetworkModule instance, Gson gson) {
    return Preconditions.checkNotNull(instance.jsonConverterFactory(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
