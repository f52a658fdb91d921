/*
 * Produces PermissionService from a PreferencesDataManager provider. Each get() creates a new
 * service, and newInstance() wraps an existing manager.
 */
package com.zalmeza.sales.services.permissions;

import com.zalmeza.sales.data.PreferencesDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionService_Factory implements Factory<PermissionService> {
  /**
   * Despite the sharedPreferences name, this provider yields a PreferencesDataManager, not an
   * Android SharedPreferences.
   */
  private final Provider<PreferencesDataManager> sharedPreferencesProvider;

  public PermissionService_Factory(
      Provider<PreferencesDataManager> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public PermissionService get() {
    return new PermissionService(sharedPreferencesProvider.get());
  }

  public static PermissionService_Factory create(
      Provider<PreferencesDataManager> sharedPreferencesProvider) {
    return new PermissionService_Factory(sharedPreferencesProvider);
  }

  /**
   * The sharedPreferences parameter is likewise a PreferencesDataManager, passed unchanged to the
   * constructor.
   */
  public static PermissionService newInstance(PreferencesDataManager sharedPreferences) {
    return new PermissionService(sharedPreferences);
  }
}
