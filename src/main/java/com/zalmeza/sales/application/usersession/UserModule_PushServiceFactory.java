/*
 * Supplies a PushService by fetching a GraphQLService, a SecurityService and SharedPreferences
 * from three providers and passing them, in that order, to the module's pushService method. get()
 * resolves the providers afresh on every call and keeps no instance of its own, so any sharing
 * comes from how the providers or the module are scoped. The static pushService method takes
 * already resolved values, letting callers bypass the providers.
 */
package com.zalmeza.sales.application.usersession;

import android.content.SharedPreferences;

import com.zalmeza.sales.services.auth.SecurityService;
import com.zalmeza.sales.services.business.GraphQLService;
import com.zalmeza.sales.services.firebase.PushService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_PushServiceFactory implements Factory<PushService> {
  private final UserModule module;

  private final Provider<GraphQLService> graphQLServiceProvider;

  private final Provider<SecurityService> securityServiceProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public UserModule_PushServiceFactory(
      UserModule module,
      Provider<GraphQLService> graphQLServiceProvider,
      Provider<SecurityService> securityServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.graphQLServiceProvider = graphQLServiceProvider;
    this.securityServiceProvider = securityServiceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public PushService get() {
    // The three providers are resolved left to right before the module is called, so a failure in
    // one stops the later ones from being asked.
    return pushService(
        module, graphQLServiceProvider.get(), securityServiceProvider.get(), sharedPreferencesProvider.get());
  }

  public static UserModule_PushServiceFactory create(
      UserModule module,
      Provider<GraphQLService> graphQLServiceProvider,
      Provider<SecurityService> securityServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new UserModule_PushServiceFactory(
        module, graphQLServiceProvider, securityServiceProvider, sharedPreferencesProvider);
  }

  public static PushService pushService(
      UserModule instance,
      GraphQLService graphQLService,
      SecurityService securityService,
      SharedPreferences sharedPreferences) {
    // Rejects a null service with a NullPointerException instead of passing it on to injected
    // classes.
    return Preconditions.checkNotNull(
        instance.pushService(graphQLService, securityService, sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
