/*
 * Supplies LocalBroadcastManager by handing a provider-resolved Context to
 * AppModule.localBroadcastManager. The same module and provider pair is held for the factory's
 * lifetime and reused on every request.
 */
package com.zalmeza.sales.application.application;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_LocalBroadcastManagerFactory
    implements Factory<LocalBroadcastManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_LocalBroadcastManagerFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalBroadcastManager get() {
    // Both the Context lookup and the module call happen again on each get(), so this factory
    // caches nothing.
    return localBroadcastManager(module, contextProvider.get());
  }

  public static AppModule_LocalBroadcastManagerFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_LocalBroadcastManagerFactory(module, contextProvider);
  }

  /**
   * The static form serves callers that already have a Context. As elsewhere, a null from the
   * module triggers NullPointerException with this message.
   */
  public static LocalBroadcastManager localBroadcastManager(AppModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.localBroadcastManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
