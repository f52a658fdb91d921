/*
 * Dagger factory that takes a GraphQLAPI from the supplied provider on each get() and passes it to
 * a new UserService, so every call yields a distinct service instance.
 */
package com.zalmeza.sales.services.user;

import com.zalmeza.sales.api.GraphQLAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserService_Factory implements Factory<UserService> {
  private final Provider<GraphQLAPI> graphQLAPIProvider;

  public UserService_Factory(Provider<GraphQLAPI> graphQLAPIProvider) {
    this.graphQLAPIProvider = graphQLAPIProvider;
  }

  @Override
  public UserService get() {
    // The provider is queried on every call, so whether services share one GraphQLAPI depends on
    // how that provider is scoped.
    return newInstance(graphQLAPIProvider.get());
  }

  public static UserService_Factory create(Provider<GraphQLAPI> graphQLAPIProvider) {
    return new UserService_Factory(graphQLAPIProvider);
  }

  public static UserService newInstance(GraphQLAPI graphQLAPI) {
    return new UserService(graphQLAPI);
  }
}
