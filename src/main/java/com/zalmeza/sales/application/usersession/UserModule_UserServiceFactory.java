/*
 * Provides a UserService by taking a GraphQLAPI from its provider on each get() and passing it to
 * the module's userService method, which builds the service. No instance is held here, so repeated
 * calls return whatever the module method returns each time.
 */
package com.zalmeza.sales.application.usersession;

import com.zalmeza.sales.api.GraphQLAPI;
import com.zalmeza.sales.services.user.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_UserServiceFactory implements Factory<UserService> {
  private final UserModule module;

  private final Provider<GraphQLAPI> graphQLAPIProvider;

  public UserModule_UserServiceFactory(
      UserModule module, Provider<GraphQLAPI> graphQLAPIProvider) {
    this.module = module;
    this.graphQLAPIProvider = graphQLAPIProvider;
  }

  @Override
  public UserService get() {
    return userService(module, graphQLAPIProvider.get());
  }

  public static UserModule_UserServiceFactory create(
      UserModule module, Provider<GraphQLAPI> graphQLAPIProvider) {
    return new UserModule_UserServiceFactory(module, graphQLAPIProvider);
  }

  public static UserService userService(UserModule instance, GraphQLAPI graphQLAPI) {
    // Null from the module ends in a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.userService(graphQLAPI), "Cannot return null from a non-@Nullable @Provides method");
  }
}
