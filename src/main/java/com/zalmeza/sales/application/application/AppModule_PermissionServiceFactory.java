/*
 * Supplies PermissionService from AppModule, which needs both a Context and a
 * PreferencesDataManager. Each get() resolves the two providers, Context first and then the data
 * manager, and passes both to the module. The create and permissionService helpers let callers
 * wire the factory or skip it.
 */
package com.zalmeza.sales.application.application;

import android.content.Context;

import com.zalmeza.sales.data.PreferencesDataManager;
import com.zalmeza.sales.services.permissions.PermissionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_PermissionServiceFactory implements Factory<PermissionService> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * This provider may itself be backed by AppModule_PreferencesDataManagerFactory, but that wiring
   * lives wherever create is called.
   */
  private final Provider<PreferencesDataManager> dataManagerProvider;

  public AppModule_PermissionServiceFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<PreferencesDataManager> dataManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public PermissionService get() {
    // Arguments are evaluated left to right, so the Context provider runs before the data manager
    // provider on every call.
    return permissionService(module, contextProvider.get(), dataManagerProvider.get());
  }

  public static AppModule_PermissionServiceFactory create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<PreferencesDataManager> dataManagerProvider) {
    return new AppModule_PermissionServiceFactory(module, contextProvider, dataManagerProvider);
  }

  public static PermissionService permissionService(
      AppModule instance, Context context, PreferencesDataManager dataManager) {
    // A null return from the module is rejected with NullPointerException, so callers can rely on
    // a non-null service.
    return Preconditions.checkNotNull(
        instance.permissionService(context, dataManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
