package com.zalmeza.sales;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zalmeza.sales";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sales";
  public static final int VERSION_CODE = 1627065152;
  public static final String VERSION_NAME = "3.2.86-sales";
}
