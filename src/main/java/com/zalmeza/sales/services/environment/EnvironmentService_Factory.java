/*
 * Yields EnvironmentService objects, which need no dependencies, so one stateless factory serves
 * every caller.
 */
package com.zalmeza.sales.services.environment;

import dagger.internal.Factory;

public final class EnvironmentService_Factory implements Factory<EnvironmentService> {
  /**
   * The single shared factory that create() returns. It has no fields, and get() still builds a
   * new EnvironmentService on each call.
   */
  private static final EnvironmentService_Factory INSTANCE = new EnvironmentService_Factory();

  @Override
  public EnvironmentService get() {
    return new EnvironmentService();
  }

  public static EnvironmentService_Factory create() {
    return INSTANCE;
  }

  public static EnvironmentService newInstance() {
    return new EnvironmentService();
  }
}
