/*
 * Supplies GraphQLService from UserModule.graphQLService. It wraps a GraphQLAPI that is resolved
 * from an injected Provider each time get() runs.
 */
package com.zalmeza.sales.application.usersession;

import com.zalmeza.sales.api.GraphQLAPI;
import com.zalmeza.sales.services.business.GraphQLService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_GraphQLServiceFactory implements Factory<GraphQLService> {
  private final UserModule module;

  private final Provider<GraphQLAPI> graphQLAPIProvider;

  public UserModule_GraphQLServiceFactory(UserModule module,
      Provider<GraphQLAPI> graphQLAPIProvider) {
    this.module = module;
    this.graphQLAPIProvider = graphQLAPIProvider;
  }

  @Override
  public GraphQLService get() {
    // No instance is cached here. Every call resolves GraphQLAPI again and invokes the module
    // method.
    return graphQLService(module, graphQLAPIProvider.get());
  }

  public static UserModule_GraphQLServiceFactory create(UserModule module,
      Provider<GraphQLAPI> graphQLAPIProvider) {
    return new UserModule_GraphQLServiceFactory(module, graphQLAPIProvider);
  }

  /**
   * Lets a caller holding a GraphQLAPI skip the Provider. A null result throws
   * NullPointerException.
   */
  public static GraphQLService graphQLService(UserModule instance, GraphQLAPI graphQLAPI) {
    return Preconditions.checkNotNull(instance.graphQLService(graphQLAPI), "Cannot return null from a non-@Nullable @Provides method");
  }
}
