/*
 * Dagger members injector that fills the businessService field of an activity that already exists.
 * injectMembers asks the provider for a service and passes it to the static setter, and the setter
 * can also be called directly with an instance already in hand.
 */
package com.zalmeza.sales.ui.businessSwitcher;

import com.zalmeza.sales.services.business.BusinessService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BusinessSwitcherActivity_MembersInjector
    implements MembersInjector<BusinessSwitcherActivity> {
  private final Provider<BusinessService> businessServiceProvider;

  public BusinessSwitcherActivity_MembersInjector(
      Provider<BusinessService> businessServiceProvider) {
    this.businessServiceProvider = businessServiceProvider;
  }

  public static MembersInjector<BusinessSwitcherActivity> create(
      Provider<BusinessService> businessServiceProvider) {
    return new BusinessSwitcherActivity_MembersInjector(businessServiceProvider);
  }

  @Override
  public void injectMembers(BusinessSwitcherActivity instance) {
    injectBusinessService(instance, businessServiceProvider.get());
  }

  public static void injectBusinessService(
      BusinessSwitcherActivity instance, BusinessService businessService) {
    // The field is written directly from this class, so it must stay non-private on the activity.
    instance.businessService = businessService;
  }
}
