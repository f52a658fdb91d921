/*
 * Supplies FirebaseService by calling AppModule.firebaseService with a Context pulled from a
 * provider. Resolution is lazy: the provider is consulted only inside get(), once per call.
 */
package com.zalmeza.sales.application.application;

import android.content.Context;

import com.zalmeza.sales.services.firebase.FirebaseService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_FirebaseServiceFactory implements Factory<FirebaseService> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_FirebaseServiceFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseService get() {
    // The Context provider is called on every get(), so a provider that varies its result would
    // give each service a different Context.
    return firebaseService(module, contextProvider.get());
  }

  public static AppModule_FirebaseServiceFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_FirebaseServiceFactory(module, contextProvider);
  }

  /**
   * Wraps the module call in a null check, so a null service becomes a NullPointerException with
   * this message rather than a silent null.
   */
  public static FirebaseService firebaseService(AppModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.firebaseService(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
