/*
 * Resolves a Context and then an IxrerexSdkManager from their Providers in get(), and passes both
 * with the module to the static helper. That helper calls UserModule.documentVerifyService and
 * rejects a null result. UserModule.ixrerexSdkManager takes a BusinessService, a WaveAPI and a
 * GraphQLAPI, so if the manager comes from that method, building this service also builds those.
 */
package com.zalmeza.sales.application.usersession;

import android.content.Context;

import com.zalmeza.sales.services.documents.DocumentVerifyService;
import com.zalmeza.sales.services.documents.IxrerexSdkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies DocumentVerifyService built from a Context and the IxrerexSdkManager.
 */
public final class UserModule_DocumentVerifyServiceFactory implements Factory<DocumentVerifyService> {
  private final UserModule module;

  private final Provider<Context> contextProvider;

  private final Provider<IxrerexSdkManager> ixrerexSdkManagerProvider;

  public UserModule_DocumentVerifyServiceFactory(UserModule module,
      Provider<Context> contextProvider, Provider<IxrerexSdkManager> ixrerexSdkManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.ixrerexSdkManagerProvider = ixrerexSdkManagerProvider;
  }

  @Override
  public DocumentVerifyService get() {
    // Context is resolved before the manager because arguments are evaluated left to right. Both
    // lookups repeat on every call.
    return documentVerifyService(module, contextProvider.get(), ixrerexSdkManagerProvider.get());
  }

  public static UserModule_DocumentVerifyServiceFactory create(UserModule module,
      Provider<Context> contextProvider, Provider<IxrerexSdkManager> ixrerexSdkManagerProvider) {
    return new UserModule_DocumentVerifyServiceFactory(module, contextProvider, ixrerexSdkManagerProvider);
  }

  /**
   * Parameter order must match UserModule.documentVerifyService. A null return throws
   * NullPointerException.
   */
  public static DocumentVerifyService documentVerifyService(UserModule instance, Context context,
      IxrerexSdkManager ixrerexSdkManager) {
    return Preconditions.checkNotNull(instance.documentVerifyService(context, ixrerexSdkManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
