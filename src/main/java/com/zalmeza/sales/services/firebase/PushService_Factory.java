/*
 * Builds PushService from a GraphQLService, a SecurityService and SharedPreferences. The
 * constructor stores the three providers, and get() queries each of them once, so every get()
 * yields a new PushService built from the providers' current values. newInstance() takes the three
 * objects directly for callers outside the provider graph.
 */
package com.zalmeza.sales.services.firebase;

import android.content.SharedPreferences;

import com.zalmeza.sales.services.auth.SecurityService;
import com.zalmeza.sales.services.business.GraphQLService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushService_Factory implements Factory<PushService> {
  private final Provider<GraphQLService> graphQLServiceProvider;

  private final Provider<SecurityService> securityServiceProvider;

  /**
   * This is the Android SharedPreferences type, passed as the third PushService constructor
   * argument.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public PushService_Factory(
      Provider<GraphQLService> graphQLServiceProvider,
      Provider<SecurityService> securityServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.graphQLServiceProvider = graphQLServiceProvider;
    this.securityServiceProvider = securityServiceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public PushService get() {
    // Providers are called in this order: GraphQL service, security service, then shared
    // preferences. A null provider throws a NullPointerException at this point.
    return new PushService(graphQLServiceProvider.get(), securityServiceProvider.get(), sharedPreferencesProvider.get());
  }

  public static PushService_Factory create(
      Provider<GraphQLService> graphQLServiceProvider,
      Provider<SecurityService> securityServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PushService_Factory(graphQLServiceProvider, securityServiceProvider, sharedPreferencesProvider);
  }

  /**
   * Takes the three dependencies as plain values in the same order get() uses.
   */
  public static PushService newInstance(GraphQLService graphQLService,
      SecurityService securityService, SharedPreferences sharedPreferences) {
    return new PushService(graphQLService, securityService, sharedPreferences);
  }
}
