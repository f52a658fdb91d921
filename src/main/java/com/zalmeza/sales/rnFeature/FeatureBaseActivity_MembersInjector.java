/*
 * Fills the dependency fields of a FeatureBaseActivity that already exists, following the Dagger
 * MembersInjector contract. Five providers are captured at construction or through create.
 * injectMembers asks each provider for one value and hands it to a static inject method that
 * writes one field. The static methods also work alone, setting one field without touching the
 * rest.
 */
package com.zalmeza.sales.rnFeature;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalmeza.sales.services.auth.SecurityService;
import com.zalmeza.sales.services.bioAuth.BiometricAuthService;
import com.zalmeza.sales.services.deepLinking.DeepLinkingService;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class FeatureBaseActivity_MembersInjector implements MembersInjector<FeatureBaseActivity> {
  /**
   * Yields the list stored in the activity's bundles field; this class never reads or checks its
   * contents.
   */
  private final Provider<List<String>> bundlesProvider;

  private final Provider<SecurityService> securityServiceProvider;

  private final Provider<LocalBroadcastManager> broadcastManagerProvider;

  private final Provider<DeepLinkingService> deeplinkServiceProvider;

  private final Provider<BiometricAuthService> bioAuthServiceProvider;

  /**
   * Only stores the providers; none of them is called until injectMembers runs.
   */
  public FeatureBaseActivity_MembersInjector(
      Provider<List<String>> bundlesProvider,
      Provider<SecurityService> securityServiceProvider,
      Provider<LocalBroadcastManager> broadcastManagerProvider,
      Provider<DeepLinkingService> deeplinkServiceProvider,
      Provider<BiometricAuthService> bioAuthServiceProvider) {
    this.bundlesProvider = bundlesProvider;
    this.securityServiceProvider = securityServiceProvider;
    this.broadcastManagerProvider = broadcastManagerProvider;
    this.deeplinkServiceProvider = deeplinkServiceProvider;
    this.bioAuthServiceProvider = bioAuthServiceProvider;
  }

  public static MembersInjector<FeatureBaseActivity> create(
      Provider<List<String>> bundlesProvider,
      Provider<SecurityService> securityServiceProvider,
      Provider<LocalBroadcastManager> broadcastManagerProvider,
      Provider<DeepLinkingService> deeplinkServiceProvider,
      Provider<BiometricAuthService> bioAuthServiceProvider) {
    return new FeatureBaseActivity_MembersInjector(
        bundlesProvider, securityServiceProvider, broadcastManagerProvider, deeplinkServiceProvider, bioAuthServiceProvider);
  }

  /**
   * Writes the fields in a fixed order, bundles first and the biometric service last. Each get()
   * runs just before its write, so a provider that throws leaves the earlier fields set and the
   * later ones unset.
   */
  @Override
  public void injectMembers(FeatureBaseActivity instance) {
    injectBundles(instance, bundlesProvider.get());
    injectSecurityService(instance, securityServiceProvider.get());
    injectBroadcastManager(instance, broadcastManagerProvider.get());
    injectDeeplinkService(instance, deeplinkServiceProvider.get());
    injectBioAuthService(instance, bioAuthServiceProvider.get());
  }

  /**
   * Assigns directly with no null check. The activity's fields must stay visible within this
   * package for these static setters to compile.
   */
  public static void injectBundles(FeatureBaseActivity instance, List<String> bundles) {
    instance.bundles = bundles;
  }

  public static void injectSecurityService(FeatureBaseActivity instance,
      SecurityService securityService) {
    instance.securityService = securityService;
  }

  public static void injectBroadcastManager(FeatureBaseActivity instance,
      LocalBroadcastManager broadcastManager) {
    instance.broadcastManager = broadcastManager;
  }

  public static void injectDeeplinkService(FeatureBaseActivity instance,
      DeepLinkingService deeplinkService) {
    instance.deeplinkService = deeplinkService;
  }

  public static void injectBioAuthService(FeatureBaseActivity instance,
      BiometricAuthService bioAuthService) {
    instance.bioAuthService = bioAuthService;
  }
}
