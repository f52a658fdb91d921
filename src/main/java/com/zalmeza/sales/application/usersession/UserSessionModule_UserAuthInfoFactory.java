/*
 * Provides a UserAuthInfo straight from the module's userAuthInfo method, which takes no injected
 * inputs, so this factory needs only the module. Each get() calls the method again and throws a
 * NullPointerException with the message below if it returns null.
 */
package com.zalmeza.sales.application.usersession;

import com.zalmeza.sales.services.auth.model.UserAuthInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserSessionModule_UserAuthInfoFactory implements Factory<UserAuthInfo> {
  private final UserSessionModule module;

  public UserSessionModule_UserAuthInfoFactory(UserSessionModule module) {
    this.module = module;
  }

  @Override
  public UserAuthInfo get() {
    return userAuthInfo(module);
  }

  public static UserSessionModule_UserAuthInfoFactory create(UserSessionModule module) {
    return new UserSessionModule_UserAuthInfoFactory(module);
  }

  public static UserAuthInfo userAuthInfo(UserSessionModule instance) {
    return Preconditions.checkNotNull(
        instance.userAuthInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
