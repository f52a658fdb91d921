/*
 * Supplies AuthAPI by passing a provider-resolved Retrofit instance to AuthModule.waveAPI. The
 * Retrofit dependency is resolved only inside get(), once per call.
 */
package com.zalmeza.sales.application.application;

import com.zalmeza.sales.api.AuthAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AuthModule_WaveAPIFactory implements Factory<AuthAPI> {
  private final AuthModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AuthModule_WaveAPIFactory(AuthModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthAPI get() {
    // A fresh Retrofit lookup and module call happen on every get(), so sharing one AuthAPI
    // depends on the binding's scope.
    return waveAPI(module, retrofitProvider.get());
  }

  public static AuthModule_WaveAPIFactory create(
      AuthModule module, Provider<Retrofit> retrofitProvider) {
    return new AuthModule_WaveAPIFactory(module, retrofitProvider);
  }

  /**
   * The method name follows the module method, not the AuthAPI type. A null from the module raises
   * NullPointerException with this message.
   */
  public static AuthAPI waveAPI(AuthModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.waveAPI(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
