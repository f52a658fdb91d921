/*
 * Provides the list of JS bundle path strings from RNModule.jsBundlePaths. The module receives a
 * Context that is resolved from an injected Provider each time get() runs.
 */
package com.zalmeza.sales.application.application;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class RNModule_JsBundlePathsFactory implements Factory<List<String>> {
  private final RNModule module;

  private final Provider<Context> contextProvider;

  public RNModule_JsBundlePathsFactory(RNModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public List<String> get() {
    return jsBundlePaths(module, contextProvider.get());
  }

  public static RNModule_JsBundlePathsFactory create(RNModule module,
      Provider<Context> contextProvider) {
    return new RNModule_JsBundlePathsFactory(module, contextProvider);
  }

  /**
   * An empty list passes the null check and is returned as is. Only a null list from the module
   * throws NullPointerException.
   */
  public static List<String> jsBundlePaths(RNModule instance, Context context) {
    return Preconditions.checkNotNull(instance.jsBundlePaths(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
