/*
 * Produces a GraphQLService from the single GraphQLAPI provider it holds. get() builds a fresh
 * service on each call, while newInstance() wraps an API object the caller already has.
 */
package com.zalmeza.sales.services.business;

import com.zalmeza.sales.api.GraphQLAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GraphQLService_Factory implements Factory<GraphQLService> {
  private final Provider<GraphQLAPI> graphQLAPIProvider;

  public GraphQLService_Factory(Provider<GraphQLAPI> graphQLAPIProvider) {
    this.graphQLAPIProvider = graphQLAPIProvider;
  }

  @Override
  public GraphQLService get() {
    // A null provider passed to the constructor fails here with a NullPointerException, not when
    // the factory is built.
    return new GraphQLService(graphQLAPIProvider.get());
  }

  public static GraphQLService_Factory create(Provider<GraphQLAPI> graphQLAPIProvider) {
    return new GraphQLService_Factory(graphQLAPIProvider);
  }

  public static GraphQLService newInstance(GraphQLAPI graphQLAPI) {
    return new GraphQLService(graphQLAPI);
  }
}
