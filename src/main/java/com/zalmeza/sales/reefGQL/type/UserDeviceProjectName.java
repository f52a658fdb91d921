/*
 * Maps project name strings between GraphQL and Java constants: rawValue() gives the wire form
 * used when marshalling inputs, and safeValueOf resolves incoming strings.
 */
package com.zalmeza.sales.reefGQL.type;

public enum UserDeviceProjectName {
  ACCOUNTING("ACCOUNTING"),
  ACCOUNTS_RECEIVABLE("ACCOUNTS_RECEIVABLE"),
  API_INTEGRATIONS("API_INTEGRATIONS"),
  CENTRAL_BANKING("CENTRAL_BANKING"),
  IDENTITY("IDENTITY"),
  INVOICING("INVOICING"),
  PAYMENTS("PAYMENTS"),
  PAYROLL("PAYROLL"),
  RECEIPTS("RECEIPTS"),
  RECEIPTS_WEB("RECEIPTS_WEB"),
  WAVE_MONEY("WAVE_MONEY"),
  WAVE_MONEY_MOBILE("WAVE_MONEY_MOBILE"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  UserDeviceProjectName(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Searches all constants in order; an unrecognized or null string returns $UNKNOWN instead of
   * throwing as valueOf would.
   */
  public static UserDeviceProjectName safeValueOf(String rawValue) {
    for (UserDeviceProjectName enumValue: UserDeviceProjectName.values()) {
      if (enumValue.rawValue.equals(rawValue)) return enumValue;
    }
    return $UNKNOWN;
  }
}
