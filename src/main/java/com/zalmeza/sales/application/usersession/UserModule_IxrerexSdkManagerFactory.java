/*
 * get() resolves the three dependencies in the order BusinessService, WaveAPI, GraphQLAPI and
 * passes them with the module to the static helper. That helper calls UserModule.ixrerexSdkManager
 * and rejects a null result. The manager this produces is the type
 * UserModule.documentVerifyService takes, so it sits between the business, REST and GraphQL
 * bindings and document verification.
 */
package com.zalmeza.sales.application.usersession;

import com.zalmeza.sales.api.GraphQLAPI;
import com.zalmeza.sales.api.WaveAPI;
import com.zalmeza.sales.services.business.BusinessService;
import com.zalmeza.sales.services.documents.IxrerexSdkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies IxrerexSdkManager, which needs BusinessService, WaveAPI and GraphQLAPI.
 */
public final class UserModule_IxrerexSdkManagerFactory implements Factory<IxrerexSdkManager> {
  private final UserModule module;

  private final Provider<BusinessService> businessServiceProvider;

  private final Provider<WaveAPI> waveAPIProvider;

  private final Provider<GraphQLAPI> graphQLAPIProvider;

  public UserModule_IxrerexSdkManagerFactory(UserModule module,
      Provider<BusinessService> businessServiceProvider, Provider<WaveAPI> waveAPIProvider,
      Provider<GraphQLAPI> graphQLAPIProvider) {
    this.module = module;
    this.businessServiceProvider = businessServiceProvider;
    this.waveAPIProvider = waveAPIProvider;
    this.graphQLAPIProvider = graphQLAPIProvider;
  }

  @Override
  public IxrerexSdkManager get() {
    // All three providers are queried on every call, in argument order. Obtaining a
    // BusinessService may itself resolve a WaveAPI and SharedPreferences before the separate
    // WaveAPI lookup here.
    return ixrerexSdkManager(module, businessServiceProvider.get(), waveAPIProvider.get(), graphQLAPIProvider.get());
  }

  public static UserModule_IxrerexSdkManagerFactory create(UserModule module,
      Provider<BusinessService> businessServiceProvider, Provider<WaveAPI> waveAPIProvider,
      Provider<GraphQLAPI> graphQLAPIProvider) {
    return new UserModule_IxrerexSdkManagerFactory(module, businessServiceProvider, waveAPIProvider, graphQLAPIProvider);
  }

  /**
   * Parameter order must match UserModule.ixrerexSdkManager: business service, WaveAPI,
   * GraphQLAPI. A null return throws NullPointerException with the shown message.
   */
  public static IxrerexSdkManager ixrerexSdkManager(UserModule instance,
      BusinessService businessService, WaveAPI waveAPI, GraphQLAPI graphQLAPI) {
    return Preconditions.checkNotNull(instance.ixrerexSdkManager(businessService, waveAPI, graphQLAPI), "Cannot return null from a non-@Nullable @Provides method");
  }
}
