/*
 * Produces a WaveMoneyAPI from a Retrofit instance supplied by its provider, calling the module's
 * waveMoneyAPI method on each get() and throwing a NullPointerException if that method returns
 * null. The Retrofit it is given depends on how the provider passed to create or the constructor
 * is wired; this class does not choose between Retrofit instances.
 */
package com.zalmeza.sales.application.usersession;

import com.zalmeza.sales.api.WaveMoneyAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserModule_WaveMoneyAPIFactory implements Factory<WaveMoneyAPI> {
  private final UserModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UserModule_WaveMoneyAPIFactory(UserModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WaveMoneyAPI get() {
    return waveMoneyAPI(module, retrofitProvider.get());
  }

  public static UserModule_WaveMoneyAPIFactory create(
      UserModule module, Provider<Retrofit> retrofitProvider) {
    return new UserModule_WaveMoneyAPIFactory(module, retrofitProvider);
  }

  public static WaveMoneyAPI waveMoneyAPI(UserModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.waveMoneyAPI(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
