/*
 * Sets the single biometric authentication field of an existing RNFeatureFragment. The provider
 * given to create or the constructor is asked for a value each time injectMembers runs, and
 * injectBioAuthService writes that value.
 */
package com.zalmeza.sales.rnFeature;

import com.zalmeza.sales.services.bioAuth.BiometricAuthService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class RNFeatureFragment_MembersInjector implements MembersInjector<RNFeatureFragment> {
  private final Provider<BiometricAuthService> bioAuthServiceProvider;

  public RNFeatureFragment_MembersInjector(Provider<BiometricAuthService> bioAuthServiceProvider) {
    this.bioAuthServiceProvider = bioAuthServiceProvider;
  }

  public static MembersInjector<RNFeatureFragment> create(
      Provider<BiometricAuthService> bioAuthServiceProvider) {
    return new RNFeatureFragment_MembersInjector(bioAuthServiceProvider);
  }

  @Override
  public void injectMembers(RNFeatureFragment instance) {
    injectBioAuthService(instance, bioAuthServiceProvider.get());
  }

  /**
   * Writes the field directly with no null check, and the field must stay non-private for this
   * package-level assignment to compile.
   */
  public static void injectBioAuthService(RNFeatureFragment instance,
      BiometricAuthService bioAuthService) {
    instance.bioAuthService = bioAuthService;
  }
}
