/*
 * Maps the scan request sources exchanged as GraphQL strings to constants; safeValueOf compares
 * against every constant's raw value and falls back to $UNKNOWN when nothing matches, including
 * for null input.
 */
package com.zalmeza.sales.reefGQL.type;

public enum ScanRequestSource {
  MONEY_MOBILE("MONEY_MOBILE"),
  PAYMENTS_MOBILE("PAYMENTS_MOBILE"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  ScanRequestSource(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  public static ScanRequestSource safeValueOf(String rawValue) {
    for (ScanRequestSource enumValue: ScanRequestSource.values()) {
      if (enumValue.rawValue.equals(rawValue)) return enumValue;
    }
    return $UNKNOWN;
  }
}
