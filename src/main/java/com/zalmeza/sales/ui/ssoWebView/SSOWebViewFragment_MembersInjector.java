/*
 * Dagger members injector that fills two fields of an SSOWebViewFragment that already exists: the
 * biometric auth service and the auth service manager. Each field has its own provider and its own
 * static setter, and injectMembers resolves both and assigns them one after the other.
 */
package com.zalmeza.sales.ui.ssoWebView;

import com.zalmeza.sales.services.auth.AuthServiceManager;
import com.zalmeza.sales.services.bioAuth.BiometricAuthService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SSOWebViewFragment_MembersInjector
    implements MembersInjector<SSOWebViewFragment> {
  private final Provider<BiometricAuthService> bioAuthServiceProvider;

  private final Provider<AuthServiceManager> authServiceManagerProvider;

  public SSOWebViewFragment_MembersInjector(
      Provider<BiometricAuthService> bioAuthServiceProvider,
      Provider<AuthServiceManager> authServiceManagerProvider) {
    this.bioAuthServiceProvider = bioAuthServiceProvider;
    this.authServiceManagerProvider = authServiceManagerProvider;
  }

  public static MembersInjector<SSOWebViewFragment> create(
      Provider<BiometricAuthService> bioAuthServiceProvider,
      Provider<AuthServiceManager> authServiceManagerProvider) {
    return new SSOWebViewFragment_MembersInjector(
        bioAuthServiceProvider, authServiceManagerProvider);
  }

  @Override
  public void injectMembers(SSOWebViewFragment instance) {
    // The two fields are set independently, so if a provider throws during the second lookup, the
    // first field is already assigned.
    injectBioAuthService(instance, bioAuthServiceProvider.get());
    injectAuthServiceManager(instance, authServiceManagerProvider.get());
  }

  public static void injectBioAuthService(
      SSOWebViewFragment instance, BiometricAuthService bioAuthService) {
    instance.bioAuthService = bioAuthService;
  }

  public static void injectAuthServiceManager(
      SSOWebViewFragment instance, AuthServiceManager authServiceManager) {
    // The field is written directly from this class, so it must stay non-private on the fragment.
    instance.authServiceManager = authServiceManager;
  }
}
