/*
 * Dagger factory that builds a new DalsaLioService on every get(); the service takes no
 * dependencies, so one stateless factory instance is shared by every caller.
 */
package com.zalmeza.sales.services.dalsaLio;

import dagger.internal.Factory;

public final class DalsaLioService_Factory implements Factory<DalsaLioService> {
  private static final DalsaLioService_Factory INSTANCE = new DalsaLioService_Factory();

  @Override
  public DalsaLioService get() {
    // Each call constructs a separate service rather than caching one.
    return newInstance();
  }

  public static DalsaLioService_Factory create() {
    return INSTANCE;
  }

  public static DalsaLioService newInstance() {
    return new DalsaLioService();
  }
}
