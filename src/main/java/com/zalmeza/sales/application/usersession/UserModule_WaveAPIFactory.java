/*
 * Turns a Retrofit instance taken from its provider into a WaveAPI by calling the module's waveAPI
 * method each time get() runs, and throws a NullPointerException instead of returning null. Which
 * Retrofit it receives is fixed by how the provider is wired, not by this class.
 */
package com.zalmeza.sales.application.usersession;

import com.zalmeza.sales.api.WaveAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserModule_WaveAPIFactory implements Factory<WaveAPI> {
  private final UserModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UserModule_WaveAPIFactory(UserModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WaveAPI get() {
    return waveAPI(module, retrofitProvider.get());
  }

  public static UserModule_WaveAPIFactory create(
      UserModule module, Provider<Retrofit> retrofitProvider) {
    return new UserModule_WaveAPIFactory(module, retrofitProvider);
  }

  public static WaveAPI waveAPI(UserModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.waveAPI(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
