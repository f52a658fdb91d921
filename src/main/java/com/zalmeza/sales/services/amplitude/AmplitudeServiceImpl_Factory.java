/*
 * Builds AmplitudeServiceImpl objects from an Android Context, either lazily through a stored
 * provider or directly through newInstance.
 */
package com.zalmeza.sales.services.amplitude;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class AmplitudeServiceImpl_Factory implements Factory<AmplitudeServiceImpl> {
  private final Provider<Context> contextProvider;

  public AmplitudeServiceImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Asks the context provider on every call and constructs a new AmplitudeServiceImpl each time;
   * this method caches nothing.
   */
  @Override
  public AmplitudeServiceImpl get() {
    return new AmplitudeServiceImpl(contextProvider.get());
  }

  public static AmplitudeServiceImpl_Factory create(Provider<Context> contextProvider) {
    return new AmplitudeServiceImpl_Factory(contextProvider);
  }

  public static AmplitudeServiceImpl newInstance(Context context) {
    return new AmplitudeServiceImpl(context);
  }
}
