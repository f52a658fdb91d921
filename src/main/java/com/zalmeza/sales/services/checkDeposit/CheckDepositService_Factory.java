/*
 * Assembles CheckDepositService from three collaborators: a CheckDepositSupport, a HapticFeedback
 * and a CameraViewManager. The constructor only stores the three providers. The objects are
 * requested only when get() runs, with one call to each provider per get(), and each get() returns
 * a new CheckDepositService.
 */
package com.zalmeza.sales.services.checkDeposit;

import com.zalmeza.sales.ui.HapticFeedback;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckDepositService_Factory implements Factory<CheckDepositService> {
  private final Provider<CheckDepositSupport> supportProvider;

  private final Provider<HapticFeedback> hapticFeedbackProvider;

  private final Provider<CameraViewManager> managerProvider;

  public CheckDepositService_Factory(Provider<CheckDepositSupport> supportProvider,
      Provider<HapticFeedback> hapticFeedbackProvider,
      Provider<CameraViewManager> managerProvider) {
    this.supportProvider = supportProvider;
    this.hapticFeedbackProvider = hapticFeedbackProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public CheckDepositService get() {
    // Providers are queried in constructor-parameter order: support, then haptic feedback, then
    // camera manager.
    return new CheckDepositService(supportProvider.get(), hapticFeedbackProvider.get(), managerProvider.get());
  }

  public static CheckDepositService_Factory create(
      Provider<CheckDepositSupport> supportProvider,
      Provider<HapticFeedback> hapticFeedbackProvider,
      Provider<CameraViewManager> managerProvider) {
    return new CheckDepositService_Factory(supportProvider, hapticFeedbackProvider, managerProvider);
  }

  /**
   * This is the direct construction path: the caller supplies all three objects and no provider is
   * consulted.
   */
  public static CheckDepositService newInstance(CheckDepositSupport support,
      HapticFeedback hapticFeedback, CameraViewManager manager) {
    return new CheckDepositService(support, hapticFeedback, manager);
  }
}
