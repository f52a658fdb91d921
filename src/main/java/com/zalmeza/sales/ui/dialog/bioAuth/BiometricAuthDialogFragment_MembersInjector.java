/*
 * Dagger members injector that fills the bioAuthService field of a dialog fragment that already
 * exists. injectMembers asks the provider for a service and passes it to the static setter, and
 * the setter can also be called directly with an instance already in hand.
 */
package com.zalmeza.sales.ui.dialog.bioAuth;

import com.zalmeza.sales.services.bioAuth.BiometricAuthService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BiometricAuthDialogFragment_MembersInjector
    implements MembersInjector<BiometricAuthDialogFragment> {
  private final Provider<BiometricAuthService> bioAuthServiceProvider;

  public BiometricAuthDialogFragment_MembersInjector(
      Provider<BiometricAuthService> bioAuthServiceProvider) {
    this.bioAuthServiceProvider = bioAuthServiceProvider;
  }

  public static MembersInjector<BiometricAuthDialogFragment> create(
      Provider<BiometricAuthService> bioAuthServiceProvider) {
    return new BiometricAuthDialogFragment_MembersInjector(bioAuthServiceProvider);
  }

  @Override
  public void injectMembers(BiometricAuthDialogFragment instance) {
    injectBioAuthService(instance, bioAuthServiceProvider.get());
  }

  public static void injectBioAuthService(
      BiometricAuthDialogFragment instance, BiometricAuthService bioAuthService) {
    // The field is written directly from this class, so it must stay non-private on the fragment.
    instance.bioAuthService = bioAuthService;
  }
}
