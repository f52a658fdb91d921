/*
 * Adapts NetworkModule.gson() to the Dagger Factory interface. get() delegates to the static gson
 * helper, which can also be called directly without a factory instance.
 */
package com.zalmeza.sales.application.application;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_GsonFactory implements Factory<Gson> {
  private final NetworkModule module;

  public NetworkModule_GsonFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return gson(module);
  }

  public static NetworkModule_GsonFactory create(NetworkModule module) {
    return new NetworkModule_GsonFactory(module);
  }

  /**
   * A null Gson from the module raises NullPointerException with this message, so get() never
   * hands out null.
   */
  public static Gson gson(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.gson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
