/*
 * Creates a new DocumentVerifyService on each get() call by combining one IxrerexSdkManager with
 * one DocumentVerifyTextResources. create() wraps providers for the injection graph, and
 * newInstance() takes objects that are already built.
 */
package com.zalmeza.sales.services.documents;

import com.zalmeza.sales.ui.documents.DocumentVerifyTextResources;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds DocumentVerifyService from a IxrerexSdkManager and its text resources. Both are held as
 * providers, so neither is obtained until get() runs.
 */
public final class DocumentVerifyService_Factory implements Factory<DocumentVerifyService> {
  /**
   * Source of the IxrerexSdkManager, which is passed first to the DocumentVerifyService
   * constructor.
   */
  private final Provider<IxrerexSdkManager> ixrerexSdkManagerProvider;

  /**
   * Despite the serviceTextResources name, this provider yields DocumentVerifyTextResources, the
   * second constructor argument.
   */
  private final Provider<DocumentVerifyTextResources> serviceTextResourcesProvider;

  public DocumentVerifyService_Factory(Provider<IxrerexSdkManager> ixrerexSdkManagerProvider,
      Provider<DocumentVerifyTextResources> serviceTextResourcesProvider) {
    this.ixrerexSdkManagerProvider = ixrerexSdkManagerProvider;
    this.serviceTextResourcesProvider = serviceTextResourcesProvider;
  }

  @Override
  public DocumentVerifyService get() {
    // The manager is requested before the text resources because Java evaluates arguments left to
    // right.
    return new DocumentVerifyService(ixrerexSdkManagerProvider.get(), serviceTextResourcesProvider.get());
  }

  public static DocumentVerifyService_Factory create(
      Provider<IxrerexSdkManager> ixrerexSdkManagerProvider,
      Provider<DocumentVerifyTextResources> serviceTextResourcesProvider) {
    return new DocumentVerifyService_Factory(ixrerexSdkManagerProvider, serviceTextResourcesProvider);
  }

  /**
   * Bypasses both providers: the given values are handed straight to the constructor, and nothing
   * here checks them.
   */
  public static DocumentVerifyService newInstance(IxrerexSdkManager ixrerexSdkManager,
      DocumentVerifyTextResources serviceTextResources) {
    return new DocumentVerifyService(ixrerexSdkManager, serviceTextResources);
  }
}
