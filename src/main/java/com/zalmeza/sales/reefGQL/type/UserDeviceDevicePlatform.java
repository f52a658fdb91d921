/*
 * Maps device platform strings from GraphQL to constants, with $UNKNOWN as the fallback so that an
 * unlisted value does not throw.
 */
package com.zalmeza.sales.reefGQL.type;

public enum UserDeviceDevicePlatform {
  ANDROID("ANDROID"),
  IOS("IOS"),
  UNKNOWN_DEVICE("UNKNOWN_DEVICE"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  UserDeviceDevicePlatform(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * A null argument matches nothing and yields $UNKNOWN.
   */
  public static UserDeviceDevicePlatform safeValueOf(String rawValue) {
    for (UserDeviceDevicePlatform enumValue: UserDeviceDevicePlatform.values()) {
      if (enumValue.rawValue.equals(rawValue)) return enumValue;
    }
    return $UNKNOWN;
  }
}
