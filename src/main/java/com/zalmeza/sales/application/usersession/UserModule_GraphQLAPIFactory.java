/*
 * Supplies GraphQLAPI from UserModule.graphQLAPI, which is built on an OkHttpClient obtained from
 * an injected Provider. That client is the same type that NetworkModule.httpClient produces.
 */
package com.zalmeza.sales.application.usersession;

import com.zalmeza.sales.api.GraphQLAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class UserModule_GraphQLAPIFactory implements Factory<GraphQLAPI> {
  private final UserModule module;

  private final Provider<OkHttpClient> httpClientProvider;

  public UserModule_GraphQLAPIFactory(UserModule module,
      Provider<OkHttpClient> httpClientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public GraphQLAPI get() {
    // The client is resolved on each call. Whether it is the shared client depends on the binding
    // behind httpClientProvider.
    return graphQLAPI(module, httpClientProvider.get());
  }

  public static UserModule_GraphQLAPIFactory create(UserModule module,
      Provider<OkHttpClient> httpClientProvider) {
    return new UserModule_GraphQLAPIFactory(module, httpClientProvider);
  }

  /**
   * A null GraphQLAPI from the module throws NullPointerException with the shown message.
   */
  public static GraphQLAPI graphQLAPI(UserModule instance, OkHttpClient httpClient) {
    return Preconditions.checkNotNull(instance.graphQLAPI(httpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
