/*
 * Supplies BiometricAuthService by calling AuthModule.bioAuthService with a Context from a
 * provider. It is the only factory here that pairs AuthModule with a Context.
 */
package com.zalmeza.sales.application.application;

import android.content.Context;

import com.zalmeza.sales.services.bioAuth.BiometricAuthService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_BioAuthServiceFactory implements Factory<BiometricAuthService> {
  private final AuthModule module;

  private final Provider<Context> contextProvider;

  public AuthModule_BioAuthServiceFactory(AuthModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BiometricAuthService get() {
    // The Context is looked up each time a service is requested, and the module method runs again
    // each time.
    return bioAuthService(module, contextProvider.get());
  }

  public static AuthModule_BioAuthServiceFactory create(
      AuthModule module, Provider<Context> contextProvider) {
    return new AuthModule_BioAuthServiceFactory(module, contextProvider);
  }

  /**
   * A null result from the module is turned into NullPointerException with this message, so the
   * returned service is never null.
   */
  public static BiometricAuthService bioAuthService(AuthModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.bioAuthService(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
